/*
 * Loads the gamecpp native library when the class is first initialized, so any native call here,
 * including the debug-mode check, loads it first; declares static native entry points for the
 * debug flag, master volume and purchase results.
 */
package com.zaldarix.bravelyarchive;

public class NativeMethods {
	static {
		System.loadLibrary("gamecpp");
	}

	// native method
	public native static boolean isDebugModeJni();
	public native static void setMasterVolumeJni(float volume);
	public native static void getChargeItemsFromGameServerJni();
	public native static void getChargeItemsSuccessJni();
	public native static void getChargeItemsFailureJni(int errorCode);
	public native static void purchaseRestoreSuccessJni();
	public native static void purchaseRestoreFailureJni();
	public native static void paymentCanceledJni();
	public native static void paymentFailureJni(boolean is_restored);
	public native static void createReceiptJni(String productId, String orderId, String purchaseToken, boolean is_restored);
}
