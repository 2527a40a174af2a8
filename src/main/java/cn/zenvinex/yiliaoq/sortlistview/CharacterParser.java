package cn.zenvinex.yiliaoq.sortlistview;

import android.icu.text.Transliterator;

/**
 * Spells Chinese characters in pinyin, lower case and without tones; every other character is
 * kept as it is. "张三" gives "zhangsan", "Li 四" gives "Li si".
 */
public class CharacterParser {

	private static CharacterParser instance;

	private final Transliterator transliterator = Transliterator
			.getInstance("Han-Latin; Latin-ASCII");

	private CharacterParser() {
	}

	public static synchronized CharacterParser getInstance() {
		if (instance == null) {
			instance = new CharacterParser();
		}
		return instance;
	}

	/**
	 * A null text gives "".
	 */
	public String getPinyin(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		StringBuilder hanRun = new StringBuilder();
		for (int i = 0; i < text.length();) {
			int codePoint = text.codePointAt(i);
			if (Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN) {
				hanRun.appendCodePoint(codePoint);
			} else {
				appendPinyin(builder, hanRun);
				builder.appendCodePoint(codePoint);
			}
			i += Character.charCount(codePoint);
		}
		appendPinyin(builder, hanRun);
		return builder.toString();
	}

	/**
	 * A run of characters is spelled as a whole, so that words read as words ("重庆" gives
	 * "chongqing"); the spaces put between syllables are dropped.
	 */
	private void appendPinyin(StringBuilder builder, StringBuilder hanRun) {
		if (hanRun.length() > 0) {
			builder.append(transliterate(hanRun.toString()).replace(" ", ""));
			hanRun.setLength(0);
		}
	}

	private synchronized String transliterate(String text) {
		return transliterator.transliterate(text);
	}
}
