/*
 * Wraps an in-app billing helper for the game and reports every outcome to native code. Setup runs
 * asynchronously: after the helper connects, an inventory query stores the first unconsumed
 * purchase and records success or failure in mSetup. A finished purchase is kept in
 * mChargedPurchase, and its SKU, JSON and signature go to native code on the GL thread.
 * requestConsume then moves it to mVerifiedPurchase until consumption succeeds. payment and
 * setupWithRestore check both fields first, so a leftover purchase is handled before a new one
 * starts.
 */
package com.zaldarix.bravelyarchive;

import android.content.Intent;

import com.billing.util.IabException;
import com.billing.util.IabHelper;
import com.billing.util.IabResult;
import com.billing.util.Inventory;
import com.billing.util.Purchase;
import com.billing.util.SkuDetails;

import java.util.ArrayList;
import java.util.List;

public class Purchasing {

	private GameActivity mActivity;
	private IabHelper mBillingHelper;

	/**
	 * mSetup becomes SETUP_SUCCESS or SETUP_FAILURE only in the inventory callback; if helper
	 * setup itself fails it stays UNINITIALIZED.
	 */
	private static final int UNINITIALIZED = 0;
	private static final int SETUP_FAILURE = -1;
	private static final int SETUP_SUCCESS = 1;
	private int mSetup = UNINITIALIZED;

	/**
	 * mChargedPurchase holds a paid purchase not yet handed to consume; mVerifiedPurchase holds
	 * one whose consume was requested but not confirmed.
	 */
	private Purchase mChargedPurchase = null;
	private Purchase mVerifiedPurchase = null;
	private Boolean mRestore = false;
	/**
	 * Starts true until resume is called; its value is passed to paymentFailureJni.
	 */
	private Boolean mPaused = true;

	/**
	 * Parallel arrays sized by setChargeItemsCount, so index i of each describes the same item.
	 */
	public static String[] sSkus;
	public static String[] sTitles;
	public static int[] sPrices;

	public Purchasing(GameActivity activity,final String publicKey) {
		setupBilling(activity, publicKey);
	}

