/*
 * Stand-in for the store's in-app billing (com.billing.util), which cannot be had here. It is the
 * store and answers unpaid: it keeps no purchase but one whose paid result came back from its
 * purchase screen, and nothing in the project produces such a result. What it keeps for the user
 * lies in the app's SharedPreferences; its product listing is products.tsv beside this file.
 */
package com.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class IabHelper {
	public static final String ACTION_PURCHASE = "com.billing.util.PURCHASE";
	public static final String EXTRA_SKU = "sku";
	public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private final SharedPreferences mOwned;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mDebugLog = false;
	private int mRequestCode;
	private OnIabPurchaseFinishedListener mPurchaseListener = null;

	/**
	 * The key is ignored, and handleActivityResult verifies no signature, whereas the IabHelper of
	 * Google's billing sample keeps the key to check each purchase.
	 */
	public IabHelper(Context ctx, String base64PublicKey) {
		mOwned = ctx.getSharedPreferences("com.billing.util.store", Context.MODE_PRIVATE);
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	private void logDebug(String msg) {
		if (mDebugLog) {
			Log.d("IabHelper", msg);
		}
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		// Reports success at once, inside this call; the sample's IabHelper binds to the billing
		// service first, answers later and can fail.
		listener.onIabSetupFinished(new IabResult(IabResult.OK, "Setup successful."));
	}

	// The ...Async calls answer later, on the UI thread.
	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		mHandler.post(new Runnable() {
			public void run() {
				try {
					listener.onQueryInventoryFinished(new IabResult(IabResult.OK, "Inventory refresh successful."),
							queryInventory(false, null));
				} catch (IabException e) {
					listener.onQueryInventoryFinished(new IabResult(IabResult.ERROR, e.getMessage()), null);
				}
			}
		});
	}

	public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws IabException {
		Inventory inventory = new Inventory();
		try {
			for (Map.Entry<String, ?> owned : mOwned.getAll().entrySet()) {
				JSONArray stored = new JSONArray((String) owned.getValue());
				inventory.mPurchases.put(owned.getKey(), new Purchase(stored.getString(0), stored.getString(1)));
			}
		} catch (JSONException e) {
			throw new IabException("Unreadable purchase: " + e.getMessage());
		}
		if (querySkuDetails && moreSkus != null) {
			readListing(inventory, moreSkus);
		}
		logDebug("queryInventory: " + inventory.getAllOwnedSkus());
		return inventory;
	}

	// Each line of the listing is "SKU<tab>title<tab>price".
	private void readListing(Inventory inventory, List<String> skus) throws IabException {
		InputStream listing = IabHelper.class.getResourceAsStream("products.tsv");
		if (listing == null) {
			throw new IabException("No product listing");
		}
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(listing, StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				String[] columns = line.split("\t");
				if (skus.contains(columns[0])) {
					inventory.mSkuDetails.put(columns[0], new SkuDetails(columns[1], columns[2]));
				}
			}
		} catch (IOException e) {
			throw new IabException("Unreadable product listing: " + e.getMessage());
		}
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		logDebug("launchPurchaseFlow: " + sku);
		if (mOwned.contains(sku)) {
			listener.onIabPurchaseFinished(new IabResult(IabResult.ITEM_ALREADY_OWNED, "Item already owned."), null);
			return;
		}
		mRequestCode = requestCode;
		mPurchaseListener = listener;
		// Starts a plain action intent with startActivityForResult; the sample's IabHelper gets a
		// buy intent from the billing service and starts it with startIntentSenderForResult.
		act.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra(EXTRA_SKU, sku), requestCode);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (mPurchaseListener == null || requestCode != mRequestCode) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		mPurchaseListener = null;
		logDebug("handleActivityResult: " + resultCode);
		if (resultCode == Activity.RESULT_CANCELED) {
			listener.onIabPurchaseFinished(new IabResult(IabResult.USER_CANCELED, "User canceled."), null);
			return true;
		}
		String json = data == null ? null : data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
		String signature = data == null ? null : data.getStringExtra(RESPONSE_INAPP_SIGNATURE);
		Purchase purchase = null;
		if (resultCode == Activity.RESULT_OK && json != null && signature != null) {
			try {
				purchase = new Purchase(json, signature);
			} catch (JSONException e) {
				logDebug("handleActivityResult: " + e.getMessage());
			}
		}
		if (purchase == null) {
			listener.onIabPurchaseFinished(new IabResult(IabResult.ERROR, "Purchase failed."), null);
			return true;
		}
		mOwned.edit().putString(purchase.getSku(), kept(purchase)).commit();
		listener.onIabPurchaseFinished(new IabResult(IabResult.OK, "Success"), purchase);
		return true;
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		// Runs on the main looper rather than a worker thread, so callers must idle that looper
		// before the consume takes effect.
		mHandler.post(new Runnable() {
			public void run() {
				if (!kept(purchase).equals(mOwned.getString(purchase.getSku(), null))) {
					listener.onConsumeFinished(purchase, new IabResult(IabResult.ERROR, "Item not owned."));
					return;
				}
				mOwned.edit().remove(purchase.getSku()).commit();
				listener.onConsumeFinished(purchase, new IabResult(IabResult.OK, "Successful consume of sku " + purchase.getSku()));
			}
		});
	}

	// What the store keeps of a purchase: its data and signature.
	private static String kept(Purchase purchase) {
		return new JSONArray().put(purchase.getOriginalJson()).put(purchase.getSignature()).toString();
	}

	public void dispose() {
		mPurchaseListener = null;
	}
}
