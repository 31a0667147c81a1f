/*
 * Records a cash drawer close out for the CashCloseOut passed in the "closeOut" extra. onCreate
 * fixes the start as the record's start date and time and stamps the end with the current date and
 * time. onResume binds the views, attaches input handling and starts the load task. The two static
 * helpers recompute the expected-cash and balance figures from the three amount inputs and the
 * cash sale, paid-in and paid-out fields. The close out button copies these values into the record
 * and saves it in a background task, but only when the end is not before the start.
 */
package com.dormevo.wnopos;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.bean.CashCloseOut;
import com.dormevo.wnopos.dialog.CashCalculatorDialog;
import com.dormevo.wnopos.dialog.DateChooserDialog;
import com.dormevo.wnopos.dialog.TimeDialog;
import com.dormevo.wnopos.facade.CashCloseOutFacade;
import com.dormevo.wnopos.util.CashUtil;
import com.dormevo.wnopos.util.NumberFormatUtil;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.DecimalInputFilter;

import java.math.BigDecimal;

/**
 * A close out activity allow user to record close out.
 */
public class CashCloseOutActivity extends POSActivity implements OnClickListener {
	TextView lastEndDateTimeView;
	TextView paidInCashView;
	TextView paidOutCashView;
	TextView cashOrdersView;
	TextView cashExpectedView;
	TextView balanceTotalView;
	TextView cashDepositView;
	TextView startCashCurrSignView;
	TextView endCashCurrSignView;
	TextView nextCashCurrSignView;

	private ImageView startCashTotalImage;
	private ImageView endCashTotalImage;
	private ImageView nextCashTotalImage;

	EditText endDateInput;
	EditText endTimeInput;
	EditText startCashTotalInput;
	EditText endCashTotalInput;
	EditText nextCashTotalInput;

	private EditText balanceNoteInput;

	private Button closeOutButton;

	/**
	 * Set once the amount watchers are attached, so repeated onResume calls do not stack a second
	 * watcher on each input.
	 */
	private boolean amountWatchersAdded;


	CashCloseOut cashCloseOut;

	String startDateTime;
	String endDateTime;
	double cashSaleAmount;
	double cashInAmount;
	double cashOutAmount;
	/**
	 * Expected minus counted cash; it is zero after updateExpectedCash and is written to the
	 * record on close out.
	 */
	double overShortAmount;
	
	CashCloseOutFacade cashDataHelper;

	/**
	 * Recomputes the expected cash from the start amount, copies it into the end amount and clears the balance.
	 */
	static void updateExpectedCash(CashCloseOutActivity activity) {
		double expectedCash = CashUtil.getExpectedCash(
				NumberUtil.parseAmount(activity.startCashTotalInput.getText().toString()), activity.cashInAmount,
				activity.cashOutAmount, activity.cashSaleAmount, activity.decimalPlace);
		activity.cashExpectedView.setText(NumberFormatUtil.formatNumberWithLabel(activity.currencyPosition, activity.decimalPlace,
				expectedCash, activity.currencySign));
		// Copying the expected figure into the end input makes the counted amount equal the
		// expected one, which is why the balance shown and overShortAmount are set to zero below.
		activity.endCashTotalInput.setText(NumberUtil.format(expectedCash, activity.decimalPlace));
		activity.balanceTotalView.setText(NumberFormatUtil.formatNumberWithLabel(activity.currencyPosition, activity.decimalPlace,
				0.0, activity.currencySign));
		activity.overShortAmount = 0.0;
	}

