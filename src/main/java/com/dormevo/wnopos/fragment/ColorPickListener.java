package com.dormevo.wnopos.fragment;

import com.dormevo.wnopos.util.ColorUtil;

class ColorPickListener implements yuku.ambilwarna.e {
    final ItemEditFragment fragment;

    ColorPickListener(ItemEditFragment itemEditFragment) {
        this.fragment = itemEditFragment;
    }

    @Override
    public void a(String colorCode) {
        // The raw code string is stored, while both buttons get the converted color, so the
        // preview matches the saved value.
        int color = ColorUtil.toColor(colorCode);
        fragment.backgroundColor = colorCode;
        fragment.backgroundButton.setBackgroundColor(color);
        fragment.previewButton.setBackgroundColor(color);
        fragment.backgroundValueView.setText(colorCode);
    }
}
