package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Replacement for the afinal HTTP helper: download() fetches a URL into a file with
 * HttpURLConnection on its own thread and reports progress, the file or the failure on the main
 * thread.
 */
public class FinalHttp {
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Always fetches the whole file (isResume is not supported), overwriting target. onLoading
	 * follows each block read when the server gives the length; onFailure gets the HTTP status, or
	 * 0 when the connection fails.
	 */
	public void download(final String url, final String target, boolean isResume, final AjaxCallBack<File> callBack) {
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					final int code = conn.getResponseCode();
					if (code >= 300) {
						conn.disconnect();
						fail(callBack, new IOException("HTTP " + code), code);
						return;
					}
					final long count = conn.getContentLength();
					InputStream in = conn.getInputStream();
					FileOutputStream out = new FileOutputStream(target);
					byte[] buf = new byte[8192];
					long current = 0;
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
						current += n;
						if (count > 0) {
							final long done = current;
							handler.post(new Runnable() {
								@Override
								public void run() {
									callBack.onLoading(count, done);
								}
							});
						}
					}
					out.close();
					in.close();
					conn.disconnect();
					handler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(new File(target));
						}
					});
				} catch (IOException e) {
					fail(callBack, e, 0);
				}
			}
		}.start();
	}

	private void fail(final AjaxCallBack<File> callBack, final Throwable t, final int code) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(t, code, t.getMessage());
			}
		});
	}
}
