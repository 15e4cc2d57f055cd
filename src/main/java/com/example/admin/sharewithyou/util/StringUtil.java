/*
 * Treats null, whitespace-only text and the exact string "null" as empty.
 */
package com.example.admin.sharewithyou.util;

public class StringUtil {

    /**
     * null、空白或"null"都视为空
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0 || s.equals("null");
    }
}
