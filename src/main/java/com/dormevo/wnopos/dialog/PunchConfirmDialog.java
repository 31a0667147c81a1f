/*
 * Shows a dialog with no title bar and four buttons, and onClick routes each click by view id to
 * that button's own optional listener. When the button has a listener, the click runs the callback
 * and then dismisses the dialog. When it has none, the click is ignored and the dialog stays open.
 * The buttons and title view are public, so callers can change their text or visibility after
 * construction.
 */
package com.dormevo.wnopos.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dormevo.wnopos.R;

/**
 * Confirmation dialog with four action buttons.
 */
public final class PunchConfirmDialog extends Dialog implements View.OnClickListener {


	public Button firstButton;
	public Button secondButton;
	public Button thirdButton;
	public Button fourthButton;
	public TextView titleView;

	private FirstActionListener firstListener;
	private SecondActionListener secondListener;
	private ThirdActionListener thirdListener;
	private FourthActionListener fourthListener;

	public PunchConfirmDialog(Context context) {
		super(context);
		// This must run before setContentView; requesting a window feature after content is added
		// throws an AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(true);

		setContentView(R.layout.dialog_punch_confirm);

		// Find views and attach listensers
		firstButton = (Button) findViewById(R.id.btnFirst);
		secondButton = (Button) findViewById(R.id.btnSecond);
		thirdButton = (Button) findViewById(R.id.btnThird);
		fourthButton = (Button) findViewById(R.id.btnFourth);
		titleView = (TextView) findViewById(R.id.dlgTitle);

		// All four buttons share this dialog as their click handler, and onClick tells them apart
		// by id.
		firstButton.setOnClickListener(this);
		secondButton.setOnClickListener(this);
		thirdButton.setOnClickListener(this);
		fourthButton.setOnClickListener(this);
	}

	/**
	 * A later call replaces the earlier listener; null makes the first button do nothing.
	 */
	public void setFirstListener(FirstActionListener firstListener) {
		this.firstListener = firstListener;
	}

	public void setSecondListener(SecondActionListener secondListener) {
		this.secondListener = secondListener;
	}

	public void setThirdListener(ThirdActionListener thirdListener) {
		this.thirdListener = thirdListener;
	}

	public void setFourthListener(FourthActionListener fourthListener) {
		this.fourthListener = fourthListener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnFirst:
				if (firstListener != null) {
					firstListener.onFirstAction();
					// dismiss comes after the callback, so the callback runs while the dialog is
					// still showing.
					dismiss();
				}
				break;
			case R.id.btnSecond:
				if (secondListener != null) {
					secondListener.onSecondAction();
					dismiss();
				}
				break;
			case R.id.btnThird:
				if (thirdListener != null) {
					thirdListener.onThirdAction();
					dismiss();
				}
				break;
			case R.id.btnFourth:
				if (fourthListener != null) {
					fourthListener.onFourthAction();
					dismiss();
				}
				break;
			// Clicks from any other view are ignored.
			default:
				break;
		}
	}
}
