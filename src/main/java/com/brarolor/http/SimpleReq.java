package com.brarolor.http;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * A Volley request whose reply is always read as UTF-8 (StringRequest falls back to ISO-8859-1
 * when the server names no charset). With a map it is a POST carrying the map as its form body.
 */
public class SimpleReq extends Request<String> {
	private final Response.Listener<String> mListener;
	private Map<String, String> mParams;

	// GET
	public SimpleReq(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(Method.GET, url, errorListener);
		mListener = listener;
	}

	// POST
	public SimpleReq(String url, Map<String, String> params, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(Method.POST, url, errorListener);
		mListener = listener;
		mParams = params;
	}

	@Override
	public Map<String, String> getParams() {
		return mParams;
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		return Response.success(new String(response.data, Charset.forName("UTF-8")),
				HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(String response) {
		mListener.onResponse(response);
	}
}
