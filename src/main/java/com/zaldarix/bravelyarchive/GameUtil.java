/*
 * Supplies debug-only logging, assertions and method tracing, plus a lookup of a mounted removable
 * storage path. Every logging and tracing method checks isDebuggable, which asks native code once
 * and caches the answer, so the first call needs the native library to load. getMountSd collects
 * mount points from the volume table file and keeps only those that isMounted finds in the
 * kernel's mount list.
 */
package com.zaldarix.bravelyarchive;

import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Pattern;

public class GameUtil {

	// デバッグモード
	private static boolean isDebuggableFlag;
	private static boolean isSetup = false;

	/**
	 * In debug mode a false condition throws, and the catch logs it and ends the process with
	 * status -1; in release mode nothing happens.
	 */
	public static void Assert(boolean condition, String message) {
		try {
			if (isDebuggable() && (condition == false)) {
				throw new RuntimeException(message);
			}
		} catch (Exception e) {
			GameUtil.LogE("Assertion error");
			e.printStackTrace();
			System.exit(-1);
		}
	}
	
	public static void LogI(String msg) {
		if (isDebuggable()) {
			Log.i(getTag(), msg);
		}
	}

	public static void LogD(String msg) {
		if (isDebuggable()) {
			Log.d(getTag(), msg);
		}
	}

	public static void LogW(String msg) {
		if (isDebuggable()) {
			Log.w(getTag(), msg);
		}
	}

	public static void LogE(String msg) {
		if (isDebuggable()) {
			Log.e(getTag(), msg);
		}
	}

	public static void LogE(String msg, Throwable t) {
		if (isDebuggable()) {
			Log.e(getTag(), msg, t);
		}
	}

	/**
	 * ClassName#Method:XXXX
	 * 
	 * @return String
	 */
	private static String getTag() {
		// Frame index 4 is fixed so the tag names the code that called a Log method, skipping
		// getTag and the Log wrapper, so calling getTag through any other depth tags a different
		// frame.
		StackTraceElement trace = Thread.currentThread().getStackTrace()[4];
		String cla = trace.getClassName();

		Pattern pattern = Pattern.compile("[\\.]+");
		String splitedStr[] = pattern.split(cla);
		String simpleClass = splitedStr[splitedStr.length - 1];

		String mthd = trace.getMethodName();
		int line = trace.getLineNumber();

		return simpleClass + "#" + mthd + ":" + line;
	}

	public static void startMethodTraceing(String tag) {
		if (isDebuggable()) {
			Debug.startMethodTracing(tag);
		}
	}

	public static void stopMethodTraceing() {
		if (isDebuggable()) {
			Debug.stopMethodTracing();
		}
	}

	/**
	 * The native flag is read on the first call only, and later calls return the cached value.
	 */
	public static boolean isDebuggable() {
		if (isSetup == false) {
			isSetup = true;
			isDebuggableFlag = NativeMethods.isDebugModeJni();
		}
		return isDebuggableFlag;
	}

	// 有効なSD Card ファイルパスを取得する
	public static String getMountSd() {
		// Third columns of lines starting with dev_mount or fuse_mount are gathered without
		// duplicates, tabs being turned into spaces first.
		Scanner scanner = null;
		String line = "";
		String mount_sdcard = null;
		List<String> list = new ArrayList<String>();
		try {
			File file = new File("/system/etc/vold.fstab");
			scanner = new Scanner(new FileInputStream(file));
			while (scanner.hasNextLine()) {
				line = scanner.nextLine();
				if (line.startsWith("dev_mount") || line.startsWith("fuse_mount")) {
					// fileSystem, deviceTrees, mountPoint,
					String[] columns = line.replaceAll("\t", " ").split(" ");
					String mountPoint = columns[2];
					if (!list.contains(mountPoint)) {
						list.add(mountPoint);
					}
				}
			}
		} catch (FileNotFoundException e) {
			throw new RuntimeException(e);
		} finally {
			if (scanner != null) {
				scanner.close();
			}
		}
		// 取外不可の場合はExternalStorageDirectoryは削除する
		if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD) && !Environment.isExternalStorageRemovable()) {
			// On API 9 and up, a non-removable primary external storage path is dropped from the
			// candidates.
			list.remove(Environment.getExternalStorageDirectory().getPath());
		}
		// マウントされてないディレクトリを削除する
		for (int i = 0; i < list.size(); i++) {
			if (!isMounted(list.get(i))) {
				// Decrementing after removal keeps the index on the element that moved into the
				// freed slot: with [a, b, c] and b unmounted, the next check is c. The first
				// remaining path is returned, or null if none remain.
				list.remove(i--);
			}
		}

		if (list.size() > 0) {
			mount_sdcard = list.get(0);
		}
		return mount_sdcard;
	}

	public static boolean isMounted(String path) {
		boolean mounted = false;
		Scanner scanner = null;
		try {
			File file = new File("/proc/mounts");
			scanner = new Scanner(new FileInputStream(file));
			while (scanner.hasNextLine()) {
				// A match is any line containing the path as a substring, so a shorter path also
				// matches lines for longer paths that begin with it.
				if (scanner.nextLine().contains(path)) {
					mounted = true;
					break;
				}
			}
		} catch (FileNotFoundException e) {
			throw new RuntimeException(e);
		} finally {
			if (scanner != null) {
				scanner.close();
			}
		}
		return mounted;
	}
}
