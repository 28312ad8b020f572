/*
 * Part of the stand-in for the store's in-app billing (com.billing.util), which cannot be had
 * here: a product as the store's listing shows it; see IabHelper.
 */
package com.billing.util;

public class SkuDetails {
	private final String mTitle;
	private final String mPrice;

	SkuDetails(String title, String price) {
		mTitle = title;
		mPrice = price;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getPrice() {
		return mPrice;
	}
}
