package com.dormevo.wnopos.util;

/**
 * Helper for the language setting.
 */
public final class LocaleUtils {

    /**
     * Locales by the index stored in prefLang.
     */
    private static final String[] LOCALES = {"en_US", "zh_TW", "es_ES", "it_IT", "de_DE", "el_GR",
            "zh_CN", "fr_FR", "pt_BR", "nl_NL", "hu_HU", "in_ID", "ru_RU", "da_DK", "fi_FI",
            "sv_SE", "nb_NO", "ja_JP", "ko_KR", "th_TH", "tr_TR", "cs_CZ", "ca_ES", "uk_UA",
            "tl_PH", "vi_VN"};

    /**
     * @param code the language index stored in prefLang, "0" to "25"
     * @return language and country joined by "_", e.g. "1" gives "zh_TW"; "en_US" for any other
     *         code
     */
    public static String formatLocale(String code) {
        try {
            int index = Integer.parseInt(code);
            if (index >= 0 && index < LOCALES.length) {
                return LOCALES[index];
            }
        } catch (NumberFormatException e) {
            // not an index: the default below
        }
        return LOCALES[0];
    }
}
