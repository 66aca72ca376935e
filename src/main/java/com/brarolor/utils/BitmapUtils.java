/*
 * Loads an image file at a reduced power-of-two sample size, and saves bitmaps as JPEG files in
 * the app's image folder on external storage.
 */
package com.brarolor.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

	/**
	 * 按2的幂缩小读取，使图片不超过 maxW x maxH；读不出时返回 null
	 */
	public static Bitmap getBitmapFromFile(File file, int maxW, int maxH) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the image size into options and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		int sampleSize = 1;
		// Example for a 3000x2000 image and an 800x800 bound: 3000/1 and 3000/2 are over 800,
		// while 3000/4 = 750 and 2000/4 = 500 fit, so the image is decoded at a quarter of its
		// size.
		while (options.outWidth / sampleSize > maxW
				|| options.outHeight / sampleSize > maxH) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	/**
	 * 保存为 /braroLor/image/name.jpg，返回文件路径；失败返回 null
	 */
	public static String saveBitmap(String name, Bitmap bitmap) {
		String dir = FileUtils.getApkFile("/braroLor/image/");
		if (dir == null) { // 没有外部存储
			return null;
		}
		File file = new File(dir, name + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return file.getPath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
