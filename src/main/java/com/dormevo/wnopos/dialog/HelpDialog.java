/*
 * Shows one text set through setContent, which can be called at any time after construction. The
 * confirm button is the only view wired to onClick, and clicking it dismisses the dialog.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.wnopos.R;

/**
 * Shows a help text that scrolls; OK closes it.
 */
public final class HelpDialog extends BaseDialog implements View.OnClickListener {

    private TextView contentView;

    public HelpDialog(Context context) {
        super(context, R.layout.dialog_help);
        contentView = (TextView) findViewById(R.id.tvContent);
        findViewById(R.id.btnConfirm).setOnClickListener(this);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    @Override
    public void onClick(View v) {
        // Only btnConfirm is registered with this listener, so the clicked view is not checked.
        dismiss();
    }
}
