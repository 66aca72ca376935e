package com.easefun.polyvsdk;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the Polyv video platform helpers the project calls.
 */
public class SDKUtil {

	/** The file's text (UTF-8), or null when it cannot be read. */
	public static String getFile2String(File file) {
		try {
			FileInputStream in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** The first folder of a segment path: "/vpid/x.ts" gives "vpid". */
	public static String getVpidFromTsUrl(String tsUrl) {
		String path = tsUrl.startsWith("/") ? tsUrl.substring(1) : tsUrl;
		int end = path.indexOf('/');
		return end < 0 ? "" : path.substring(0, end);
	}

	/** Lower-case hex MD5 of the UTF-8 text. */
	public static String MD5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(Charset.forName("UTF-8")));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The stack trace as text; callers pass -1 (all lines), which is all this gives. */
	public static String getExceptionFullMessage(Throwable t, int lines) {
		StringWriter out = new StringWriter();
		t.printStackTrace(new PrintWriter(out));
		return out.toString();
	}
}
