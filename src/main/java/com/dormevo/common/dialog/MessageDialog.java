/*
 * Shows a text message in a dialog without a title, with Retry and Finish buttons. The constructor
 * inflates the layout and makes the dialog itself the click listener of both buttons. onClick
 * tells the buttons apart by comparing the clicked view with the stored references. Both listeners
 * are optional and can be set at any time before a click.
 */
package com.dormevo.common.dialog;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dormevo.product.R;

/**
 * Message dialog with a Retry and a Finish button. Each button calls its listener, then closes
 * the dialog.
 */
public final class MessageDialog extends AppCompatDialog implements View.OnClickListener {

    private RetryListener retryListener;

    private FinishListener finishListener;

    private TextView messageView;

    private Button retryButton;

    private Button finishButton;

    public MessageDialog(Context context) {
        super(context);
        // The title feature has to be requested before setContentView installs the window's
        // content.
        supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_msg_retry);

        messageView = (TextView) findViewById(R.id.textViewMsg);
        // Lets a message longer than the view's space scroll inside the text view.
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());

        retryButton = (Button) findViewById(R.id.buttonRetry);
        finishButton = (Button) findViewById(R.id.buttonFinish);
        retryButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
    }

    public void setMessage(String msg) {
        messageView.setText(msg);
    }

    public void setRetryListener(RetryListener listener) {
        this.retryListener = listener;
    }

    public void setFinishListener(FinishListener listener) {
        this.finishListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The check is by reference, so a click from any other view does nothing.
        if (v == retryButton) {
            if (retryListener != null) {
                retryListener.onRetry();
            }
            dismiss();
        } else if (v == finishButton) {
            if (finishListener != null) {
                finishListener.onFinish();
            }
            dismiss();
        }
    }
}
