/*
 * Collects fifteen counts in the EditTexts edit_amount_1 to edit_amount_15 and turns them into one
 * weighted total. Each count is paired with an AmountTextWatcher and the value label of the same
 * number. updatePaidTotal reads every input, stores the sum in the total field and shows it
 * formatted with the currency position, precision and code given to the constructor. The Save
 * button passes the stored total to the confirm listener inherited from BaseDialog and closes the
 * dialog, while Cancel only closes it. All views are looked up once in the constructor, so the
 * layout must contain every id used there.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.NumberFormatUtil;

public final class CashCalculatorDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Value labels text_amount_value_1 to text_amount_value_11; each one is handed to the
     * AmountTextWatcher of the input with the same number.
     */
    private TextView fiftyDollarsBank, twentyDollarsBank, tenDollarsBank, fiveDollarsBank, twoDollarsBank, oneDollarBank;
    private TextView fiftyCentsBank, twentyCentsBank, tenCentsBank, fiveCentsBank, pennyBank;
    private TextView amountValue12, amountValue13, amountValue14, amountValue15;
    private TextView bankNoteTitle, valueTitle;
    TextView totalView;
    /**
     * Count inputs edit_amount_1 to edit_amount_11, read as text by updatePaidTotal on every
     * recalculation; the weight each input gets is fixed by its term in updatePaidTotal.
     */
    EditText fiftyDollarsInput, twentyDollarsInput, tenDollarsInput, fiveDollarsInput, twoDollarsInput, oneDollarInput;
    EditText fiftyCentsInput, twentyCentsInput, tenCentsInput, fiveCentsInput, pennyInput;
    EditText amountInput12, amountInput13, amountInput14, amountInput15;
    private Button saveButton,cancelButton;
    // never assigned
    private Button skipButton;
    /**
     * Formatting settings kept from the constructor; the fields are read only when updatePaidTotal
     * writes totalView.
     */
    int precision;
    int currencyPosition;
    String currencyCode;
    /**
     * Stays 0 until updatePaidTotal runs, so saving with no edits reports 0.
     */
    double total = 0;

    /**
     * Passes dialog_cash_calculator to BaseDialog, then stores the formatting settings, labels the
     * two column headers with the currency code and wires all fifteen inputs and the two buttons.
     */
    public CashCalculatorDialog(Context context, int currencyPosition, int precision, String currencyCode) {

        super(context, R.layout.dialog_cash_calculator);
        this.precision = precision;
        this.currencyPosition = currencyPosition;
        this.currencyCode = currencyCode;

        saveButton = (Button) findViewById(R.id.btnSave);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        totalView = (TextView) findViewById(R.id.totalView);
        bankNoteTitle = (TextView) findViewById(R.id.textBanknote);
        valueTitle = (TextView) findViewById(R.id.textValue);

        // Each header is its string resource followed by the currency code in parentheses, with no
        // space before the opening parenthesis.
        bankNoteTitle.setText(context.getString(R.string.titleBanknote)+"("+currencyCode+")");
        valueTitle.setText(context.getString(R.string.lbValue)+"("+currencyCode+")");

        fiftyDollarsBank = (TextView) findViewById(R.id.text_amount_value_1);
        twentyDollarsBank = (TextView) findViewById(R.id.text_amount_value_2);
        tenDollarsBank = (TextView) findViewById(R.id.text_amount_value_3);
        fiveDollarsBank = (TextView) findViewById(R.id.text_amount_value_4);
        twoDollarsBank = (TextView) findViewById(R.id.text_amount_value_5);
        oneDollarBank = (TextView) findViewById(R.id.text_amount_value_6);
        fiftyCentsBank = (TextView) findViewById(R.id.text_amount_value_7);
        twentyCentsBank = (TextView) findViewById(R.id.text_amount_value_8);
        tenCentsBank = (TextView) findViewById(R.id.text_amount_value_9);
        fiveCentsBank = (TextView) findViewById(R.id.text_amount_value_10);
        pennyBank = (TextView) findViewById(R.id.text_amount_value_11);
        amountValue12 = (TextView) findViewById(R.id.text_amount_value_12);
        amountValue13 = (TextView) findViewById(R.id.text_amount_value_13);
        amountValue14 = (TextView) findViewById(R.id.text_amount_value_14);
        amountValue15 = (TextView) findViewById(R.id.text_amount_value_15);

        // Inputs are looked up in the same numeric order as the labels above, so input n and label
        // n form a pair.
        fiftyDollarsInput = (EditText) findViewById(R.id.edit_amount_1);
        twentyDollarsInput = (EditText) findViewById(R.id.edit_amount_2);
        tenDollarsInput = (EditText) findViewById(R.id.edit_amount_3);
        fiveDollarsInput = (EditText) findViewById(R.id.edit_amount_4);
        twoDollarsInput = (EditText) findViewById(R.id.edit_amount_5);
        oneDollarInput = (EditText) findViewById(R.id.edit_amount_6);
        fiftyCentsInput = (EditText) findViewById(R.id.edit_amount_7);
        twentyCentsInput = (EditText) findViewById(R.id.edit_amount_8);
        tenCentsInput = (EditText) findViewById(R.id.edit_amount_9);
        fiveCentsInput = (EditText) findViewById(R.id.edit_amount_10);
        pennyInput = (EditText) findViewById(R.id.edit_amount_11);
        amountInput12 = (EditText) findViewById(R.id.edit_amount_12);
        amountInput13 = (EditText) findViewById(R.id.edit_amount_13);
        amountInput14 = (EditText) findViewById(R.id.edit_amount_14);
        amountInput15 = (EditText) findViewById(R.id.edit_amount_15);

        // Each input gets its own watcher, bound to this dialog, to the input itself and to the
        // label of the same number.
        fiftyDollarsInput.addTextChangedListener(new AmountTextWatcher(this,fiftyDollarsInput,fiftyDollarsBank));
        twentyDollarsInput.addTextChangedListener(new AmountTextWatcher(this,twentyDollarsInput,twentyDollarsBank));
        tenDollarsInput.addTextChangedListener(new AmountTextWatcher(this,tenDollarsInput,tenDollarsBank));
        fiveDollarsInput.addTextChangedListener(new AmountTextWatcher(this,fiveDollarsInput,fiveDollarsBank));
        twoDollarsInput.addTextChangedListener(new AmountTextWatcher(this,twoDollarsInput,twoDollarsBank));
        oneDollarInput.addTextChangedListener(new AmountTextWatcher(this,oneDollarInput,oneDollarBank));
        fiftyCentsInput.addTextChangedListener(new AmountTextWatcher(this,fiftyCentsInput,fiftyCentsBank));
        twentyCentsInput.addTextChangedListener(new AmountTextWatcher(this,twentyCentsInput,twentyCentsBank));
        tenCentsInput.addTextChangedListener(new AmountTextWatcher(this,tenCentsInput,tenCentsBank));
        fiveCentsInput.addTextChangedListener(new AmountTextWatcher(this,fiveCentsInput,fiveCentsBank));
        pennyInput.addTextChangedListener(new AmountTextWatcher(this,pennyInput,pennyBank));
        amountInput12.addTextChangedListener(new AmountTextWatcher(this,amountInput12,amountValue12));
        amountInput13.addTextChangedListener(new AmountTextWatcher(this,amountInput13,amountValue13));
        amountInput14.addTextChangedListener(new AmountTextWatcher(this,amountInput14,amountValue14));
        amountInput15.addTextChangedListener(new AmountTextWatcher(this,amountInput15,amountValue15));
        // The dialog handles both clicks itself; onClick tells them apart by comparing the clicked
        // view against the stored button references.
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    // sums every entered count times its face value and shows the formatted total
    void updatePaidTotal() {
        // Inputs are weighted by position: edit_amount_1 to edit_amount_7 by 1, 2, 5, 10, 20, 50
        // and 100, and edit_amount_8 to edit_amount_15 by 0.1, 0.2, 0.25, 0.5, 0.01, 0.02, 0.025
        // and 0.05. For example, 3 in edit_amount_1 and 4 in edit_amount_8 give 3 x 1.0 + 4 x 0.1,
        // about 3.4. The sum is plain double arithmetic and rounding is left to the formatter.
        total = NumberUtil.toDouble(fiftyDollarsInput.getText().toString()) * 1.0
                + NumberUtil.toDouble(twentyDollarsInput.getText().toString()) * 2.0
                + NumberUtil.toDouble(tenDollarsInput.getText().toString()) * 5.0
                + NumberUtil.toDouble(fiveDollarsInput.getText().toString()) * 10.0
                + NumberUtil.toDouble(twoDollarsInput.getText().toString()) * 20.0
                + NumberUtil.toDouble(oneDollarInput.getText().toString()) * 50.0
                + NumberUtil.toDouble(fiftyCentsInput.getText().toString()) * 100.0
                + NumberUtil.toDouble(twentyCentsInput.getText().toString()) * 0.1
                + NumberUtil.toDouble(tenCentsInput.getText().toString()) * 0.2
                + NumberUtil.toDouble(fiveCentsInput.getText().toString()) * 0.25
                + NumberUtil.toDouble(pennyInput.getText().toString()) * 0.5
                + NumberUtil.toDouble(amountInput12.getText().toString()) * 0.01
                + NumberUtil.toDouble(amountInput13.getText().toString()) * 0.02
                + NumberUtil.toDouble(amountInput14.getText().toString()) * 0.025
                + NumberUtil.toDouble(amountInput15.getText().toString()) * 0.05;
        // The stored total keeps full double precision and only the shown text is formatted, so
        // Save reports the unrounded sum.
        totalView.setText(NumberFormatUtil.formatNumberWithLabel(currencyPosition, precision, total, currencyCode));
    }

    @Override
    public void onClick(View v) {
        // Save does not recompute anything; it reports the total stored by the last
        // updatePaidTotal call.
        if (v == saveButton) {
            // With no confirm listener set, Save neither reports nor closes, and the dialog stays
            // open.
            if(confirmListener!=null){
                confirmListener.onResult(total);
                dismiss();
            }

        } else if (v == cancelButton) {
            // Cancel closes the dialog without reporting any total.
            dismiss();
        } else if (v == skipButton) {
            if(dismissListener!=null){
                dismissListener.onSkip();
                dismiss();
            }
        }

    }
}
