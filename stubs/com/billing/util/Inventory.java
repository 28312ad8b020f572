/*
 * Part of the stand-in for the store's in-app billing (com.billing.util), which cannot be had
 * here: the purchases the store keeps for the user and the listing's details of the SKUs asked
 * for.
 */
package com.billing.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Inventory {
	final Map<String, Purchase> mPurchases = new LinkedHashMap<String, Purchase>();
	final Map<String, SkuDetails> mSkuDetails = new HashMap<String, SkuDetails>();

	public List<String> getAllOwnedSkus() {
		return new ArrayList<String>(mPurchases.keySet());
	}

	public List<Purchase> getAllPurchases() {
		return new ArrayList<Purchase>(mPurchases.values());
	}

	public SkuDetails getSkuDetails(String sku) {
		return mSkuDetails.get(sku);
	}
}
