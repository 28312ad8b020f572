/*
 * Part of the stand-in for the store's in-app billing (com.billing.util), which cannot be had
 * here: a paid purchase, its data a JSON with productId, and the store's signature of it.
 */
package com.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
	private final String mSku;
	private final String mOriginalJson;
	private final String mSignature;

	Purchase(String json, String signature) throws JSONException {
		mSku = new JSONObject(json).getString("productId");
		mOriginalJson = json;
		mSignature = signature;
	}

	public String getSku() {
		return mSku;
	}

	public String getOriginalJson() {
		return mOriginalJson;
	}

	public String getSignature() {
		return mSignature;
	}

	@Override
	public String toString() {
		return "Purchase:" + mOriginalJson;
	}
}
