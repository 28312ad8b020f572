/*
 * Hosts the game as a Cocos2d-x activity and exposes device, storage, purchase, sharing and screen
 * helpers as static methods. onCreate fills the static fields (activity, version name,
 * device-based UUID, purchasing object, clipboard, writable path and block counts) that the static
 * methods later read, so those methods rely on onCreate having run first. Purchases go through one
 * shared Purchasing object that is resumed, paused and torn down with the activity lifecycle and
 * gets the first chance at activity results. A receiver registered in onCreate and removed in
 * onDestroy mutes or restores the native master volume when the ringer mode changes.
 */
package com.zaldarix.bravelyarchive;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.ClipboardManager;
import android.view.WindowManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

import jp.appAdForce.android.cocos2dx.Cocos2dxAdManager;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GameActivity extends Cocos2dxActivity {
	// アプリバージョン
	public static String appVersion = "";
	// UUID
	public static String uuidByDeviceId = "";
	// 自身のインスタンス
	public static Activity activity = null;
	// SharedPreferences
	public static SharedPreferences sharedPreferences;
	// ストレージ情報
	public static int blockSize = 0;
	/**
	 * freeSize and totalSize count blocks, not bytes; freeSize already has a 128 KiB reserve
	 * subtracted in prepareFreeSize.
	 */
	public static int freeSize = 0;
	public static int totalSize = 0;
	/**
	 * Empty until prepareDir runs, after which it always ends with a slash.
	 */
	public static String writablePath = "";
	// Purchasing
	private static Purchasing purchasing;
	// ClipboardManager
	private static ClipboardManager clipboardManager;
	// マナーモードの監視 (onDestroy で解除)
	private EventReceiver eventReceiver;
	// Google PlayのBilling公開鍵
	private static final String BILLING_PUBLIC_KEY = "YOUR_BILLING_PUBLIC_KEY";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set first so static helpers such as keepScreenOnInJava can reach this instance; the
		// Assert only acts when the native debug flag is on, and then ends the process if a saved
		// state is passed in, that is, when the activity is being recreated.
		activity = this;
		GameUtil.Assert(savedInstanceState == null, "onCreate() repeat!");
		super.onCreate(savedInstanceState);

		// With a debugger attached, startup blocks until it is ready and StrictMode's default
		// checks are turned on for the rest of the run.
		if (Debug.isDebuggerConnected()){
			Debug.waitForDebugger();
			StrictMode.enableDefaults();
		}
		//バージョン情報を取得
		PackageManager packageManager = getPackageManager();
		// If the package lookup fails, appVersion keeps its empty string.
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
			appVersion = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		// The same device id always gives the same name-based UUID.
		uuidByDeviceId = UUID.nameUUIDFromBytes(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID).getBytes()).toString();

		// Purchasing
		purchasing = new Purchasing(this, getBillingPublicKey());

		// clipboardManager
		clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

		// 書き込み保存領域作成
		prepareStorage();

		// マナーモードを監視
		IntentFilter intentFilter = new IntentFilter();
		// Only ringer mode changes are delivered to EventReceiver.
		intentFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
		eventReceiver = new EventReceiver();
		registerReceiver(eventReceiver, intentFilter);
	}

	/**
	 * A subclass can override this to supply a different key; the base class returns the constant.
	 */
	protected String getBillingPublicKey() {
		return BILLING_PUBLIC_KEY;
	}

	@Override
	protected void onDestroy() {
		// Undoes the registration made in onCreate, and billing is torn down before the superclass
		// finishes destroying the activity.
		unregisterReceiver(eventReceiver);
		if (purchasing != null) {
			purchasing.tearDownBilling();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first after onCreate, before purchasing is resumed.
		Cocos2dxAdManager.sendConversionWithUrlScheme(this);
		purchasing.resume();
	}

	@Override
	protected void onPause(){
		super.onPause();
		purchasing.pause();
	}

	/**
	 * These static accessors return values cached in onCreate or delegate to the shared Purchasing
	 * object, so they need onCreate to have completed.
	 */
	public static String getAppVersionInJava() {
		return appVersion;
	}

	public static String getUuidByDeviceIdInJava() {
		return uuidByDeviceId;
	}

	/**
	 * Unlike the device-based UUID, this is a new random value on every call.
	 */
	public static String getUuidAtRandomInJava() {
		return UUID.randomUUID().toString();
	}

	public static boolean inProgressInJava() {
		return purchasing.inProgress();
	}

	public static void setupWithRestoreInJava() {
		purchasing.setupWithRestore();
	}

	public static void getChargeItemsInJava() {
		purchasing.getChargeItems();
	}

	public static void setChargeItemsCountInJava(int itemsCount) {
		purchasing.setChargeItemsCount(itemsCount);
	}

	public static void getChargeItemsFromGooglePlayGemsInJava() {
		purchasing.getChargeItemsFromGooglePlayGems();
	}

	public static void paymentInJava(String sku, int selectedPrice) {
		purchasing.payment(sku, selectedPrice);
	}

	public static void requestConsumeInJava() {
		purchasing.requestConsume();
	}

	public static int getSystemVersionInJava(){
		return Build.VERSION.SDK_INT;
	}
	
	public static String getWritablePathInJava(){
		return writablePath;
	}

	private static void deleteDir(File directory) {
		// The directory is first renamed to its own path plus the current milliseconds, so the
		// original path is free again as soon as the rename returns, and the renamed entry is then
		// deleted.
		final String path = directory.getAbsolutePath() + System.currentTimeMillis();
		final File to = new File(path);
		directory.renameTo(to);
		to.delete();
	}

	/**
	 * Depth-first removal: files are deleted directly, and directories have their entries removed
	 * first so the directory is empty when deleteDir deletes it.
	 */
	private static void deleteFileAndDir(File directory) {
		if (directory.exists()) {
			if (directory.isFile()) {
				directory.delete();
			}
			if (directory.isDirectory()) {
				File[] entries = directory.listFiles();
				for (int i = 0; i < entries.length; i++) {
					deleteFileAndDir(entries[i]);
				}
				deleteDir(directory);
			}
		}
	}

	public static void deleteDirInJava(String filePath) {
		deleteFileAndDir(new File(filePath));
	}

	public static void createDirInJava(String path) {
		File directory = new File(path);
		directory.mkdirs();
	}

	public static void openWebBrowserInJava(String urlStr) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
		getContext().startActivity(intent);
	}
	
	public static void copyToClipBoardInJava(String text) {
		clipboardManager.setText(text);
	}

	public static void postToLineInJava(String text) {
		String encodeText = null;
		try {
			// The text is URL-encoded as UTF-8 so it can be placed in the URI query or path below.
			encodeText = URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e.toString());
		}

		Intent postIntent;
		PackageManager packageManager = getContext().getPackageManager();
		try {
			// The lookup only checks whether the target app is installed; a NameNotFoundException
			// sends the user to its store page instead.
			packageManager.getPackageInfo("jp.naver.line.android", PackageManager.GET_META_DATA);
			postIntent = new Intent();
			postIntent.setAction(Intent.ACTION_VIEW);
			postIntent.setData(Uri.parse("line://msg/text/" + encodeText));
			getContext().startActivity(postIntent);
		} catch (PackageManager.NameNotFoundException e) {
			// LINEがインストールされていない場合はGooglePlayを開く
			postIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=jp.naver.line.android"));
			getContext().startActivity(postIntent);
		}
	}

	public static void postToTwitterInJava(String text) {
		String encodeText = null;
		try {
			encodeText = URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e.toString());
		}

		Intent postIntent;
		PackageManager packageManager = getContext().getPackageManager();
		try {
			// Same install check as postToLineInJava; when the app is missing, the same encoded
			// text goes to the web intent page.
			packageManager.getPackageInfo("com.twitter.android", PackageManager.GET_META_DATA);
			postIntent = new Intent();
			// Twitterアプリがインストールされている場合はTwitterアプリ起動
			postIntent.setAction(Intent.ACTION_VIEW);
			postIntent.setData(Uri.parse("twitter://post?message=" + encodeText));
			getContext().startActivity(postIntent);
		} catch (PackageManager.NameNotFoundException e) {
			// ブラウザを開く
			postIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://twitter.com/intent/tweet?text=" + encodeText));
			getContext().startActivity(postIntent);
		}
	}
	
	public static void postToMailInJava(String text) {
		// "宛先;件名;本文" の形式
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		// Splitting with limit 0 drops trailing empty parts, and the cases fall through on
		// purpose: "a@x;Hi;Body" gives three parts, so text, subject and recipient are all set,
		// while "a@x" sets only the recipient.
		String[] strs = text.split(";", 0);
		switch (strs.length) {
		case 3: {
			intent.putExtra(Intent.EXTRA_TEXT, strs[2]);
		}
		case 2: {
			intent.putExtra(Intent.EXTRA_SUBJECT, strs[1]);
		}
		case 1: {
			intent.putExtra(Intent.EXTRA_EMAIL, new String[] { strs[0] });
			break;
		}
		// Four or more parts set only a plain string as the address extra.
		default: {
			intent.putExtra(Intent.EXTRA_EMAIL, "mailTo:");
			break;
		}
		}
		getContext().startActivity(intent);
	}

	public static void keepScreenOnInJava(final boolean enable) {
		// Window flags are changed on the UI thread, so the change is posted there and happens
		// later, not before this method returns.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (enable) {
					activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				} else {
					activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
			}
		});
	}

	public static long getFreeBytesInStorageInJava() {
		StatFs stat = new StatFs(writablePath);
		long availableBlocks = stat.getAvailableBlocks();
		long blockSize = stat.getBlockSize();
		// The multiply is done in long: 1,000,000 available blocks of 4096 bytes give
		// 4,096,000,000, which is beyond the int range. The local blockSize hides the static field
		// of the same name.
		return availableBlocks * blockSize;
	}


	/**
	 * Purchasing handles its own request codes; only results it reports as unhandled reach the
	 * superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Google Play用の決済
		if (!purchasing.handleActivityResult(requestCode, resultCode, data))
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	void prepareStorage() {
		prepareDir();
	}

	void prepareDir() {
		File path = null;
		String state = Environment.getExternalStorageState();
			// Uses internal app storage when external storage is not mounted, otherwise the app's
			// external Downloads folder.
			if (!Environment.MEDIA_MOUNTED.equals(state)) {
			path = this.getFilesDir();
		} else {
			path = this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		}
		if( ! path.exists() ){
			path.mkdirs();
		}
		writablePath = path.getPath() + "/";
		GameUtil.LogD(writablePath);
		prepareFreeSize(path);
	}

	void prepareFreeSize(File path){
		String absPath = path.getAbsolutePath();
		final StatFs fs = new StatFs(absPath);
		blockSize = fs.getBlockSize();
		totalSize = fs.getBlockCount();
		final int margin = 1024 * 128;
		// The 128 KiB reserve is converted to blocks: with 4096-byte blocks, 131072 / 4096 = 32
		// blocks are subtracted from the available count.
		freeSize = fs.getAvailableBlocks() - (margin / blockSize);
		GameUtil.LogD("---------- Storage Info --------");
		GameUtil.LogD(String.format("Block = %d", blockSize));
		GameUtil.LogD(String.format("Total = %d", totalSize));
		GameUtil.LogD(String.format("Free  = %d", freeSize));
		GameUtil.LogD("--------------------------------");
	}

	private class EventReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent){
			final String action = intent.getAction();

			// Silent and vibrate both set the native volume to 0; any other mode, including the -1
			// used when the extra is missing, sets it back to full volume.
			if(action.equals(AudioManager.RINGER_MODE_CHANGED_ACTION)){
				final int ringerMode = intent.getIntExtra(AudioManager.EXTRA_RINGER_MODE, -1);

				switch(ringerMode){
				case AudioManager.RINGER_MODE_SILENT:
				case AudioManager.RINGER_MODE_VIBRATE:
					GameUtil.LogD("Manner Mode");
					NativeMethods.setMasterVolumeJni(0.0f);
					break;
				default:
					GameUtil.LogD("Not Manner Mode");
					NativeMethods.setMasterVolumeJni(1.0f);
					break;
				}
			}
		}
	}
}
