/*
 * Turns the text of one numeric EditText into a scaled amount shown in a paired TextView, then
 * asks the owning CashCalculatorDialog to recompute its paid total. The EditText's view id picks a
 * fixed multiplier, so this one class serves fifteen input fields, with each instance bound to one
 * field and one label. All work happens in onTextChanged, and the other two TextWatcher callbacks
 * do nothing. Every change reported to this watcher therefore triggers a full re-parse, relabel
 * and total update.
 */
package com.dormevo.wnopos.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.util.NumberFormatUtil;

final class AmountTextWatcher implements TextWatcher {

    /**
     * Label that receives the formatted product; its previous text is replaced on each change.
     */
    private TextView textView;
    /**
     * Field whose view id selects the multiplier and whose current text is parsed; the text is
     * read from here rather than from the CharSequence argument.
     */
    private EditText editText;
    /**
     * Dialog that is told to update its paid total after each relabel.
     */
    final CashCalculatorDialog owner;

    /**
     * Binds one field to one label; the owner should be the dialog whose total depends on this
     * field.
     */
    public AmountTextWatcher(CashCalculatorDialog owner, EditText editText, TextView textView) {
        this.owner = owner;
        this.editText = editText;
        this.textView = textView;
    }

    /**
     * Nothing is done before the edit, because the value is only read once the new text is in
     * place.
     */
    @Override
    public void beforeTextChanged(CharSequence cs, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence cs, int start, int before, int count) {
        // Holds the parsed number times the field's multiplier. For example, text "3" in
        // edit_amount_3 gives 3 * 5.0 = 15.0, which formatAmount turns into the label text.
        double d;
        // An id that matches none of the fifteen cases leaves both the label and the total
        // untouched.
        switch (this.editText.getId()) {
            case R.id.edit_amount_1:
                // Each case repeats the same three steps in this order: parse and scale, write the
                // label, then notify the owner. The owner's update therefore runs after the label
                // already shows the new value.
                d = NumberUtil.parseDouble(this.editText.getText().toString()) * 1.0D;
                this.textView.setText(NumberFormatUtil.formatAmount(d));
                owner.updatePaidTotal();
                break;
            case R.id.edit_amount_2:
                d = NumberUtil.parseDouble(this.editText.getText().toString()) * 2.0D;
                this.textView.setText(NumberFormatUtil.formatAmount(d));
                owner.updatePaidTotal();
                break;
            case R.id.edit_amount_3:
                d = NumberUtil.parseDouble(this.editText.getText().toString()) * 5.0D;
                this.textView.setText(NumberFormatUtil.formatAmount(d));
                owner.updatePaidTotal();
                break;
            case R.id.edit_amount_4:
                d = NumberUtil.parseDouble(this.editText.getText().toString()) * 10.0D;
                this.textView.setText(NumberFormatUtil.formatAmount(d));
                owner.updatePaidTotal();
                break;
            case R.id.edit_amount_5:
                d = NumberUtil.parseDouble(this.editText.getText().toString()) * 20.0D;
                this.textView.setText(NumberFormatUtil.formatAmount(d));
                owner.updatePaidTotal();
                break;
            case R.id.edit_amount_6:
                d = NumberUtil.parseDouble(this.editText.getText().toString()) * 50.0D;
                this.textView.setText(NumberFormatUtil.formatAmount(d));
                owner.updatePaidTotal();
                break;
            case R.id.edit_amount_7:
                d = NumberUtil.parseDouble(this.editText.getText().toString()) * 100.0D;
                this.textView.setText(NumberFormatUtil.formatAmount(d));
                owner.updatePaidTotal();
                break;
            case R.id.edit_amount_8:
                // Fractional multipliers go through double arithmetic, so products are not exact;
                // 3 * 0.1 yields 0.30000000000000004, and the shown value depends on formatAmount.
                d = NumberUtil.parseDouble(this.editText.getText().toString()) * 0.1D;
                this.textView.setText(NumberFormatUtil.formatAmount(d));
                owner.updatePaidTotal();
                break;
            case R.id.edit_amount_9:
                d = NumberUtil.parseDouble(this.editText.getText().toString()) * 0.2D;
                this.textView.setText(NumberFormatUtil.formatAmount(d));
                owner.updatePaidTotal();
                break;
            case R.id.edit_amount_10:
                d = NumberUtil.parseDouble(this.editText.getText().toString()) * 0.25D;
                this.textView.setText(NumberFormatUtil.formatAmount(d));
                owner.updatePaidTotal();
                break;
            case R.id.edit_amount_11:
                d = NumberUtil.parseDouble(this.editText.getText().toString()) * 0.5D;
                this.textView.setText(NumberFormatUtil.formatAmount(d));
                owner.updatePaidTotal();
                break;
            case R.id.edit_amount_12:
                d = NumberUtil.parseDouble(this.editText.getText().toString()) * 0.01D;
                this.textView.setText(NumberFormatUtil.formatAmount(d));
                owner.updatePaidTotal();
                break;
            case R.id.edit_amount_13:
                d = NumberUtil.parseDouble(this.editText.getText().toString()) * 0.02D;
                this.textView.setText(NumberFormatUtil.formatAmount(d));
                owner.updatePaidTotal();
                break;
            case R.id.edit_amount_14:
                d = NumberUtil.parseDouble(this.editText.getText().toString()) * 0.025D;
                this.textView.setText(NumberFormatUtil.formatAmount(d));
                owner.updatePaidTotal();
                break;
            case R.id.edit_amount_15:
                d = NumberUtil.parseDouble(this.editText.getText().toString()) * 0.05D;
                this.textView.setText(NumberFormatUtil.formatAmount(d));
                owner.updatePaidTotal();
                break;
        }

    }

    /**
     * Nothing to do here because onTextChanged has already handled the new text.
     */
    @Override
    public void afterTextChanged(Editable editable) {

    }
}
