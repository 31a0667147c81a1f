/*
 * Carries a color picked in an AmbilWarnaDialog back into a CategoryEditDialog's font color
 * string, swatch button, preview text color and label; cancelling changes nothing.
 */
package com.dormevo.wnopos.dialog;

import com.dormevo.wnopos.util.ColorUtil;

import yuku.ambilwarna.AmbilWarnaDialog;

final class FontColorPickListener implements AmbilWarnaDialog.OnAmbilWarnaListener {

    final CategoryEditDialog dialog;

    FontColorPickListener(CategoryEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onOk(AmbilWarnaDialog picker, int picked) {
        // Drops alpha and writes six uppercase hex digits, so 0xFF00AA11 becomes "#00AA11".
        String rgb = String.format("#%06X", picked & 0xFFFFFF);
        int color = ColorUtil.toColor(rgb);
        dialog.fontColor = rgb;
        dialog.fontColorButton.setBackgroundColor(color);
        dialog.previewButton.setTextColor(color);
        dialog.fontValueView.setText(rgb);
    }

    @Override
    public void onCancel(AmbilWarnaDialog picker) {
    }
}
