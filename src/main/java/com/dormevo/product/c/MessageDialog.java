/*
 * Titleless message dialog with one OK button. Text goes into a scrollable message view. Pressing
 * OK calls the optional OkListener and then dismisses.
 */
package com.dormevo.product.c;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dormevo.product.R;

/**
 * Show Message Dialog.
 *
 */
public final class MessageDialog extends AppCompatDialog implements View.OnClickListener {

	private OkListener listener;

	private TextView messageView;
	
	private Button okButton;
	
	/**
	 * Construction.
	 * 
	 *@param context 	context
	 */
	public MessageDialog(Context context) {
		super(context);
		// Has to run before setContentView, as window features are fixed once content is set.
		supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setCancelable(true);
		
		setContentView(R.layout.dialog_msg);

		messageView=(TextView) findViewById(R.id.textViewMsg);
		// Lets text longer than the view scroll inside the TextView instead of being cut off.
		messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
		
		okButton =(Button) findViewById(R.id.buttonOk);
		okButton.setOnClickListener(this);
	}
	
	/**
	 * Replaces any text set before, including text set through setTitle.
	 */
	public void setMessage(String msg){
		messageView.setText(msg);

	}
	
	@Override
	public void setTitle(int resId) {
		// The resource string goes into the message view, the only text view this dialog looks up.
		messageView.setText(resId);
	}
	
	@Override
	public void onClick(View v) {
		 // Only okButton is registered with this handler; the check keeps other views from closing
		 // the dialog.
		 if (v == okButton) {
			if (listener != null) {
				listener.onOk();
			}
			dismiss();
		 }
	 }
	
	/**
	 * Set listener.
	 * 
	 *@param listener 	listener
	 */
	public void setListener(OkListener listener) {
		this.listener =listener;
	}

	/**
	 * Alias of setListener; both write the same field.
	 */
	public void setOkListener(OkListener listener) {
		setListener(listener);
	}
}
