/*
 * Part of the stand-in for the store's in-app billing (com.billing.util), which cannot be had
 * here; see IabHelper.
 */
package com.billing.util;

public class IabResult {
	public static final int OK = 0;
	public static final int USER_CANCELED = 1;
	public static final int ERROR = 6;
	public static final int ITEM_ALREADY_OWNED = 7;

	private final int mResponse;
	private final String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		mMessage = message;
	}

	public String getMessage() {
		return mMessage;
	}

	public boolean isSuccess() {
		return mResponse == OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	public boolean isCanseled() {
		return mResponse == USER_CANCELED;
	}

	public boolean isAlredyOwned() {
		return mResponse == ITEM_ALREADY_OWNED;
	}
}
