/*
 * Robolectric tests of GameUtil: the tag shape of its debug logs, the silencing of every log,
 * assert and trace call when its debug flag is off, trace files, and how it finds mounted paths
 * and the SD card. The SD card test writes a real vold.fstab on the host and restores it
 * afterwards.
 */
package com.zaldarix.bravelyarchive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class GameUtilTest {

	@Test
	public void debugLogsCarryAClassMethodLineTag() {
		Game.launch();
		boolean found = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.msg.equals(GameActivity.getWritablePathInJava())) {
				// The launch logs the writable path at DEBUG under a tag of the form
				// Class#method:line, for example GameActivity#onCreate:42.
				assertTrue(item.tag, item.tag.matches("GameActivity#\\w+:\\d+"));
				assertEquals(android.util.Log.DEBUG, item.type);
				found = true;
			}
		}
		assertTrue(found);
	}

	@Test
	public void withTheDebugFlagOffNothingIsLoggedOrAsserted() throws Exception {
		// isDebuggable runs first, and the reflective write then replaces whatever value it left
		// in the static field.
		GameUtil.isDebuggable();
		Field flag = GameUtil.class.getDeclaredField("isDebuggableFlag");
		flag.setAccessible(true);
		flag.setBoolean(null, false);
		ShadowLog.clear();
		try {
			GameUtil.LogI("info");
			GameUtil.LogD("debug");
			GameUtil.LogW("warning");
			GameUtil.LogE("error");
			GameUtil.LogE("error", new RuntimeException());
			GameUtil.Assert(false, "ignored without debug mode");
			GameUtil.startMethodTraceing("off");
			assertTrue(ShadowLog.getLogs().isEmpty());
			assertFalse(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "off.trace").exists());
		} finally {
			// The flag is set back to true, not to its earlier value.
			flag.setBoolean(null, true);
		}
	}

	@Test
	public void methodTracingWritesATraceFile() {
		// The trace file is named after the argument plus ".trace" and placed in the external
		// files directory.
		GameUtil.startMethodTraceing("battle");
		GameUtil.stopMethodTraceing();
		assertTrue(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "battle.trace").exists());
	}

	@Test
	public void mountedPathsAreFoundInProcMounts() {
		// Relies on /proc being mounted on the host that runs the tests.
		assertTrue(GameUtil.isMounted("/proc"));
		assertFalse(GameUtil.isMounted("/no/such/mount"));
	}

	@Test
	public void sdCardIsTheFirstMountedPathOfVoldFstab() throws Exception {
		Path fstab = Paths.get("/system/etc/vold.fstab");
		byte[] before = Files.exists(fstab) ? Files.readAllBytes(fstab) : null;
		// Creates the parent directories only if they are missing; created then holds /system/etc,
		// which the finally block deletes together with its parent.
		Path created = Files.exists(fstab.getParent()) ? null : Files.createDirectories(fstab.getParent());
		try {
			Files.write(fstab, ("# vold\n"
					+ "dev_mount sdcard /no/such/mount auto /devices/platform/mmc\n"
					+ "dev_mount internal /proc auto /devices/virtual\n"
					+ "fuse_mount\tusb\t/sys\tauto\n"
					+ "mount none /dev auto\n").getBytes());
			// The sdcard entry's /no/such/mount is not mounted and is skipped, so the next
			// dev_mount path, /proc, is returned.
			assertEquals("/proc", GameUtil.getMountSd());

			// A built-in (not removable) external storage is no SD card.
			ShadowEnvironment.setExternalStorageDirectory(Paths.get("/proc"));
			// External storage at /proc that is not removable disqualifies /proc. The
			// tab-separated fuse_mount line then gives /sys.
			assertEquals("/sys", GameUtil.getMountSd());
			ShadowEnvironment.setExternalStorageRemovable(Environment.getExternalStorageDirectory(), true);
			assertEquals("/proc", GameUtil.getMountSd());

			Files.write(fstab, "dev_mount sdcard /no/such/mount auto\n".getBytes());
			// When no listed path is mounted, the result is null.
			assertNull(GameUtil.getMountSd());
		} finally {
			if (before != null) {
				Files.write(fstab, before);
			} else {
				Files.delete(fstab);
			}
			if (created != null) {
				Files.delete(created);
				Files.delete(created.getParent());
			}
		}
	}
}
