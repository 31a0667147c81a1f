/*
 * Applies a color chosen in the font color picker. It stores the hex string as the fragment's font
 * color, paints the font button's background with it and sets it as the text color of the preview
 * button and of the name and price labels.
 */
package com.dormevo.retailpos.item;

import com.dormevo.wnopos.util.ColorUtil;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Listener for font color picker.
 *
 */
final class FontColorListener implements AmbilWarnaDialog.OnAmbilWarnaListener {

    final ItemEditFragment fragment;

    FontColorListener(ItemEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOk(AmbilWarnaDialog picker, int picked) {
        // Keeping only the low 24 bits drops alpha, so the string is always "#" plus six uppercase
        // hex digits, e.g. 0xFF000000 gives "#000000".
        String selectedColor = String.format("#%06X", picked & 0xFFFFFF);
        int color = ColorUtil.toColor(selectedColor);
        fragment.fontColor = selectedColor;
        fragment.fontColorButton.setBackgroundColor(color);
        fragment.previewButton.setTextColor(color);
        fragment.nameLabel.setTextColor(color);
        fragment.priceLabel.setTextColor(color);
        fragment.fontValue.setText(selectedColor);
    }

    @Override
    public void onCancel(AmbilWarnaDialog picker) {
    }
}
