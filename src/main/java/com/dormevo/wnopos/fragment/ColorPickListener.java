/*
 * Applies a colour picked in an AmbilWarna dialog to the item edit form. It stores the colour on
 * the fragment as a hex string and paints the background and preview buttons with it. Cancelling
 * changes nothing.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.wnopos.util.ColorUtil;

class ColorPickListener implements yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener {
    final ItemEditFragment fragment;

    ColorPickListener(ItemEditFragment itemEditFragment) {
        this.fragment = itemEditFragment;
    }

    @Override
    public void onOk(yuku.ambilwarna.AmbilWarnaDialog picker, int picked) {
        // Masking off the alpha byte always leaves six hex digits, so 0xFF336699 becomes
        // "#336699".
        String colorCode = String.format("#%06X", picked & 0xFFFFFF);
        int color = ColorUtil.toColor(colorCode);
        fragment.backgroundColor = colorCode;
        fragment.backgroundButton.setBackgroundColor(color);
        fragment.previewButton.setBackgroundColor(color);
        fragment.backgroundValueView.setText(colorCode);
    }

    @Override
    public void onCancel(yuku.ambilwarna.AmbilWarnaDialog picker) {
    }
}
