/*
 * Checks email address strings and splits them into their parts.
 */
package com.lorrania.foreign.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmailUtil {
    public static String validateEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return "账号不能为空";
        } else {
            Pattern pattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
            Matcher matcher = pattern.matcher(email);
            return !matcher.matches() ? "邮件名称不合法" : null;
        }
    }

    public static boolean isNeteaseEmail(String email) {
        return !TextUtils.isEmpty(email) && (email.endsWith("163.com") || email.endsWith("126.com"));
    }

    public static String[] splitEmail(String email) {
        String[] array = new String[2];
        // split drops trailing empty pieces, so "user@" yields a blank domain and "@host" a blank
        // local part. "a@b@c" keeps only "a" and "b". A null email throws.
        String[] split = email.split("@");
        array[0] = split.length > 0 ? split[0] : "";
        array[1] = split.length > 1 ? split[1] : "";
        return array;
    }
}
