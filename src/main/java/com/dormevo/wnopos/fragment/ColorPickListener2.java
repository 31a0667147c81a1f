/*
 * Handles the colour picker result for the item editor. It formats the picked colour as a hex
 * string, stores it on the fragment and applies it to the colour button, the preview text and the
 * value label.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.wnopos.util.ColorUtil;

import yuku.ambilwarna.AmbilWarnaDialog;

final class ColorPickListener2 implements AmbilWarnaDialog.OnAmbilWarnaListener {
	final ItemEditFragment fragment;
	ColorPickListener2(ItemEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onOk(AmbilWarnaDialog picker, int picked) {
	    // Masking with 0xFFFFFF drops the alpha byte, so 0xFF12AB34 becomes "#12AB34".
	    String colorValue = String.format("#%06X", picked & 0xFFFFFF);
		int color = ColorUtil.toColor(colorValue);
		fragment.fontColor = colorValue;
		fragment.fontColorButton.setBackgroundColor(color);
		fragment.previewButton.setTextColor(color);
		fragment.fontValueView.setText(colorValue);
	}

	@Override
	public void onCancel(AmbilWarnaDialog picker) {
	}
}
