/*
 * Signs request parameters with an MD5 hex digest and encrypts text with DES, returning Base64.
 */
package com.belsarel.util;

import android.util.Base64;

import com.belsarel.app.AppConfig;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 请求签名与密码加密
 */
public class MyCodec {

	/**
	 * 签名：MD5(路径 + 按键排序的 key=value 以 & 连接 + 当前用户的 secretKey)，小写十六进制
	 */
	public static String sign(String path, TreeMap<String, Object> params) {
		StringBuilder sb = new StringBuilder(path);
		boolean first = true;
		// The TreeMap orders keys, so the same parameters always sign the same way whatever order
		// they were put in.
		for (Map.Entry<String, Object> e : params.entrySet()) {
			if (!first) {
				sb.append('&');
			}
			first = false;
			// For path "/a" and params {b=2, a=1}, this builds "/aa=1&b=2"; a null value adds just
			// "b=".
			sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
		}
		// With no user or no secretKey, the digest covers only the path and parameters.
		if (AppConfig.users != null && AppConfig.users.getSecretKey() != null) {
			sb.append(AppConfig.users.getSecretKey());
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff stops sign extension, so byte -1 prints as "ff" and not as a negative
				// value.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			// MD5 and UTF-8 are always available on Java, so the checked exceptions are wrapped as
			// unchecked.
			throw new IllegalStateException(e);
		}
	}

	/** DES 加密，结果为不换行的 Base64 */
	public static String encrypt(String plain, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE,
				SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
		// NO_WRAP leaves out line breaks, so the result can go straight into a request field.
		return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
