/*
 * Robolectric tests of the billing path from GameActivity's static calls through IabHelper. pay()
 * starts the purchase screen for result, answer() feeds the result back into the activity, and the
 * outcomes reach the game as logged calls. Purchases IabHelper keeps in SharedPreferences outlive
 * a relaunch within one test. Consuming a purchase, or not consuming it, decides what a later
 * restore reports.
 */
package com.zaldarix.bravelyarchive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.billing.util.IabHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PurchasingTest {
	/**
	 * Its productId, gem_100, is the key under which IabHelper keeps the purchase.
	 */
	private static final String JSON = "{\"orderId\":\"GPA.1234\",\"productId\":\"gem_100\",\"purchaseToken\":\"tok\"}";
	private static final String SIGNATURE = "c2lnbmF0dXJl";

	/** What the store's purchase screen returns for a paid purchase; only tests make one. */
	private static Intent paid() {
		return new Intent().putExtra(IabHelper.RESPONSE_INAPP_PURCHASE_DATA, JSON)
				.putExtra(IabHelper.RESPONSE_INAPP_SIGNATURE, SIGNATURE);
	}

	/** The game asks to pay for gem_100; the store's purchase screen is started for result. */
	private static ShadowActivity.IntentForResult pay(Activity activity) {
		// The second argument comes back as the request code of the purchase screen.
		GameActivity.paymentInJava("gem_100", 120);
		ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(IabHelper.ACTION_PURCHASE, screen.intent.getAction());
		assertEquals("gem_100", screen.intent.getStringExtra(IabHelper.EXTRA_SKU));
		assertEquals(120, screen.requestCode);
		return screen;
	}

	private static void answer(Activity activity, ShadowActivity.IntentForResult screen, int resultCode, Intent data) {
		// The result is routed to the activity's onActivityResult under that screen's request
		// code.
		shadowOf(activity).receiveResult(screen.intent, resultCode, data);
	}

	/**
	 * The trailing flag closes the call: false for a payment just made, true for a purchase found
	 * pending.
	 */
	private static final String RECEIPT = "createReceiptJni(gem_100, " + JSON + ", " + SIGNATURE + ", ";

	@Test
	public void billingIsReadyAfterStartAndRestoresNothing() {
		Game.launch();
		// Billing counts as in progress right after launch.
		assertTrue(GameActivity.inProgressInJava());
		GameActivity.setupWithRestoreInJava();
		GameActivity.getChargeItemsInJava();
		// With nothing owned, the restore reports success once, and the item request goes to the
		// game server.
		assertEquals(Arrays.asList("purchaseRestoreSuccessJni()", "getChargeItemsFromGameServerJni()"), Game.calls());
	}

	@Test
	public void itemsGetTheStoreTitlesAndPrices() {
		Game.launch();
		// A SKU missing from the listing keeps a null title and a price of 0; listed ones take the
		// listing's title and a whole-number price.
		GameActivity.setChargeItemsCountInJava(3);
		Purchasing.sSkus[0] = "gem_1100";
		Purchasing.sSkus[1] = "not_listed";
		Purchasing.sSkus[2] = "gem_100";
		GameActivity.getChargeItemsFromGooglePlayGemsInJava();
		assertArrayEquals(new String[] {"1100 Gems", null, "100 Gems"}, Purchasing.sTitles);
		assertArrayEquals(new int[] {1200, 0, 120}, Purchasing.sPrices);

		GameActivity.setChargeItemsCountInJava(1);
		Purchasing.sSkus[0] = "not_listed";
		GameActivity.getChargeItemsFromGooglePlayGemsInJava();
		// A listing with only unlisted SKUs fails with 0; a pending purchase makes it fail with 1
		// instead.
		assertEquals(Arrays.asList("getChargeItemsSuccessJni()", "getChargeItemsFailureJni(0)"), Game.calls());
	}

	@Test
	public void canceledPaymentReachesTheGame() {
		GameActivity activity = Game.launch().get();
		answer(activity, pay(activity), Activity.RESULT_CANCELED, null);
		assertEquals(Collections.singletonList("paymentCanceledJni()"), Game.calls());
	}

	@Test
	public void paidPaymentGivesAReceiptAndIsConsumed() {
		GameActivity activity = Game.launch().get();
		answer(activity, pay(activity), Activity.RESULT_OK, paid());
		assertEquals(Collections.singletonList(RECEIPT + "false)"), Game.calls());

		GameActivity.requestConsumeInJava();
		// consumeAsync posts to the main looper, so without idling the purchase would still be
		// owned.
		shadowOf(Looper.getMainLooper()).idle();
		GameActivity.setupWithRestoreInJava();
		// Consumed: the store keeps nothing, so a new launch restores nothing and may buy again.
		activity = Game.launch().get();
		GameActivity.setupWithRestoreInJava();
		// The purchase screen opening again proves that gem_100 is no longer owned.
		pay(activity);
		assertEquals(Arrays.asList(RECEIPT + "false)", "purchaseRestoreSuccessJni()", "purchaseRestoreSuccessJni()"),
				Game.calls());
	}

	@Test
	public void aPendingPurchaseIsRestoredInsteadOfListedOrPaid() {
		GameActivity activity = Game.launch().get();
		answer(activity, pay(activity), Activity.RESULT_OK, paid());
		// The game stops before it consumes; the next launch finds the purchase pending.
		activity = Game.launch().get();
		GameActivity.setupWithRestoreInJava();
		// With gem_100 pending, paying even for another SKU starts no screen and sends the pending
		// receipt again.
		GameActivity.paymentInJava("gem_1100", 120);
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		GameActivity.setChargeItemsCountInJava(1);
		Purchasing.sSkus[0] = "gem_100";
		GameActivity.getChargeItemsFromGooglePlayGemsInJava();
		assertEquals(Arrays.asList(RECEIPT + "false)", RECEIPT + "true)", RECEIPT + "true)",
				"getChargeItemsFailureJni(1)"), Game.calls());
	}

	@Test
	public void failedPaymentsCarryThePauseFlag() {
		ActivityController<GameActivity> controller = Game.launch();
		GameActivity activity = controller.get();
		// Bought on another device: the store owns it though this launch found nothing pending.
		IabHelper elsewhere = new IabHelper(activity, "");
		elsewhere.launchPurchaseFlow(activity, "gem_100", 1, (result, purchase) -> { });
		elsewhere.handleActivityResult(1, Activity.RESULT_OK, paid());
		GameActivity.paymentInJava("gem_100", 120);

		GameActivity.paymentInJava("gem_1100", 120);
		ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
		// Pausing before the answer sets the flag to true. RESULT_OK with no data yields no
		// purchase, so the payment fails.
		controller.pause();
		answer(activity, screen, Activity.RESULT_OK, null);
		assertEquals(Arrays.asList("paymentFailureJni(false)", "paymentFailureJni(true)"), Game.calls());
	}

	@Test
	public void otherResultsPassBillingByAndTeardownEndsIt() {
		ActivityController<GameActivity> controller = Game.launch();
		GameActivity activity = controller.get();
		ShadowActivity.IntentForResult screen = pay(activity);
		// Request code 7 is not the billing request code 120, so nothing reaches the game. The
		// cancel on the next line then gives the one paymentCanceledJni.
		shadowOf(activity).callOnActivityResult(7, Activity.RESULT_OK, paid());
		assertTrue(Game.calls().isEmpty());
		answer(activity, screen, Activity.RESULT_CANCELED, null);

		screen = pay(activity);
		// After teardown, the answer to the second screen reaches no listener, so no second cancel
		// is logged.
		controller.pause().stop().destroy();
		answer(activity, screen, Activity.RESULT_CANCELED, null);
		assertEquals(Collections.singletonList("paymentCanceledJni()"), Game.calls());
	}
}