	/**
	 * Updates the over/short balance and the deposit from the counted end and next amounts.
	 */
	static void updateBalance(CashCloseOutActivity activity) {
		double endAmount = NumberUtil.parseAmount(activity.endCashTotalInput.getText().toString());
		double nextAmount = NumberUtil.parseAmount(activity.nextCashTotalInput.getText().toString());
		double expectedCash = CashUtil.getExpectedCash(
				NumberUtil.parseAmount(activity.startCashTotalInput.getText().toString()), activity.cashInAmount,
				activity.cashOutAmount, activity.cashSaleAmount, activity.decimalPlace);
		int decimalPlace = activity.decimalPlace;
		// Deposit is counted end cash minus the cash left for the next period, rounded half up to
		// the company's decimal places: end 250.00 and next 100.00 give 150.00.
		double deposit = new BigDecimal(endAmount).subtract(new BigDecimal(nextAmount))
				.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP).doubleValue();
		// Balance is expected minus counted and is not rounded; expected 240 and counted 250 give
		// -10, which becomes overShortAmount.
		double balance = expectedCash - endAmount;
		activity.balanceTotalView.setText(NumberFormatUtil.formatNumberWithLabel(activity.currencyPosition, activity.decimalPlace,
				balance, activity.currencySign));
		activity.cashDepositView.setText(NumberFormatUtil.formatNumberWithLabel(activity.currencyPosition, activity.decimalPlace,
				deposit, activity.currencySign));
		activity.overShortAmount = balance;
	}

	/**
	 * {@inheritDoc}.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash_close_out);
		setTitle(R.string.titleCloseOut);
		cashDataHelper = new CashCloseOutFacade(this);

		// The extra is dereferenced at once, so callers must supply a CashCloseOut under
		// "closeOut".
		cashCloseOut = (CashCloseOut) this.getIntent().getParcelableExtra("closeOut");
		// The start is the date text and time text joined by a space, the same form later built
		// for the end and compared with it.
		startDateTime = cashCloseOut.getStartDate() + " " + cashCloseOut.getStartTime();
		cashCloseOut.setEndDate(DateUtil.getCurrentDate());
		cashCloseOut.setEndTime(DateUtil.getCurrentTime());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// init view
		lastEndDateTimeView = (TextView) findViewById(R.id.lastEndDateTime);
		paidInCashView = (TextView) findViewById(R.id.paidInCash);
		paidOutCashView = (TextView) findViewById(R.id.paidOutCash);
		cashOrdersView = (TextView) findViewById(R.id.cashOrders);
		cashExpectedView = (TextView) findViewById(R.id.cashExpected);
		balanceTotalView = (TextView) findViewById(R.id.balanceTotal);
		cashDepositView = (TextView) findViewById(R.id.cashDeposit);
		startCashCurrSignView = (TextView) findViewById(R.id.startCashCurrSign);
		endCashCurrSignView = (TextView) findViewById(R.id.endCashCurrSign);
		nextCashCurrSignView = (TextView) findViewById(R.id.nextCashCurrSign);

		endDateInput = (EditText) findViewById(R.id.thisEndDate);
		endTimeInput = (EditText) findViewById(R.id.thisEndTime);
		startCashTotalInput = (EditText) findViewById(R.id.startCashTotal);
		endCashTotalInput = (EditText) findViewById(R.id.endCashTotal);
		balanceNoteInput = (EditText) findViewById(R.id.balanceNote);
		nextCashTotalInput = (EditText) findViewById(R.id.nextCashTotal);
		closeOutButton = (Button) findViewById(R.id.btnCloseOut);
		startCashTotalImage = (ImageView) findViewById(R.id.startCashTotalImage);
		endCashTotalImage = (ImageView) findViewById(R.id.endCashTotalImage);
		nextCashTotalImage = (ImageView) findViewById(R.id.nextCashTotalImage);
		

		endDateInput.setOnClickListener(this);
		endTimeInput.setOnClickListener(this);
		
		if (!amountWatchersAdded) {
			startCashTotalInput.addTextChangedListener(new AmountTextWatcher(this,startCashTotalInput));	
			endCashTotalInput.addTextChangedListener(new AmountTextWatcher(this,endCashTotalInput));	
			nextCashTotalInput.addTextChangedListener(new AmountTextWatcher(this,nextCashTotalInput));	
			amountWatchersAdded = true;
		}
		// Inputs are limited to 13 characters and to the company's decimal places; setFilters
		// replaces the filters, so reapplying them on each resume does not stack them.
		int decimal = getCompany().getDecimalPlace();
		
		startCashTotalInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(13),
				new DecimalInputFilter(decimal)});
		endCashTotalInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(13),
				new DecimalInputFilter(decimal) });
		nextCashTotalInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(13), 
				new DecimalInputFilter(decimal) });

		
		startCashTotalImage.setOnClickListener(this);
		endCashTotalImage.setOnClickListener(this);
		nextCashTotalImage.setOnClickListener(this);
		closeOutButton.setOnClickListener(this);

	

		// Because this runs on every resume, returning to the screen reloads the figures.
		loadData();
	}

	
  
	

	
	final void loadData() {
		// CashCloseOutLoadTask is wrapped in a ProgressDialogTask and run on the thread-pool
		// executor rather than the default serial one.
		new ProgressDialogTask(new CashCloseOutLoadTask(this), this).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, null);

	}

	/**
	 * {@inheritDoc}.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btnCloseOut:

			endDateTime = cashCloseOut.getEndDate() + " " + cashCloseOut.getEndTime();

			// The check compares strings, so it orders correctly only when the date and time text
			// sorts in time order; an end equal to the start is accepted.
			if (endDateTime.compareTo(startDateTime) >= 0) {
				
				
				cashCloseOut.setCashSaleAmount(cashSaleAmount);
				cashCloseOut.setInAmount(cashInAmount);
				cashCloseOut.setOutAmount(cashOutAmount);
				double startAmount = NumberUtil.parseAmount(startCashTotalInput.getText().toString());
				// The record's end amount comes from the next-cash input, the cash left for the
				// next period, not from the counted end cash input.
				double endAmount = NumberUtil.parseAmount(nextCashTotalInput.getText().toString());
				cashCloseOut.setStartAmount(startAmount);
				cashCloseOut.setEndAmount(endAmount);
				cashCloseOut.setOverShortAmount(overShortAmount);
				cashCloseOut.setNote(balanceNoteInput.getText().toString());

				// CashCloseOutTask saves the filled record in the background, again behind a
				// ProgressDialogTask.
				new ProgressDialogTask(new CashCloseOutTask(this), this).executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, null);

			} else {
				Toast.makeText(this, R.string.msgEndBeforeStart, Toast.LENGTH_LONG).show();
			}

			break;
		case R.id.thisEndDate:
		    // The date chooser opens on the record's current end date and reports back through
		    // CashCloseEndDateCallback.
		    DateChooserDialog dialog = new DateChooserDialog(this 
		            ,cashCloseOut.getEndDate());
            dialog.setCallback(new CashCloseEndDateCallback(this));
            dialog.show();
			break;
		case R.id.thisEndTime:
			TimeDialog timeDialog = new TimeDialog(this, cashCloseOut.getEndTime());
		     timeDialog.setCallback(new CashCloseOutEndTimeListener(this));
			timeDialog.show();
			break;
		case R.id.startCashTotalImage:
			// Tags 1, 2 and 3 tell the calculator listener whether the start, end or next cash
			// input receives the result.
			showCalculator(1);
			break;
		case R.id.endCashTotalImage:
			showCalculator(2);
			break;
		case R.id.nextCashTotalImage:
			showCalculator(3);
			break;
		}

	}
	
	private void showCalculator(int tag) {
		CashCalculatorDialog calDialog = new CashCalculatorDialog(this,
				currencyPosition, decimalPlace, currencySign);
		calDialog.setTitle(R.string.titleCalculator);
	     calDialog.setCallback(new CashCloseOutAmountListener(this,tag));
		calDialog.show();
	}

	

}
