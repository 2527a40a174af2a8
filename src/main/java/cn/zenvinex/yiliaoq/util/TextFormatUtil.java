/*
 * Null-safe string helpers, an MD5 hex digest for passwords, lenient integer parsing and date
 * formatting.
 */
package cn.zenvinex.yiliaoq.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TextFormatUtil {

	/** Display text: null becomes "". */
	public static String format(String text) {
		return text == null ? "" : text;
	}

	/** True for null or blank text. */
	public static boolean isEmpty(String text) {
		return text == null || text.trim().length() == 0;
	}

	public static boolean isSame(String first, String second) {
		// Null-safe equality: two nulls are the same, but null and "" are not.
		return first == null ? second == null : first.equals(second);
	}

	/** The password as sent to the server and stored: its MD5 digest in lower-case hex. */
	public static String encrypt(String password) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] hash = digest.digest(password.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : hash) {
				// b & 0xff turns a signed byte into 0 to 255 before formatting: -1 becomes 255,
				// "ff", and 10 becomes "0a", so the result is always 32 characters.
				hex.append(String.format(Locale.US, "%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5 and UTF-8, so these checked exceptions are
			// rethrown as unchecked.
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The number in the text, or 0 when there is none. */
	public static int parseInt(String text) {
		try {
			// " 42 " gives 42; "4.2", "abc", an out-of-range number and null all end in the catch
			// and give 0.
			return Integer.parseInt(text.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** Date and time of a millisecond timestamp, e.g. 2015-06-01 14:30. */
	public static String formatTime(long millis) {
		// A new formatter for each call keeps concurrent calls apart, since SimpleDateFormat holds
		// state; the device's default time zone is used.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
	}

	/** Date of a millisecond timestamp, e.g. 2015-06-01. */
	public static String formatDate(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
	}
}
