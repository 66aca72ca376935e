/*
 * Decodes the key, signs the UTF-8 bytes of content, and returns the signature as one line of
 * Base64 with no line breaks.
 */
package com.brarolor.pay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝订单签名：SHA1withRSA，私钥为 Base64 编码的 PKCS8。
 */
public class SignUtils {

	public static String sign(String content, String rsaPrivateKey) {
		try {
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(rsaPrivateKey, Base64.DEFAULT));
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			// Any failure, from bad Base64 to an unsupported algorithm, surfaces as this one
			// unchecked exception with its cause attached.
			throw new IllegalArgumentException("cannot sign with the given RSA key", e);
		}
	}
}
