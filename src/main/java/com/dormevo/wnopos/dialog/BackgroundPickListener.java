package com.dormevo.wnopos.dialog;

import com.dormevo.wnopos.util.ColorUtil;

import yuku.ambilwarna.e;

final class BackgroundPickListener implements e {

    final CategoryEditDialog dialog;

    BackgroundPickListener(CategoryEditDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Stores rgb as the category background, then repaints the background button, the preview and
     * the value label with the converted color.
     */
    @Override
    public void a(String rgb) {
        int color = ColorUtil.toColor(rgb);
        dialog.backgroundColor = rgb;
        dialog.backgroundButton.setBackgroundColor(color);
        dialog.previewButton.setBackgroundColor(color);
        dialog.backgroundValueView.setText(rgb);
    }
}
