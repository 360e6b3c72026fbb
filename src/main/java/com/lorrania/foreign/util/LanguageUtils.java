package com.lorrania.foreign.util;

import java.util.Locale;

/**
 * The system language, as the default locale gives it.
 */
public class LanguageUtils {

    /** The language code, e.g. "en" or "zh". */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static boolean isChinese() {
        return "zh".equalsIgnoreCase(getSystemLanguage());
    }
}
