/*
 * Applies a color chosen in the background picker dialog to the item being edited. It stores the
 * hex string on the fragment and paints the background button, preview button and value label with
 * the color. Cancelling leaves everything as it was.
 */
package com.dormevo.retailpos.item;

import com.dormevo.wnopos.util.ColorUtil;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Listener for background color picker.
 *
 */
final class BackgroundColorListener implements AmbilWarnaDialog.OnAmbilWarnaListener {

    final ItemEditFragment fragment;

    BackgroundColorListener(ItemEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOk(AmbilWarnaDialog picker, int picked) {
        // Masking off the alpha byte and printing six uppercase hex digits turns a picked
        // 0xFF12AB34 into "#12AB34", the same string form the fragment keeps in background.
        String selectedColor = String.format("#%06X", picked & 0xFFFFFF);
        int color = ColorUtil.toColor(selectedColor);
        fragment.background = selectedColor;
        fragment.backgroundButton.setBackgroundColor(color);
        fragment.previewButton.setBackgroundColor(color);
        fragment.backgroundValue.setText(selectedColor);
    }

    @Override
    public void onCancel(AmbilWarnaDialog picker) {
    }
}
