/*
 * Removes every character except letters, digits and '_' from text entering an account field.
 */
package com.dormevo.product.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets only letters, digits and '_' into an account name.
 */
public final class AccountInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
            int dend) {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isLetterOrDigit(c) || c == '_') {
                sb.append(c);
            }
        }
        // Null keeps the edit as typed; otherwise the kept characters replace it, e.g. "a-b"
        // becomes "ab".
        return sb.length() == end - start ? null : sb.toString();
    }
}
