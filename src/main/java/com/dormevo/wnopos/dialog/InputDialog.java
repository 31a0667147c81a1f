/*
 * Dialog asking for a number of reward points and a remark. On save, if a RewardListener is set
 * and the points field is not empty, it parses the points and passes them to the listener. Save
 * and cancel both close the dialog, whatever was entered.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.wnopos.R;

/**
 * The Dialog of member reward.
 */
public final class InputDialog extends BaseDialog implements View.OnClickListener {

    private Button saveButton;
    private Button cancelButton;
    private EditText remarkInput;
    private EditText pointsInput;

    public InputDialog(Context context) {
        super(context, R.layout.dialog_member_reward);

        pointsInput = (EditText) findViewById(R.id.et_integral);
        remarkInput = (EditText) findViewById(R.id.et_remark);

        saveButton = (Button) findViewById(R.id.btnSave);
        cancelButton = (Button) findViewById(R.id.btnCancel);

        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

    }

    /**
     * Set through setListener; when it is null, save just closes without reporting points.
     */
    private RewardListener rewardListener;

    @Override
    public final void onClick(View view) {
        if (view == saveButton) {

            if (pointsInput.getText().toString() != "") {
                int points = 0;
                if (rewardListener != null
                        && !TextUtils.isEmpty(pointsInput.getText().toString())) {
                    // Integer.parseInt throws NumberFormatException for text that is not a whole
                    // number in int range, and nothing here catches it.
                    points = Integer.parseInt(pointsInput.getText().toString());
                    remarkInput.getText();
                    rewardListener.onReward(points);
                }
                dismiss();
            } else {
                dismiss();
            }

        } else if (view == cancelButton) {
            dismiss();
        }
    }

    public final void setListener(RewardListener listener) {
        this.rewardListener = listener;
    }
}
