/*
 * Measures and empties the app's internal and external cache directories. getTotalCacheSize adds
 * up both trees recursively and formats the bytes. clearAllCache deletes everything under both
 * roots but leaves the two root directories in place.
 */
package com.brarolor.utils;

import android.content.Context;

import java.io.File;

/**
 * 缓存的大小与清理（内部缓存目录和外部缓存目录）
 */
public class DataCleanManager {

	public static String getTotalCacheSize(Context context) throws Exception {
		long size = getFolderSize(context.getCacheDir())
				+ getFolderSize(context.getExternalCacheDir());
		return getFormatSize(size);
	}

	public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		deleteDir(context.getExternalCacheDir());
	}

	private static void deleteDir(File dir) {
		if (dir == null || !dir.exists()) {
			return;
		}
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				// Contents go first because File.delete fails on a directory that is not empty.
				if (child.isDirectory()) {
					deleteDir(child);
				}
				child.delete();
			}
		}
	}

	private static long getFolderSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (!file.isDirectory()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFolderSize(child);
			}
		}
		return size;
	}

	private static String getFormatSize(long size) {
		if (size < 1024) {
			return size + "B";
		}
		String[] units = { "KB", "MB", "GB" };
		double value = size;
		int i = -1;
		// Example: 1536000 bytes becomes 1500 (KB) and then 1.4648, stopping at "1.46MB". The loop
		// never goes past GB.
		while (value >= 1024 && i < units.length - 1) {
			value /= 1024;
			i++;
		}
		return String.format("%.2f%s", value, units[i]);
	}
}
