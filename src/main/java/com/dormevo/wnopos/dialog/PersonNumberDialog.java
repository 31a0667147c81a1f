/*
 * Shows a pad of twelve buttons, returns the tapped button's label text to the confirm listener,
 * and then closes. The result is whatever text the layout puts on the button, not a number derived
 * in code, so changing a label changes the value passed on. Each button uses this dialog as its
 * click listener, and onClick matches the clicked view's id to find the button.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.wnopos.R;

public final class PersonNumberDialog extends BaseDialog implements
        View.OnClickListener {
    /**
     * One field per button, so onClick can read the label of the tapped one.
     */
    private Button button1, button2, button3, button4, button5, button6,
            button7, button8, button9, button10, button11, button12;

    /**
     * findViewById is called right after super, which relies on the layout passed to it being in
     * place by then.
     */
    public PersonNumberDialog(Context context) {
        super(context, R.layout.dialog_person_number);

        // Each lookup must find its view in dialog_person_number; a missing id returns null, and
        // the listener registration below would then throw NullPointerException.
        button1 = (Button) findViewById(R.id.number_1);
        button2 = (Button) findViewById(R.id.number_2);
        button3 = (Button) findViewById(R.id.number_3);
        button4 = (Button) findViewById(R.id.number_4);
        button5 = (Button) findViewById(R.id.number_5);
        button6 = (Button) findViewById(R.id.number_6);
        button7 = (Button) findViewById(R.id.number_7);
        button8 = (Button) findViewById(R.id.number_8);
        button9 = (Button) findViewById(R.id.number_9);
        button10 = (Button) findViewById(R.id.number_10);
        button11 = (Button) findViewById(R.id.number_11);
        button12 = (Button) findViewById(R.id.number_12);
        // Every button routes to the same onClick, which tells them apart by view id.
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
        button7.setOnClickListener(this);
        button8.setOnClickListener(this);
        button9.setOnClickListener(this);
        button10.setOnClickListener(this);
        button11.setOnClickListener(this);
        button12.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case reads the label of the button whose id matched; for example, a tap on number_3
        // passes button3's text.
        switch (v.getId()) {
            case R.id.number_1:
                // With no confirm listener set, the tap is ignored and the dialog stays open.
                if (confirmListener != null) {
                    confirmListener.onResult(button1.getText().toString());
                    // The dialog closes only after the listener has received the value.
                    dismiss();
                }
                break;
            case R.id.number_2:
                if (confirmListener != null) {
                    confirmListener.onResult(button2.getText().toString());
                    dismiss();
                }
                break;
            case R.id.number_3:
                if (confirmListener != null) {
                    confirmListener.onResult(button3.getText().toString());
                    dismiss();
                }
                break;
            case R.id.number_4:
                if (confirmListener != null) {
                    confirmListener.onResult(button4.getText().toString());
                    dismiss();
                }
                break;
            case R.id.number_5:
                if (confirmListener != null) {
                    confirmListener.onResult(button5.getText().toString());
                    dismiss();
                }
                break;
            case R.id.number_6:
                if (confirmListener != null) {
                    confirmListener.onResult(button6.getText().toString());
                    dismiss();
                }
                break;
            case R.id.number_7:
                if (confirmListener != null) {
                    confirmListener.onResult(button7.getText().toString());
                    dismiss();
                }
                break;
            case R.id.number_8:
                if (confirmListener != null) {
                    confirmListener.onResult(button8.getText().toString());
                    dismiss();
                }
                break;
            case R.id.number_9:
                if (confirmListener != null) {
                    confirmListener.onResult(button9.getText().toString());
                    dismiss();
                }
                break;
            case R.id.number_10:
                if (confirmListener != null) {
                    confirmListener.onResult(button10.getText().toString());
                    dismiss();
                }
                break;
            case R.id.number_11:
                if (confirmListener != null) {
                    confirmListener.onResult(button11.getText().toString());
                    dismiss();
                }
                break;
            // A thirteenth button would need its own field, lookup, listener registration and case
            // following this same pattern.
            case R.id.number_12:
                if (confirmListener != null) {
                    confirmListener.onResult(button12.getText().toString());
                    dismiss();
                }
                break;
            // Clicks from any other view are ignored.
            default:
                break;
        }
    }

}
