package com.dormevo.retailpos.item;

import com.dormevo.wnopos.util.ColorUtil;

import yuku.ambilwarna.e;

/**
 * Listener for background color picker.
 *
 */
final class BackgroundColorListener implements e {

    final ItemEditFragment fragment;

    BackgroundColorListener(ItemEditFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Stores the picked colour string for saving and paints the swatch button and preview with it.
     * The value field shows the raw string.
     */
    @Override
    public void a(String selectedColor) {
        int color = ColorUtil.toColor(selectedColor);
        fragment.background = selectedColor;
        fragment.backgroundButton.setBackgroundColor(color);
        fragment.previewButton.setBackgroundColor(color);
        fragment.backgroundValue.setText(selectedColor);
    }
}