	private void setupBilling(GameActivity activity,final String publicKey) {
		GameUtil.LogD("Purchasing::setupBilling: " + publicKey);

		mBillingHelper = new IabHelper(activity, publicKey);
		mBillingHelper.enableDebugLogging(GameUtil.isDebuggable());
		mBillingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				GameUtil.LogD("Purchasing::setupBilling -> onIabSetupFinished: " + result.getMessage());
				// The helper may already be nulled by tearDownBilling when this callback arrives.
				if (result.isFailure() || mBillingHelper == null)
					return;

				mBillingHelper.queryInventoryAsync(mGotInventoryListener);
			}
		});
		mActivity = activity;
	}

	public void tearDownBilling() {
		GameUtil.LogD("Purchasing::tearDownBilling");

		if (mBillingHelper != null)
		{
			try{
				mBillingHelper.dispose();
			} catch (IllegalArgumentException ion) {
				GameUtil.LogW("connection lost");
			}
		}
		// Cleared even if dispose threw, so every pending listener returns early afterwards.
		mBillingHelper = null;
	}

	private Boolean setChargedPurchase(Inventory inventory) {
		GameUtil.LogI(String.format("Purchasing::setChargedPurchase: all owned SKUs size is %d.",
				inventory.getAllOwnedSkus().size()));
		GameUtil.LogI(String.format("Purchasing::setChargedPurchase: all purchases size is %d.",
				inventory.getAllPurchases().size()));
				
		Boolean ret = false;
		// Only the first purchase is kept; with two pending purchases the second is ignored. An
		// empty inventory leaves mChargedPurchase unchanged and returns false.
		for (Purchase p : inventory.getAllPurchases()) {
			// 支払い処理中の商品が存在する場合はこちらに入る
			GameUtil.LogI(String.format("Purchasing::setChargedPurchase: charged purchase SKU is %s.",
					p.getSku()));

			mChargedPurchase = p;
			ret = true;
			break;
		}
		return ret;
	}

	private IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			GameUtil.LogD("Purchasing::mGotInventoryListener -> onQueryInventoryFinished: " + result.getMessage());

			if (mBillingHelper == null)
				return;

			if (result.isFailure()) {
				mSetup = SETUP_FAILURE;
				return;
			}

			// The pending purchase is stored before success is marked, so setupWithRestore sees it
			// as soon as inProgress is true.
			setChargedPurchase(inventory);
			mSetup = SETUP_SUCCESS;
		}
	};

	public Inventory requestItemList(List<String> skus) {
		GameUtil.LogD("Purchasing::requestItemList");

		Inventory inventory = null;
		try {
			// Synchronous query that also fetches SKU details; any IabException yields null.
			inventory = mBillingHelper.queryInventory(true, skus);
		} catch (IabException ex) {
			return null;
		}
		return inventory;
	}

	public void requestBilling(String sku, int requestCode) {
		GameUtil.LogD(String.format("Purchasing::requestBilling: %s, %d", sku, requestCode));
		mBillingHelper.launchPurchaseFlow(mActivity, sku, requestCode, mPurchaseFinishedListener);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		GameUtil.LogD(String.format("Purchasing::handleActivityResult: %d, %d", requestCode, resultCode));
		// With no helper the result is reported as handled.
		return mBillingHelper != null ? mBillingHelper.handleActivityResult(requestCode, resultCode, data) : true;
	}

	private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase info) {
			GameUtil.LogD("Purchasing::mPurchaseFinishedListener -> onIabPurchaseFinished: " 
				+ result.getMessage() + ", " + info);

			if (mBillingHelper == null)
				return;

			// Cancellation calls native code directly on the calling thread, while already-owned
			// and other failures are posted to the GL thread.
			if(result.isCanseled()) {
				NativeMethods.paymentCanceledJni();
				return;
			}

			if(result.isAlredyOwned()) {
				paymentFailure();
				return;
			} 

			if (result.isFailure()) {
				paymentFailure();
				return;
			}

			GameUtil.LogI(info.getSignature());

			mChargedPurchase = info;
			createReceipt(false);
		}
	};

	private void paymentFailure() {
		GameUtil.LogD("Purchasing::paymentFailure");
		mActivity.runOnGLThread(new Runnable() {
			public void run() {
				NativeMethods.paymentFailureJni(mPaused);
			}
		});
	}

	private void createReceipt(boolean isRestored) {
		GameUtil.LogD(String.format("Purchasing::createReceipt: %b", isRestored));
		mRestore = isRestored;
		// The runnable reads mChargedPurchase and mRestore when it runs on the GL thread, not when
		// it is posted.
		mActivity.runOnGLThread(new Runnable() {
			public void run() {
				// Parameter ProductID
				String parameter1 = mChargedPurchase.getSku();
				// Parameter ReceiptData
				String parameter2 = mChargedPurchase.getOriginalJson();
				// Parameter Signature
				String parameter3 = mChargedPurchase.getSignature();

				NativeMethods.createReceiptJni(parameter1, parameter2, parameter3, mRestore);
			}
		});
	}

	public void requestConsume() {
		GameUtil.LogD("Purchasing::requestConsume");
		if(mChargedPurchase == null){
			GameUtil.LogE("Purchasing::requestConsume error");
			return;
		}
		// The purchase moves from charged to verified, so a later payment retries consume instead
		// of resending a receipt.
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				mBillingHelper.consumeAsync(mChargedPurchase, mConsumeFinishedListener);
				mVerifiedPurchase = mChargedPurchase;
				mChargedPurchase = null;
			}
		});
	}

	private IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			GameUtil.LogD("Purchasing::mConsumeFinishedListener -> onConsumeFinished: " + result.getMessage());
			// On failure mVerifiedPurchase is kept, so the next restore or payment requests
			// consume again.
			if (result.isSuccess()) {
				mVerifiedPurchase = null;
			}
		}
	};

	public void resume()
	{
		GameUtil.LogD("Purchasing::resume");
		mPaused = false;
	}
	public void pause()
	{
		GameUtil.LogD("Purchasing::pause");
		mPaused = true;
	}

	public boolean inProgress() {
		GameUtil.LogD(String.format("Purchasing::inProgress: %d", mSetup));
		return (mSetup == SETUP_SUCCESS);
	}

	public void setupWithRestore() {
		GameUtil.LogD("Purchasing::setupWithRestore");
		if(mSetup != SETUP_SUCCESS) {
			NativeMethods.purchaseRestoreFailureJni();
			return;
		}

		// A pending purchase resends its receipt as restored, and an unconfirmed consume is
		// retried and reported as a restore failure. With neither, the restore succeeds.
		if (mChargedPurchase != null)
		{
			createReceipt(true);
		}else if (mVerifiedPurchase != null)
		{
			requestConsume();
			NativeMethods.purchaseRestoreFailureJni();
			return;
		}else
		{
			NativeMethods.purchaseRestoreSuccessJni();
			return;
		}
	}

	public void getChargeItems() {
		GameUtil.LogD("Purchasing::getChargeItems");
		NativeMethods.getChargeItemsFromGameServerJni();
	}

	public void setChargeItemsCount(int count)
	{
		GameUtil.LogD(String.format("Purchasing::setChargeItemsCount: %d", count));
		
		// Every entry starts null or 0. sSkus must be filled before
		// getChargeItemsFromGooglePlayGems reads it.
		sSkus = new String[count];
		sTitles = new String[count];
		sPrices = new int[count];
	}

	public void getChargeItemsFromGooglePlayGems() {
		GameUtil.LogD("Purchasing::getChargeItemsFromGooglePlayGems");
	
		if(mSetup != SETUP_SUCCESS) {
			// Failure code 1 covers setup, query and pending-purchase cases; code 0 is used only
			// when no SKU returned details.
			NativeMethods.getChargeItemsFailureJni(1);
			return;
		}

		ArrayList<String> skuList = new ArrayList<String>();
		int size = sSkus.length;
		for (int i = 0; i < size; i++) {
			skuList.add(sSkus[i]);
		}

		Inventory inventory = requestItemList(skuList);

		if(inventory == null) {
			NativeMethods.getChargeItemsFailureJni(1);
			return;
		}

		// A pending purchase blocks the item list; it is now stored in mChargedPurchase for a
		// later restore.
		if(setChargedPurchase(inventory)) {
			NativeMethods.getChargeItemsFailureJni(1);
			return;
		}

		int errorCount = 0;
		for (int i = 0; i < size; i++) {
			SkuDetails details = inventory.getSkuDetails(sSkus[i]);
			
			// A missing SKU gets price 0 and keeps its previous title, which is null right after
			// setChargeItemsCount.
			if (details == null) {
				GameUtil.LogW(String.format("Purchasing::getChargeItemsFromGooglePlayGems: sku error %s", sSkus[i]));
				sPrices[i] = 0;
				errorCount++;
				continue;
			}

			sTitles[i] = details.getTitle();
			sPrices[i] = getPrice(details.getPrice());
		}
		
		// With zero SKUs, errorCount and size are both 0, so an empty list also reports failure 0.
		if(errorCount == size) {
			NativeMethods.getChargeItemsFailureJni(0);
			return;
		}

		NativeMethods.getChargeItemsSuccessJni();
	}

	private int getPrice(String price)
	{
		return Integer.parseInt(price.replaceAll("\uffe5","").replaceAll(",",""));
	}

	public void payment(String itemId, int requestCode) {
		GameUtil.LogD("Purchasing::payment");

		// Same order as setupWithRestore, but with nothing pending it launches a new purchase
		// flow.
		if (mChargedPurchase != null) {
			createReceipt(true);
		} else if (mVerifiedPurchase != null) {
			requestConsume();
			NativeMethods.purchaseRestoreFailureJni();
			return;
		}
		else{
			requestBilling(itemId,requestCode);
		}
	}
}
