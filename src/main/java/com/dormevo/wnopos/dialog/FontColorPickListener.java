package com.dormevo.wnopos.dialog;

import com.dormevo.wnopos.util.ColorUtil;

import yuku.ambilwarna.e;

final class FontColorPickListener implements e {

    final CategoryEditDialog dialog;

    FontColorPickListener(CategoryEditDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Stores rgb as the font color. The preview gets it as its text color, and the font button as
     * its background.
     */
    @Override
    public void a(String rgb) {
        int color = ColorUtil.toColor(rgb);
        dialog.fontColor = rgb;
        dialog.fontColorButton.setBackgroundColor(color);
        dialog.previewButton.setTextColor(color);
        dialog.fontValueView.setText(rgb);
    }
}
