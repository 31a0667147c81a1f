package com.dormevo.product.util;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Patterns for checking user input.
 */
public final class ValidationPatterns {

    /** An e-mail address. */
    public static final Pattern EMAIL_PATTERN = Patterns.EMAIL_ADDRESS;

    /** An IPv4 address. */
    public static final Pattern IP_ADDRESS = Patterns.IP_ADDRESS;
}
