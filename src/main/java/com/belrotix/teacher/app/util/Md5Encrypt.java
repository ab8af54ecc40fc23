package com.belrotix.teacher.app.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要：32 位小写十六进制
 */
public class Md5Encrypt {

	/**
	 * MD5 of the UTF-8 bytes of text, as 32 lowercase hex digits. null counts as "".
	 */
	public static String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest((text == null ? "" : text).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(32);
			for (byte b : bytes) {
				sb.append(Character.forDigit((b >> 4) & 0xf, 16));
				sb.append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The password hash sent at registration; the same digest as md5, so a password set by reset
	 * matches the one registration stored.
	 */
	public static String encrypt(String text) {
		return md5(text);
	}

	/**
	 * Token sent with an SMS code request: the MD5 of the data it goes with.
	 */
	public static String makeToken(String data) {
		return md5(data);
	}
}
