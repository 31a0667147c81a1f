/*
 * Takes the index picked in the language dialog and applies it. The value at that index becomes
 * the printer setting's language, and the label at the same index is shown in the fragment's
 * language field.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.product.c.ResultListener;

final class LanguageSelectListener implements ResultListener {
    final PrinterLayoutFragment fragment;
    private final String[] langValueArray;
    private final String[] langLabelArray;

    /**
     * LanguageSelectListener.
     * @param fragment printer layout fragment
     * @param langValueArray lang value array
     * @param langLabelArray lang label array
     */
    LanguageSelectListener(PrinterLayoutFragment fragment, String[] langValueArray, String[] langLabelArray) {
        this.fragment = fragment;
        this.langValueArray = langValueArray;
        this.langLabelArray = langLabelArray;
    }

    @Override
    public void onResult(Object result) {
        // The result must be an Integer. Both arrays must be parallel and longer than the index,
        // or the lookup throws.
        int index = (Integer) result;
        String selectedValue = langValueArray[index];
        fragment.printerSetting.setLang(selectedValue);
        String selectedLabel = langLabelArray[index];
        fragment.languageEdit.setText(selectedLabel);

    }
}
