/*
 * Checks whether a string is exactly eleven digits starting with 1, using one shared precompiled
 * pattern.
 */
package com.eltavel.video.core.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtil {

    private static Pattern phonePattern = Pattern.compile("^1[0-9]{10}$");

    public static boolean simpleMobilePhoneValid(String phone) {
        Matcher matcher = phonePattern.matcher(phone);
        // The whole string must match, so "+8613800000000" or a trailing space fails.
        return matcher.matches();
    }
}
