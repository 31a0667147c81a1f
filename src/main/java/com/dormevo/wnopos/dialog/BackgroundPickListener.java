/*
 * Carries a color picked in an AmbilWarnaDialog back into a CategoryEditDialog's background color
 * string, swatch button, preview button and label; cancelling changes nothing.
 */
package com.dormevo.wnopos.dialog;

import com.dormevo.wnopos.util.ColorUtil;

import yuku.ambilwarna.AmbilWarnaDialog;

final class BackgroundPickListener implements AmbilWarnaDialog.OnAmbilWarnaListener {

    final CategoryEditDialog dialog;

    BackgroundPickListener(CategoryEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onOk(AmbilWarnaDialog picker, int picked) {
        // Alpha is masked off, so a pick of 0xFF3366CC is stored as "#3366CC".
        String rgb = String.format("#%06X", picked & 0xFFFFFF);
        int color = ColorUtil.toColor(rgb);
        dialog.backgroundColor = rgb;
        dialog.backgroundButton.setBackgroundColor(color);
        dialog.previewButton.setBackgroundColor(color);
        dialog.backgroundValueView.setText(rgb);
    }

    @Override
    public void onCancel(AmbilWarnaDialog picker) {
    }
}
