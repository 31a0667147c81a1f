package com.dormevo.wnopos.dialog;

/**
 * Called with the text the user entered.
 */
public interface TextCallback {

    void onText(String text);
}
