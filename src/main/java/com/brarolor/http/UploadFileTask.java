/*
 * Each task is used once: callers add parameters, then execute with a path. The background step
 * writes a multipart body by hand and reads the whole reply as UTF-8, and the main-thread step
 * decides between success and error from the parsed status. The two steps share errMsg, which is
 * set only when an IOException is caught.
 */
package com.brarolor.http;

import android.os.AsyncTask;

import com.brarolor.bean.BaseResult;
import com.brarolor.common.Config;
import com.brarolor.utils.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Uploads one file as a multipart POST to HostProvider.getHost(urlPath), with the base parameters
 * (client, token, uid) and any added ones. execute(filePath). The listener hears on the main
 * thread, with urlPath as the tag.
 */
public class UploadFileTask extends AsyncTask<String, Void, String> {
	private static final String BOUNDARY = "----brarolorUploadBoundary";
	private String urlPath;
	private UploadListener listener;
	/**
	 * Parameters must be added before execute, since doInBackground reads this map once while
	 * building the body.
	 */
	private Map<String, String> params = ParamsProvider.getBaseMap();
	private String errMsg;

	public UploadFileTask(String urlPath, UploadListener listener) {
		this.urlPath = urlPath;
		this.listener = listener;
	}

	/**
	 * 语音时长 mm:ss
	 */
	public void addTimeParams(String mmss) {
		params.put(ParamName.time_long, mmss);
	}

	public void setAddParams(String key, String value) {
		params.put(key, value);
	}

	@Override
	protected void onPreExecute() {
		listener.onPreExecute(urlPath);
	}

	@Override
	protected String doInBackground(String... files) {
		// execute needs at least one path; only the first is uploaded.
		File file = new File(files[0]);
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(HostProvider.getHost(urlPath)).openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			OutputStream out = conn.getOutputStream();
			StringBuilder sb = new StringBuilder();
			// Each parameter becomes its own form part ahead of the file part; for example uid=7
			// writes the boundary line, a Content-Disposition line naming uid, a blank line, then
			// 7.
			for (Map.Entry<String, String> entry : params.entrySet()) {
				sb.append("--").append(BOUNDARY).append("\r\n")
						.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"\r\n\r\n")
						.append(entry.getValue()).append("\r\n");
			}
			sb.append("--").append(BOUNDARY).append("\r\n")
					.append("Content-Disposition: form-data; name=\"file\"; filename=\"").append(file.getName()).append("\"\r\n")
					.append("Content-Type: application/octet-stream\r\n\r\n");
			out.write(sb.toString().getBytes("UTF-8"));
			InputStream in = new FileInputStream(file);
			copy(in, out);
			in.close();
			// The closing boundary, with its trailing dashes, must follow the file bytes or the
			// multipart body is incomplete.
			out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			out.close();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream reply = conn.getInputStream();
			copy(reply, body);
			reply.close();
			conn.disconnect();
			return body.toString("UTF-8");
		} catch (IOException e) {
			// A missing file also lands here, since FileNotFoundException is an IOException;
			// returning null tells onPostExecute to report errMsg.
			errMsg = e.getMessage();
			return null;
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (result == null) {
			listener.onError(urlPath, errMsg);
			return;
		}
		BaseResult baseResult = JsonParser.getEntity(result, BaseResult.class);
		if (baseResult != null && baseResult.getStatus() == Config.SUCCESS_CODE) {
			listener.onFinishExecute(urlPath, result);
		} else {
			// When getEntity returns null, the raw reply text is passed as the message instead of
			// the info field.
			listener.onError(urlPath, baseResult == null ? result : baseResult.getInfo());
		}
	}
}
