package com.dalveren.topup.utils;

/**
 * Rejoins the first two parts of an address that was split on ':', as they stood before the split;
 * the caller appends the third part.
 */
public class Base {
    public static String base68(String a, String b) {
        return a + ":" + b + ":";
    }
}
