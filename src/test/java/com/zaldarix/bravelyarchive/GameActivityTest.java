/*
 * Robolectric tests that start GameActivity with Game.launch and then call its static ...InJava
 * methods. Every test launches before making those calls. Results are read back through
 * Robolectric: the intents the application started, the shadow logs, files, the clipboard and the
 * window flags. Calls that reach the game are read with Game.calls(), oldest first.
 */
package com.zaldarix.bravelyarchive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/**
	 * getNextStartedActivity takes the intent off the shadow's queue, so each call checks the next
	 * one in start order. When nothing was started it gives null, and the caller then fails on a
	 * null dereference rather than on an assertion.
	 */
	private static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The next activity started views the given URI. */
	private static void assertViewed(String uri) {
		Intent intent = nextStarted();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// Both sides are parsed, so the data is compared as a Uri and not as raw text.
		assertEquals(Uri.parse(uri), intent.getData());
	}

	@Test
	public void startUpStoresVersionPathAndStorageFigures() {
		File files = RuntimeEnvironment.getApplication().getFilesDir();
		// Registers 1000 blocks in all, 500 free and 400 available for the files directory; the
		// shadow reports a block size of 4096.
		ShadowStatFs.registerStats(files, 1000, 500, 400);
		Game.launch();

		assertEquals("1.0", GameActivity.getAppVersionInJava());
		// The writable path is the files directory with a trailing slash.
		assertEquals(files.getPath() + "/", GameActivity.getWritablePathInJava());
		assertTrue(files.isDirectory());
		assertEquals(4096, GameActivity.blockSize);
		assertEquals(1000, GameActivity.totalSize);
		// 128 KiB kept free: 32 blocks of 4096 bytes.
		assertEquals(400 - 32, GameActivity.freeSize);
		// Free bytes use all 400 available blocks, 400 × 4096 = 1,638,400, without the 32 blocks
		// kept aside in freeSize.
		assertEquals(400L * 4096, GameActivity.getFreeBytesInStorageInJava());
		assertEquals(35, GameActivity.getSystemVersionInJava());
	}

	@Test
	public void mountedExternalStorageGivesTheDownloadsDirectory() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		GameActivity activity = Game.launch().get();

		// With external storage mounted, the writable path moves to the app's external Downloads
		// directory, and that directory must now exist.
		File downloads = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		assertEquals(downloads.getPath() + "/", GameActivity.getWritablePathInJava());
		assertTrue(downloads.isDirectory());
	}

	@Test
	public void deviceUuidStaysForTheDeviceAndRandomOnesDiffer() {
		// The same ANDROID_ID must give the same UUID on a later launch, and another ID must give
		// a different one. The fromString round trip checks that the UUID is in canonical form.
		Game.launch("3b7a1f0c2d4e5a69");
		String uuid = GameActivity.getUuidByDeviceIdInJava();
		assertEquals(uuid, UUID.fromString(uuid).toString());

		Game.launch("3b7a1f0c2d4e5a69");
		assertEquals(uuid, GameActivity.getUuidByDeviceIdInJava());
		Game.launch("0f1e2d3c4b5a6978");
		assertNotEquals(uuid, GameActivity.getUuidByDeviceIdInJava());

		// Random UUIDs are also canonical, and two calls in a row must differ.
		String random = GameActivity.getUuidAtRandomInJava();
		assertEquals(random, UUID.fromString(random).toString());
		assertNotEquals(uuid, random);
		assertNotEquals(random, GameActivity.getUuidAtRandomInJava());
	}

	@Test
	public void directoriesAreCreatedAndWholeTreesDeleted() throws Exception {
		Game.launch();
		File root = new File(GameActivity.getWritablePathInJava(), "save");
		// One call must create both missing levels, slot1 and images.
		GameActivity.createDirInJava(root.getPath() + "/slot1/images");
		assertTrue(new File(root, "slot1/images").isDirectory());
		assertTrue(new File(root, "slot1/data.bin").createNewFile());
		assertTrue(new File(root, "slot1/images/a.png").createNewFile());
		assertTrue(new File(root, "config.txt").createNewFile());

		// Deletion must remove files at every depth, including a.png two levels down.
		GameActivity.deleteDirInJava(root.getPath());
		assertFalse(root.exists());
		// Nothing is left behind under a renamed name either.
		assertArrayEquals(new String[0], root.getParentFile().list());
		// Deleting a path that is already gone must not throw.
		GameActivity.deleteDirInJava(root.getPath());
	}

	@Test
	public void webPageOpensInABrowser() {
		Game.launch();
		GameActivity.openWebBrowserInJava("https://example.com/news");
		assertViewed("https://example.com/news");
	}

	@Test
	public void textIsCopiedToTheClipboard() {
		GameActivity activity = Game.launch().get();
		GameActivity.copyToClipBoardInJava("friend code 1234");

		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("friend code 1234", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	private static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		// Registers the package with the shadow PackageManager, so GameActivity's later check
		// finds it installed.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	@Test
	public void lineGetsThePostWhenInstalledElseItsStorePageOpens() {
		Game.launch();
		GameActivity.postToLineInJava("Rank 5 & up");
		// Without LINE installed, its store page is opened instead.
		assertViewed("market://details?id=jp.naver.line.android");

		install("jp.naver.line.android");
		GameActivity.postToLineInJava("Rank 5 & up");
		// The text is form-encoded: spaces become + and & becomes %26, so "Rank 5 & up" gives
		// Rank+5+%26+up.
		assertViewed("line://msg/text/Rank+5+%26+up");
	}

	@Test
	public void twitterGetsThePostWhenInstalledElseTheWebPageOpens() {
		Game.launch();
		GameActivity.postToTwitterInJava("Rank 5 & up");
		// Without the Twitter app, the same encoded text goes to the web intent URL.
		assertViewed("http://twitter.com/intent/tweet?text=Rank+5+%26+up");

		install("com.twitter.android");
		GameActivity.postToTwitterInJava("Rank 5 & up");
		assertViewed("twitter://post?message=Rank+5+%26+up");
	}

	/**
	 * Sends one mail request and checks that it is a SEND intent of type message/rfc822 before its
	 * extras are inspected.
	 */
	private static Intent mail(String text) {
		GameActivity.postToMailInJava(text);
		Intent intent = nextStarted();
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("message/rfc822", intent.getType());
		return intent;
	}

	@Test
	public void mailTakesRecipientSubjectAndBody() {
		Game.launch();
		// The text is split on ';' into recipient, subject and body. Two fields give no body, and
		// one field gives only the recipient.
		Intent three = mail("team@example.com;Bug;It crashed");
		assertArrayEquals(new String[] { "team@example.com" }, three.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Bug", three.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("It crashed", three.getStringExtra(Intent.EXTRA_TEXT));

		Intent two = mail("team@example.com;Bug");
		assertArrayEquals(new String[] { "team@example.com" }, two.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Bug", two.getStringExtra(Intent.EXTRA_SUBJECT));
		assertFalse(two.hasExtra(Intent.EXTRA_TEXT));

		Intent one = mail("team@example.com");
		assertArrayEquals(new String[] { "team@example.com" }, one.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertFalse(one.hasExtra(Intent.EXTRA_SUBJECT));

		// Four fields, or separators with nothing between them, fall back to a single "mailTo:"
		// string under EXTRA_EMAIL, which is not an array, and no subject.
		for (String other : Arrays.asList("a;b;c;d", ";;")) {
			Intent fallback = mail(other);
			assertEquals("mailTo:", fallback.getStringExtra(Intent.EXTRA_EMAIL));
			assertFalse(fallback.hasExtra(Intent.EXTRA_SUBJECT));
		}
	}

	@Test
	public void screenIsKeptOnAndReleased() {
		GameActivity activity = Game.launch().get();
		GameActivity.keepScreenOnInJava(true);
		// The flag is checked by masking the window's attributes, so other flags do not affect the
		// result.
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		GameActivity.keepScreenOnInJava(false);
		assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Test
	public void silentAndVibrateMuteTheGameOtherModesRestoreIt() {
		GameActivity activity = Game.launch().get();
		// The value -1 is not a ringer mode, and it is expected to restore volume just as NORMAL
		// does. Trace: SILENT gives 0.0, NORMAL 1.0, VIBRATE 0.0 and -1 gives 1.0.
		int[] modes = {AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_NORMAL,
				AudioManager.RINGER_MODE_VIBRATE, -1};
		for (int mode : modes) {
			activity.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION)
					.putExtra(AudioManager.EXTRA_RINGER_MODE, mode));
			// The broadcast is delivered through the main looper, so without idling no volume call
			// would be logged yet.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(Arrays.asList("setMasterVolumeJni(0.0)", "setMasterVolumeJni(1.0)",
				"setMasterVolumeJni(0.0)", "setMasterVolumeJni(1.0)"), Game.calls());
	}

	@Test
	public void resumeReportsTheAdConversionUrl() {
		Game.launch();
		Intent launcher = new Intent(Intent.ACTION_VIEW, Uri.parse("bravelyarchive://campaign/7"));
		// The second launch carries VIEW data. Index 0 is the report from the first launch, whose
		// intent has no data, and index 1 is from this launch.
		Robolectric.buildActivity(GameActivity.class, launcher).setup();

		List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag("Cocos2dxAdManager");
		assertEquals("conversion: null", reports.get(0).msg);
		assertEquals("conversion: bravelyarchive://campaign/7", reports.get(1).msg);
	}
}
