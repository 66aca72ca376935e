/*
 * Downloads a voice file over HTTP into the app's voiceFiles folder. The file is named from the
 * URL's hash, so a repeated request finds the cached copy. Data goes into a .tmp file first.
 */
package com.brarolor.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 语音文件下载：同一地址总是对应同一个缓存文件
 */
public class VoiceLoader {

	/**
	 * 阻塞下载（在后台线程调用），已缓存则直接返回；失败返回 null
	 */
	public static String downLoad(String url) {
		String dir = FileUtils.getApkFile("/braroLor/voiceFiles/");
		if (dir == null) { // 没有外部存储
			return null;
		}
		// The name is the hex of String.hashCode, so "a" (hash 97) gives "61.mp3".
		File file = new File(dir, Integer.toHexString(url.hashCode()) + ".mp3");
		if (file.exists()) {
			return file.getPath();
		}
		File temp = new File(file.getPath() + ".tmp");
		try {
			// For HTTP error statuses getInputStream throws, and the method returns null.
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(temp);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.close();
			in.close();
			conn.disconnect();
			// 下载完整后才改名，避免半个文件被当作缓存
			return temp.renameTo(file) ? file.getPath() : null;
		} catch (Exception e) {
			e.printStackTrace();
			// Removes the partial download.
			temp.delete();
			return null;
		}
	}
}
