package com.alipay.sdk.app;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * For tests: makes the Alipay stand-in pay as the platform would. It gives the server the payment
 * notice at the order's notify_url, then answers "9000"; {@link #unpaid()} gives the stand-in its
 * unpaid answer back.
 */
public class PayingAlipay {
	private static final PayTask.Answer UNPAID = PayTask.answer;

	public static void pay() {
		PayTask.answer = payInfo -> {
			notice(field(payInfo, "notify_url"), field(payInfo, "out_trade_no"), field(payInfo, "total_fee"));
			return "resultStatus={9000};memo={处理成功};result={" + payInfo + "&success=\"true\"}";
		};
	}

	public static void unpaid() {
		PayTask.answer = UNPAID;
	}

	/** The platform's notice that the order was paid; returns the server's answer ("success"). */
	public static String notice(String notifyUrl, String orderNo, String fee) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(notifyUrl).openConnection();
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(("out_trade_no=" + URLEncoder.encode(orderNo, "UTF-8") + "&total_fee=" + URLEncoder.encode(fee, "UTF-8")
						+ "&trade_status=TRADE_SUCCESS").getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = c.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A key="value" of the signed order. */
	private static String field(String payInfo, String key) {
		int from = payInfo.indexOf(key + "=\"") + key.length() + 2;
		return payInfo.substring(from, payInfo.indexOf('"', from));
	}
}
