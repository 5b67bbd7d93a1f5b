/*
 * Tells whether a string holds at least one character, treating null as empty.
 */
package com.bralavo.schoolapp.helper;

public class StringUtils {

    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }
}
