package com.sensorsdata.analytics.android.app.utils;

/**
 * 字符串处理辅助类 {@link StringUtils}
 *
 */
public class StringUtils {
    private StringUtils() {
    }

    /**
     * 判断两个字符串是否相等
     *
     * @param cs  字符串
     * @param cs2 另外一个字符串
     * @return true 两者相同， false 两者不同
     */
    public static boolean equals(final CharSequence cs, final CharSequence cs2) {
        // Same reference, including both null, counts as equal.
        if (cs == cs2) {
            return true;
        }
        if (cs == null || cs2 == null) {
            return false;
        }
        int length;
        if ((length = cs.length()) == cs2.length()) {
            // Two Strings use String.equals. Other CharSequences are compared char by char, so a
            // String and a StringBuilder holding "ab" are equal.
            if (cs instanceof String && cs2 instanceof String) {
                return cs.equals(cs2);
            } else {
                for (int i = 0; i < length; i++) {
                    if (cs.charAt(i) != cs2.charAt(i)) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 判断字符串是否为 null 或长度为 0
     *
     * @param s 目标字符串
     * @return {@code true}: 空<br> {@code false}: 不为空
     */
    public static boolean isEmpty(final CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * 判断字符串是否为 null 或全为空格
     *
     * @param s 目标字符串
     * @return {@code true}: null 或全空格<br> {@code false}: 不为null 且不全空格
     */
    public static boolean isSpace(final String s) {
        return (s == null || s.trim().length() == 0);
    }

    /**
     * null 转为长度为 0 的字符串
     *
     * @param s 待转字符串
     * @return s 为 null 转为长度为 0 字符串，否则不改变
     */
    public static String null2Length0(final String s) {
        return s == null ? "" : s;
    }

    /**
     * 返回字符串长度
     *
     * @param s 目标字符串
     * @return s 为 null 返回 0 ，否则返回字符串长度
     */
    public static int length(final CharSequence s) {
        return s == null ? 0 : s.length();
    }

    /**
     * 首字母大写
     *
     * @param s 目标字符串
     * @return 首字母大写字符串
     */
    public static String upperFirstLetter(final String s) {

        if (isEmpty(s) || !Character.isLowerCase(s.charAt(0))) {
            return s;
        }
        // Subtracting 32 maps ASCII 'a'..'z' to upper case; for example 'a' (97) becomes 'A' (65).
        return String.valueOf((char) (s.charAt(0) - 32)) + s.substring(1);
    }

    /**
     * 首字母小写
     *
     * @param s 目标字符串
     * @return 首字母小写字符串
     */
    public static String lowerFirstLetter(final String s) {
        if (isEmpty(s) || !Character.isUpperCase(s.charAt(0))) {
            return s;
        }
        // Adding 32 maps ASCII 'A'..'Z' to lower case; for example 'B' (66) becomes 'b' (98).
        return String.valueOf((char) (s.charAt(0) + 32)) + s.substring(1);
    }

    /**
     * 反转字符串
     *
     * @param s 目标字符串
     * @return 反转字符串
     */
    public static String reverse(final String s) {
        int len = length(s);
        // A null string has length 0 here, so null is returned unchanged.
        if (len <= 1) return s;
        // Swaps mirrored pairs up to the middle. For "abcde", mid = 2, 'a'/'e' and 'b'/'d' are
        // swapped, and 'c' stays in place.
        int mid = len >> 1;
        char[] chars = s.toCharArray();
        char c;
        for (int i = 0; i < mid; ++i) {
            c = chars[i];
            chars[i] = chars[len - i - 1];
            chars[len - i - 1] = c;
        }
        return new String(chars);
    }

}
