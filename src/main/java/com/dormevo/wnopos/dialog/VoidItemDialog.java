/*
 * Collects a void reason and quantity for one order item. The reason can be typed or taken from a
 * tapped note. The quantity starts at the item's quantity and can be stepped with the add and
 * subtract buttons. Confirm checks both and passes them to the listener's onVoidConfirmed before
 * closing.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.POSTransactionActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.NoteAdapter;
import com.dormevo.wnopos.bean.Note;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.util.EditTextCounter;

import java.util.List;

public final class VoidItemDialog extends TitledDialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    private List<Note> notes;
    private OrderItem item;
    private EditText quantityField;
    private LinearLayout quantityLayout;
    private POSTransactionActivity activity;
    private Button confirmButton;
    private Button cancelButton;
    private EditText reasonField;
    private ListView reasonList;
    private VoidItemListener listener;
    private ImageButton addButton;
    private ImageButton subtractButton;
    private int decimalPlaces;

    public VoidItemDialog(Context context, List<Note> notes, OrderItem item) {
        super(context, R.layout.dialog_void_item_reason);
        this.item = item;
        this.notes = notes;
        // The context must be a POSTransactionActivity, or this cast throws.
        activity = (POSTransactionActivity) context;
        decimalPlaces = activity.getCompany().getDecimalPlace();
        confirmButton = (Button) findViewById(R.id.btnConfirm);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        reasonField = (EditText) findViewById(R.id.etReason);
        quantityField = (EditText) findViewById(R.id.valQuantity);
        addButton = (ImageButton) findViewById(R.id.addNumber);
        subtractButton = (ImageButton) findViewById(R.id.subtractNumber);
        quantityLayout = (LinearLayout) findViewById(R.id.voidQtyLayout);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        subtractButton.setOnClickListener(this);
        // A partial void quantity is only offered for plain items with a quantity other than one
        if (item.getOrderModifiers().isEmpty() && item.getQty() != 1.0D) {
            // An item of quantity 3 without modifiers shows the field. An item of quantity 1, or
            // one with modifiers, hides it, so its full quantity is what confirm reads.
            quantityLayout.setVisibility(View.VISIBLE);
        } else {
            quantityLayout.setVisibility(View.GONE);
        }
        // Concatenation gives the double's text form, so 2.0 shows as "2.0".
        quantityField.setText(item.getQty() + "");
        reasonField.setText(item.getCancelReason());
        reasonList = (ListView) findViewById(R.id.lvReason);
        reasonList.setOnItemClickListener(this);
        reasonList.setAdapter(new NoteAdapter(this.context, this.notes));
    }

    public final void setListener(VoidItemListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tapped note replaces any typed reason with the note's name.
        this.reasonField.setText(this.notes.get(position).getName());
    }

    @Override
    public final void onClick(View view) {
        if (view == addButton) {
            EditTextCounter.increment(quantityField, 2);
        } else if (view == subtractButton) {
            EditTextCounter.decrement(quantityField, 2);
        } else if (view == confirmButton) {
            String reason = reasonField.getText().toString();
            double qty = NumberUtil.toDouble(quantityField.getText().toString());
            boolean isValid = false;
            // The checks run in order and stop at the first failure: zero quantity, then a
            // quantity above a positive item quantity, then an empty reason. For an item of
            // quantity 3, entering 5 shows the number error, while 2 with a reason passes.
            if (qty == 0.0D) {
                quantityField.setError(resources.getString(R.string.errorEmpty));
            } else if (item.getQty() > 0.0D && qty > item.getQty()) {
                quantityField.setError(resources.getString(R.string.errorNumber));
            } else if (TextUtils.isEmpty(reason)) {
                // The quantity error is cleared here because the quantity has passed by this
                // point.
                quantityField.setError(null);
                reasonField.setError(resources.getString(R.string.errorEmpty));
            } else {
                isValid = true;
            }

            // With no listener, a valid confirm leaves the dialog open.
            if (isValid && listener != null) {
                listener.onVoidConfirmed(reason, qty);
                dismiss();
            }
        } else if (view == cancelButton) {
            dismiss();
        }
    }
}
