/*
 * Part of the stand-in for the store's in-app billing (com.billing.util), which cannot be had
 * here; see IabHelper.
 */
package com.billing.util;

public class IabException extends Exception {
	public IabException(String message) {
		super(message);
	}
}
