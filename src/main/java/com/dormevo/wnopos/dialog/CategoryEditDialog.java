/*
 * Dialog for adding or editing a category's name, enabled flag, background color and font color.
 * Passing a null category switches to add mode, with a fresh enabled Category and the default
 * colors. Color choices are held as hex strings in package-visible fields, so
 * BackgroundPickListener and FontColorPickListener can update them, along with the swatch, preview
 * and label views. CategoryEnableListener keeps the switch label in step. Save copies all fields
 * into the category and hands it to the inherited confirm listener; the delete button is wired
 * only after showDeleteButton is called.
 */
package com.dormevo.wnopos.dialog;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dormevo.product.c.BaseDialog;
import com.dormevo.wnopos.MgrCategoryActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.util.ColorUtil;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * The Dialog of category edit.
 */
public final class CategoryEditDialog extends BaseDialog implements View.OnClickListener {

    /**
     * These views are package-visible so the pick listeners and the enable listener can update
     * them directly.
     */
    Button backgroundButton;
    Button fontColorButton;
    Button previewButton;
    TextView backgroundValueView;
    TextView fontValueView;
    SwitchCompat enableSwitch;
    /**
     * Pending color strings shown in the dialog; they are written to the category only on save, so
     * cancelling leaves the category untouched.
     */
    String backgroundColor;
    String fontColor;
    private Button defaultColorButton;
    private Button saveButton;
    private Button cancelButton;
    private EditText nameInput;
    private MgrCategoryActivity activity;
    /**
     * Stays null until showDeleteButton runs, so in that state no clicked view can match it in
     * onClick.
     */
    private Button deleteButton;
    private Category category;

    private CharSequence emptyNameError;
    private String defaultBackground;
    private String defaultFont;

    public CategoryEditDialog(MgrCategoryActivity activity, Category category) {
        super(activity, R.layout.dialog_category_edit);
        this.activity = activity;
        this.category = category;

        backgroundValueView = (TextView) findViewById(R.id.backgroundValue);
        fontValueView = (TextView) findViewById(R.id.fontValue);

        backgroundButton = (Button) findViewById(R.id.btnBackground);
        backgroundButton.setOnClickListener(this);
        fontColorButton = (Button) findViewById(R.id.btnFontColor);
        fontColorButton.setOnClickListener(this);
        previewButton = (Button) findViewById(R.id.btnPreview);
        defaultColorButton = (Button) findViewById(R.id.btnColorDefalut);
        defaultColorButton.setOnClickListener(this);
        saveButton = (Button) findViewById(R.id.btnSave);
        cancelButton = (Button) findViewById(R.id.btnCancel);
        enableSwitch = (SwitchCompat) findViewById(R.id.cbEnable);
        enableSwitch.setOnCheckedChangeListener(new CategoryEnableListener(this));
        nameInput = (EditText) findViewById(R.id.fieldValue);
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        emptyNameError = resources.getString(R.string.errorEmpty);

        // The color resources are read as strings, so the defaults take the same text form that is
        // stored, shown in the labels and passed to ColorUtil.toColor.
        defaultBackground = activity.getString(R.color.white);
        defaultFont = activity.getString(R.color.black);

        if (this.category == null) {
            //this is add operation by default enable is true.
            this.category = new Category();
            this.category.setEnable(true);
            backgroundColor = defaultBackground;
            fontColor = defaultFont;
        } else {
            backgroundColor = this.category.getBackgroundColor();
            fontColor = this.category.getFontColor();
        }

        // The enable listener is already attached, so if this call changes the switch state, it
        // also sets the switch label.
        enableSwitch.setChecked(this.category.isEnable());
        nameInput.setText(this.category.getName());

        backgroundButton.setBackgroundColor(ColorUtil.toColor(backgroundColor));
        fontColorButton.setBackgroundColor(ColorUtil.toColor(fontColor));
        previewButton.setBackgroundColor(ColorUtil.toColor(backgroundColor));
        previewButton.setTextColor(ColorUtil.toColor(fontColor));
        // The default button always previews the default colors, whatever the current choice.
        defaultColorButton.setBackgroundColor(ColorUtil.toColor(defaultBackground));
        defaultColorButton.setTextColor(ColorUtil.toColor(defaultFont));
        backgroundValueView.setText(backgroundColor);
        fontValueView.setText(fontColor);

    }

    /**
     * Must be called before delete can be reached. Calling it again only looks up and registers
     * the same view again.
     */
    public final void showDeleteButton() {
        deleteButton = (Button) findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(this);
        deleteButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onClick(View view) {
        // Each tap builds a new AmbilWarnaDialog from the current color and registers a listener that writes
        // the value it receives back into this dialog's fields and views.
        if (view == backgroundButton) {
            BackgroundPickListener listener = new BackgroundPickListener(this);
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            new AmbilWarnaDialog(activity, ColorUtil.toColor(backgroundColor), listener).show();
        } else if (view == fontColorButton) {
            FontColorPickListener listener = new FontColorPickListener(this);
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            new AmbilWarnaDialog(activity, ColorUtil.toColor(fontColor), listener).show();
        } else if (view == defaultColorButton) {
            backgroundColor = defaultBackground;
            fontColor = defaultFont;

            backgroundButton.setBackgroundColor(ColorUtil.toColor(defaultBackground));
            fontColorButton.setBackgroundColor(ColorUtil.toColor(defaultFont));
            previewButton.setBackgroundColor(ColorUtil.toColor(defaultBackground));
            previewButton.setTextColor(ColorUtil.toColor(defaultFont));
            fontValueView.setText(defaultFont);
            backgroundValueView.setText(defaultBackground);
        } else if (view == saveButton) {
            // Only an exactly empty name is rejected; a name made of spaces passes.
            if ("".equals(nameInput.getText().toString())) {
                nameInput.setError(emptyNameError);
            } else {
                // Without a confirm listener, save does nothing and the dialog stays open.
                if (confirmListener != null) {
                    category.setName(nameInput.getText().toString());
                    category.setEnable(enableSwitch.isChecked());
                    category.setBackgroundColor(backgroundColor);
                    category.setFontColor(fontColor);
                    confirmListener.onResult(category);
                    this.dismiss();
                }
            }
        } else if (view == cancelButton) {
            this.dismiss();
        } else if (view == deleteButton) {
            // Delete hands off to the inherited dismiss listener and closes only when one is set;
            // the category itself is not modified here.
            if (dismissListener != null) {
                dismissListener.execute();
                this.dismiss();
            }
        }
    }

}
