/*
 * Lets the user pick a font size from the itemFontSize string array shown in a spinner, starting
 * on the entry equal to the size passed in. The selection is read only when Save is pressed: the
 * chosen text is parsed as an int and handed to the confirm listener before the dialog closes. The
 * item-selected callbacks are registered but empty, so moving the spinner has no effect until
 * Save.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.wnopos.R;

public final class FontSizeDialog extends BaseDialog implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    private Button saveButton, cancelButton;
    private Spinner fontSpinner;
    private String[] sizes;

    public FontSizeDialog(Context context, int fontSize) {
        super(context, R.layout.dialog_item_font_size);
        saveButton = (Button) findViewById(R.id.btnSave);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        fontSpinner = (Spinner) findViewById(R.id.spinnerFontSize);
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        fontSpinner.setOnItemSelectedListener(this);

        // Spinner Drop down elements
        sizes = context.getResources().getStringArray(R.array.itemFontSize);

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter;
        dataAdapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_dropdown_item,
                sizes);

        // attaching data adapter to spinner
        fontSpinner.setAdapter(dataAdapter);

        // Pre-selects the entry whose text equals the given size, e.g. 16 matches "16". With no
        // match, the spinner's selection is left as the adapter set it; with duplicate entries,
        // the last match wins.
        for (int i = 0; i < sizes.length; i++) {
            if (String.valueOf(fontSize).equals(sizes[i])) {
                fontSpinner.setSelection(i);
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSave:
                // Without a confirm listener, Save is ignored and the dialog stays open.
                if (confirmListener != null) {
                    // Every itemFontSize entry must be plain integer text, since Integer.parseInt
                    // throws NumberFormatException on anything else, such as "16sp".
                    int fontSize = Integer.parseInt(fontSpinner.getSelectedItem().toString());

                    confirmListener.onResult(fontSize);
                    dismiss();
                }

                break;
            case R.id.btnCancel:
                dismiss();
                break;

            default:
                break;
        }
    }
}
