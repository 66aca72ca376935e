/*
 * Checks offline video files in the SDK client's download directory, builds playback URIs and
 * sends view statistics over HTTP. Files are found by the name vid_bitrate plus an extension. An
 * HLS download passes only when its playlist, every segment the playlist names and its key file
 * all exist. The stat methods sign some of their fields with MD5 and pass the URL to a blocking
 * GET whose failures are only logged.
 */
package com.easefun.polyvsdk.ijk;

import android.net.Uri;
import android.util.Log;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.SDKUtil;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IjkUtil {
	
	private static final String TAG = "IjkUtil";
	


	/**
	 * 验证m3u8视频文件完整性
	 * @param vid
	 * @param bitrate
	 * @return 1 验证通过
	 *         2 m3u8文件不存在
	 *         3 m3u8文件内容无效
	 *         4 m3u8文件没有一个ts碎片索引
	 *         5 ts碎片索引不存在
	 *         6 key不存在
	 */
	public static int validateM3U8Video(String vid, int bitrate) {
		// A missing download directory returns 2, the same code as a missing playlist.
		if (PolyvSDKClient.getInstance().getDownloadDir() == null) {
			return 2;
		}
		StringBuilder m3u8SB = new StringBuilder();
		// The playlist path is dir/vid_bitrate.m3u8; for example, vid "abc" at bitrate 1 gives
		// dir/abc_1.m3u8.
		m3u8SB.append(PolyvSDKClient.getInstance().getDownloadDir().getAbsolutePath())
							.append(File.separator)
							.append(vid)
							.append("_")
							.append(bitrate)
							.append(".m3u8");
		File m3u8 = new File(m3u8SB.toString());
		if (!m3u8.exists()) {
			return 2;
		} else {
			String m3u8Body = SDKUtil.getFile2String(m3u8);
			if (SDKUtil.isEmpty(m3u8Body)) {
				return 3;
			} else {
				List<String> tsList = getTSFileList(m3u8Body);
				if (tsList.size() == 0) {
					return 4;
				} else {
					// Checking stops at the first missing segment and returns 5.
					for (String path : tsList) {
						File tsFile = new File(path);
						if (!tsFile.exists()) {
							return 5;
						}
					}
				}
			}
		}
		// validate key
		StringBuilder keySB = new StringBuilder();
		// The key file is checked only after the playlist and all segments pass, so code 6 means
		// they exist.
		keySB.append(PolyvSDKClient.getInstance().getDownloadDir().getAbsolutePath())
							.append(File.separator)
							.append(vid)
							.append("_")
							.append(bitrate)
							.append(".key");
		File key = new File(keySB.toString());
		if (!key.exists()) {
			return 6;
		}
		return 1;
	}
	
	private static List<String> getTSFileList(String m3u8data) {
		// Because . does not match line breaks, each match runs from a slash to the last "ts" on
		// its line.
		Pattern p = Pattern.compile("/.*ts");
		Matcher m = p.matcher(m3u8data);
		List<String> tsFilePaths = new ArrayList<String>();
		PolyvSDKClient client = PolyvSDKClient.getInstance();
		StringBuilder filePath = new StringBuilder();
		while (m.find()) {
			String tsPath = m.group();
			String vpid = SDKUtil.getVpidFromTsUrl(tsPath);
			// The builder is emptied and reused for each match.
			filePath.delete(0, filePath.length());
			// Each segment is looked for under a sub-directory named by its vpid. The matched text
			// starts with a slash, so the joined path has a doubled separator, which java.io.File
			// normalizes.
			filePath.append(client.getDownloadDir().getAbsolutePath())
					.append(File.separator)
					.append(vpid)
					.append(File.separator)
					.append(tsPath);
			tsFilePaths.add(filePath.toString());
		}
		return tsFilePaths;
	}
	
	/**
	 * Returns dir/vid_bitrate.mp4 when it exists and null otherwise, including when no download
	 * directory is set.
	 */
	static File validateMP4Video(String vid, int bitrate) {
		if (PolyvSDKClient.getInstance().getDownloadDir() == null) {
			return null;
		}
		StringBuilder mp4SB = new StringBuilder();
		mp4SB.append(PolyvSDKClient.getInstance().getDownloadDir().getAbsolutePath())
							.append(File.separator)
							.append(vid)
							.append("_")
							.append(bitrate)
							.append(".mp4");
		File mp4 = new File(mp4SB.toString());
		if (!mp4.exists()) {
			return null;
		}
		return mp4;
	}
	
	static Uri getLocalM3U8Uri(String pid, String vid, int bitrate) {
		// A new millisecond timestamp is signed together with vid, and both go into the loopback
		// query along with pid.
		String ts = String.valueOf(System.currentTimeMillis());
		String sign = PolyvSDKClient.getInstance().getSignToString(ts, vid);
		StringBuilder videoUri = new StringBuilder();
		videoUri.append("http://127.0.0.1:")
					.append(PolyvSDKClient.getInstance().getPort())
					.append("/hls/")
					.append(vid)
					.append("_")
					.append(bitrate)
					.append(".m3u8?ts=")
					.append(ts)
					.append("&sign=")
					.append(sign)
					.append("&pid=")
					.append(pid);
		return Uri.parse(videoUri.toString());
	}
	
	/**
	 * The absolute path is parsed as a URI with no scheme.
	 */
	static Uri getLocalMP4Uri(File file) {
		return Uri.parse(file.getAbsolutePath());
	}
	
	/**
	 * 点播发送统计请求
	 * @param pid
	 * @param vid
	 * @param flow
	 * @param pd
	 * @param sd
	 * @param cts
	 * @param duration
	 */
	static void statDemand(String pid, String vid, long flow, int pd, int sd, int cts, int duration) {
		String ts = String.valueOf(System.currentTimeMillis());
		StringBuilder plainSign = new StringBuilder();
		// Only pid, vid, flow, pd and cts enter the signature; sd, uid, duration and ts are sent
		// unsigned.
		plainSign.append("rtas.net")
						 .append(pid)
						 .append(vid)
						 .append(flow)
						 .append(pd)
						 .append(cts);
		String sign = SDKUtil.MD5(plainSign.toString());
		
		StringBuilder urlSB = new StringBuilder();
		// session_id and param1 to param4 are sent empty, and the SDK identifier string becomes
		// the value of param5.
		urlSB.append("http://prtas.videocc.net/v1/view")
					.append("?pid=")
					.append(pid)
					.append("&uid=")
					.append(PolyvSDKClient.getInstance().getUserId())
					.append("&vid=")
					.append(vid)
					.append("&flow=")
					.append(flow)
					.append("&pd=")
					.append(pd)
					.append("&sd=")
					.append(sd)
					.append("&ts=")
					.append(ts)
					.append("&sign=")
					.append(sign)
					.append("&session_id=")
					.append("&param1=")
					.append("&param2=")
					.append("&param3=")
					.append("&param4=")
					.append("&param5=")
					.append("polyv-android-sdk1.0.16")
					.append("&cts=")
					.append(cts)
					.append("&duration=")
					.append(duration);
		sendHttpRequest(urlSB.toString());
	}
	
	/**
	 * The live version signs pid, channelId, flow and pd, and sends the same query shape with cid
	 * instead of vid and with no cts or duration.
	 */
	static void statLive(String pid, String uid, String channelId, long flow, int pd, int sd) {
		String ts = String.valueOf(System.currentTimeMillis());
		StringBuilder plainSign = new StringBuilder();
		plainSign.append("rtas.net")
						 .append(pid)
						 .append(channelId)
						 .append(flow)
						 .append(pd);
		String sign = SDKUtil.MD5(plainSign.toString());
		
		StringBuilder urlSB = new StringBuilder();
		urlSB.append("http://rtas.videocc.net/v1/view")
					.append("?pid=")
					.append(pid)
					.append("&uid=")
					.append(uid)
					.append("&cid=")
					.append(channelId)
					.append("&flow=")
					.append(flow)
					.append("&pd=")
					.append(pd)
					.append("&sd=")
					.append(sd)
					.append("&ts=")
					.append(ts)
					.append("&sign=")
					.append(sign)
					.append("&session_id=")
					.append("&param1=")
					.append("&param2=")
					.append("&param3=")
					.append("&param4=")
					.append("&param5=")
					.append("polyv-android-sdk1.0.16");
		sendHttpRequest(urlSB.toString());
	}
	
	/**
	 * The request runs synchronously, and Android rejects network calls on the main thread, so
	 * callers must run this on a background thread.
	 */
	private static void sendHttpRequest(final String urlStr) {
		try {
			URL url = new URL(urlStr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(30000);
			conn.setRequestMethod("GET");
			conn.addRequestProperty("User-Agent", "polyv-android-sdk");
			conn.connect();
			// Only the response code is read, for logging. Errors are logged and swallowed, so
			// callers never see a failure.
			int code = conn.getResponseCode();
			Log.d(TAG, urlStr+" responseCode = "+code);
		} catch (MalformedURLException e) {
			Log.e(TAG, SDKUtil.getExceptionFullMessage(e, -1));
		} catch (IOException e) {
			Log.e(TAG, SDKUtil.getExceptionFullMessage(e, -1));
		}
	}
	
}
