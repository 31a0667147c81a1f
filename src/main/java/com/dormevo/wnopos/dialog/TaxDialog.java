/*
 * Dialog that edits a Company's tax settings: up to three named tax rates, a tax number, whether
 * item prices include tax, and whether service, delivery and discount come after tax. The
 * constructor loads the company's values into the fields. Save runs a chain of checks that stops
 * at the first failure, which either marks one field or shows a message. Only when every check
 * passes does it copy all the fields back onto the same Company object, call the saved listener
 * and close. The three required flags given to the constructor are read only by the last check.
 */
package com.dormevo.wnopos.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dormevo.product.c.MessageDialog;
import com.dormevo.product.util.NumberUtil;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Company;

/**
 * edit/add tax dialog.
 */
public final class TaxDialog extends TitledDialog implements
		View.OnClickListener {

	private Button saveButton,cancelButton;
	/**
	 * Optional; when it is null, a valid save still closes the dialog.
	 */
	private TaxSavedListener savedListener;
	private EditText tax1NameField,tax1RateField,
			tax2NameField,tax2RateField,
			tax3NameField,tax3RateField,
			taxNumberField;
	private CheckBox includeTaxCheckBox,serviceTaxCheckBox,deliveryTaxCheckBox,
			discountTaxCheckBox;
	private Company company;

	/**
	 * Set from the constructor; when one is true, saving with that tax's name empty shows a
	 * message instead of saving.
	 */
	private boolean taxOneRequired,taxTwoRequired,taxThreeRequired;
	
	/**
	 * Constructor.
	 * 
	 * @param context
	 *            context
	 * @param c
	 *            company
	 * @param isTaxOne
	 *            tax one is required
	 * @param isTaxTwo
	 *            tax two is required
	 * @param isTaxThree
	 *            tax three is required
	 */
	public TaxDialog(Context context, Company c, boolean isTaxOne,
			boolean isTaxTwo, boolean isTaxThree) {
		super(context, R.layout.dialog_edit_tax);
		setTitle(R.string.titleSetupTax);
		this.company = c;
		
		// find views
		saveButton = (Button) findViewById(R.id.btnSave);
		cancelButton = (Button) findViewById(R.id.btnCancel);
		tax1NameField = (EditText) findViewById(R.id.valTax1Name);
		tax1RateField = (EditText) findViewById(R.id.valTax1Rate);		
		tax2NameField = (EditText) findViewById(R.id.valTax2Name);
		tax2RateField = (EditText) findViewById(R.id.valTax2Rate);		
		tax3NameField = (EditText) findViewById(R.id.valTax3Name);
		tax3RateField = (EditText) findViewById(R.id.valTax3Rate);
		taxNumberField = (EditText) findViewById(R.id.valTaxNumber);
		includeTaxCheckBox = (CheckBox) findViewById(R.id.cbIncludeTax);
		serviceTaxCheckBox = (CheckBox) findViewById(R.id.cbTaxService);
		deliveryTaxCheckBox=(CheckBox) findViewById(R.id.cbTaxDilevery);
		discountTaxCheckBox=(CheckBox)findViewById(R.id.cbTaxDiscount);
		
		// handle events listener
		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		includeTaxCheckBox.setOnClickListener(this);
		
		// Only the first tax name field gets the focus listener that shows the keyboard.
		tax1NameField.setOnFocusChangeListener(new TaxFocusListener(this));
		
		//setup value for the view
		if (company.getTax1() != 0) {
			tax1RateField.setText(company.getTax1()+ "");
		}
		tax1NameField.setText( company.getTax1Name());
		if (company.getTax2() != 0) {
			tax2RateField.setText(company.getTax2() + "");
		}
		tax2NameField.setText(company.getTax2Name());
		if (company.getTax3() != 0) {
			tax3RateField.setText(company.getTax3() + "");
		}
		tax3NameField.setText(company.getTax3Name());
		includeTaxCheckBox.setChecked(company.isItemPriceIncludeTax());
		// The label follows the checked state here, and again on each click.
		if (includeTaxCheckBox.isChecked()) {
			includeTaxCheckBox
					.setText(R.string.msgIncludeTax);
		} else {
			includeTaxCheckBox
					.setText(R.string.msgExcludeTax);
		}
		serviceTaxCheckBox.setChecked(company.isServiceAfterTax());
		deliveryTaxCheckBox.setChecked(company.isDeliveryAfterTax());
		discountTaxCheckBox.setChecked(company.isDiscountAfterTax());
		taxNumberField.setText(company.getTaxNumber());
		
		this.taxOneRequired = isTaxOne;
		this.taxTwoRequired = isTaxTwo;
		this.taxThreeRequired = isTaxThree;

		
	}

	/**
	 * save and cancel button handler.
	 */
	@Override
	public final void onClick(View view) {
		if (view == saveButton) {
			// Set true only by the last branch, after every check has passed.
			boolean valid = false;
			String tax1Name = tax1NameField.getText().toString();
			String tax1Rate = tax1RateField.getText().toString();
			String tax2Name = tax2NameField.getText().toString();
			String tax2Rate = tax2RateField.getText().toString();
			String tax3Name = tax3NameField.getText().toString();
			String tax3Rate = tax3RateField.getText().toString();
			String taxNumber = taxNumberField.getText().toString();

			// stop at the first failing check
			if (!tax1Rate.equals("") && tax1Name.equals("")) {
				tax1NameField.setError(resources.getString(R.string.errorEmpty));
				tax1NameField.requestFocus();
			} else {
				tax1NameField.setError(null);
				if (!tax1Name.equals("") && tax1Rate.equals("")) {
					tax1RateField.setError(resources.getString(R.string.errorEmpty));
					tax1RateField.requestFocus();
				} else {
					tax1RateField.setError(null);
					if (!tax2Rate.equals("") && tax2Name.equals("")) {
						tax2NameField.setError(resources.getString(R.string.errorEmpty));
						tax2NameField.requestFocus();
					} else {
						tax2NameField.setError(null);
						if (!tax2Name.equals("") && tax2Rate.equals("")) {
							tax2RateField.setError(resources.getString(R.string.errorEmpty));
							tax2RateField.requestFocus();
						} else {
							tax2RateField.setError(null);
							if (!tax3Rate.equals("") && tax3Name.equals("")) {
								tax3NameField.setError(resources.getString(R.string.errorEmpty));
								tax3NameField.requestFocus();
							} else {
								tax3NameField.setError(null);
								if (!tax3Name.equals("") && tax3Rate.equals("")) {
									tax3RateField.setError(resources.getString(R.string.errorEmpty));
									tax3RateField.requestFocus();
								} else {
									tax3RateField.setError(null);
									// From here on, earlier tax slots must be used first: any text
									// in tax 2 or tax 3 needs tax 1, and any text in tax 3 needs
									// tax 2. Example: with tax 1 empty and tax 2 set to "VAT" at
									// "5", the first six checks pass and this one marks tax 1's
									// name.
									if (tax1Name.equals("") && (!tax2Name.equals("") || !tax2Rate.equals(""))) {
										tax1NameField.setError(resources.getString(R.string.errorEmpty));
										tax1NameField.requestFocus();
									} else {
										tax1NameField.setError(null);
										if (!tax1Name.equals("") && tax1Rate.equals("") 
												&& (!tax2Name.equals("") || !tax2Rate.equals(""))) {
											tax1RateField.setError(resources.getString(R.string.errorEmpty));
											tax1RateField.requestFocus();
										} else {
											tax1RateField.setError(null);
											if (tax1Name.equals("") && (!tax3Name.equals("") || !tax3Rate.equals(""))) {
												tax1NameField.setError(resources.getString(R.string.errorEmpty));
												tax1NameField.requestFocus();
											} else {
												tax1NameField.setError(null);
												if (!tax1Name.equals("") && tax1Rate.equals("") 
														&& (!tax3Name.equals("") || !tax3Rate.equals(""))) {
													tax1RateField.setError(resources.getString(R.string.errorEmpty));
													tax1RateField.requestFocus();
												} else {
													tax1RateField.setError(null);
													if (tax2Name.equals("") && (!tax3Name.equals("") || !tax3Rate.equals(""))) {
														tax2NameField.setError(resources.getString(R.string.errorEmpty));
														tax2NameField.requestFocus();
													} else {
														tax2NameField.setError(null);
														if (!tax2Name.equals("") && tax2Rate.equals("") 
																&& (!tax3Name.equals("") || !tax3Rate.equals(""))) {
															tax2RateField.setError(resources.getString(R.string.errorEmpty));
															tax2RateField.requestFocus();
														} else {
															tax2RateField.setError(null);
															// When prices include tax, tax 1 must have a name.
															if (includeTaxCheckBox.isChecked() && tax1Name.equals("")) {
																tax1NameField.setError(resources.getString(R.string.errorEmpty));
																tax1NameField.requestFocus();
															} else {
																tax1NameField.setError(null);
																// The required flags only demand a name; their
																// message leaves field errors untouched and the
																// dialog open.
																if (tax1Name.equals("") && taxOneRequired) {
																	MessageDialog dialog = new MessageDialog(context);
																	dialog.setTitle(R.string.msgEmptyTax);
																	dialog.show();
																} else if (tax2Name.equals("") && taxTwoRequired) {
																	MessageDialog dialog = new MessageDialog(context);
																	dialog.setTitle(R.string.msgEmptyTax);
																	dialog.show();
																} else if (tax3Name.equals("") && taxThreeRequired) {
																	MessageDialog dialog = new MessageDialog(context);
																	dialog.setTitle(R.string.msgEmptyTax);
																	dialog.show();
																} else {
																	// The Company passed to the constructor is changed
																	// in place, so the caller sees the new values
																	// through its own reference.
																	company.setTax1(NumberUtil.toDouble(tax1Rate));
																	company.setTax1Name(tax1Name);
																	company.setTax2(NumberUtil.toDouble(tax2Rate));
																	company.setTax2Name(tax2Name);
																	company.setTax3(NumberUtil.toDouble(tax3Rate));
																	company.setTax3Name(tax3Name);
																	company.setItemPriceIncludeTax(includeTaxCheckBox
																			.isChecked());
																	company.setServiceAfterTax(serviceTaxCheckBox.isChecked());
																	company.setDeliveryAfterTax(deliveryTaxCheckBox.isChecked());
																	company.setDiscountAfterTax(discountTaxCheckBox.isChecked());
																	company.setTaxNumber(taxNumber);
																	valid = true;
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}

			// The listener runs before dismiss, and only after a fully valid save.
			if (valid) {
				if (savedListener != null) {
					savedListener.onSaved();
				}
				this.dismiss();
			}
		} else if (view == cancelButton) {
			this.dismiss();
		} else if (view == includeTaxCheckBox) {
			
			// The click arrives after the box has toggled, so isChecked gives the new state; the
			// label is switched and a message explaining the choice is shown.
			String msg;
			if (((CheckBox) view).isChecked()) {
				msg = resources
						.getString(R.string.msgIncludeTaxTitle);
				includeTaxCheckBox
						.setText(R.string.msgIncludeTax);
			} else {
				msg = resources
						.getString(R.string.msgExcludeTaxTitle);
				includeTaxCheckBox
						.setText(R.string.msgExcludeTax);
			}
			MessageDialog dialog = new MessageDialog(context);
			dialog.setMessage(msg);
			dialog.show();
		}
	}

	

	/**
	 * @param listener
	 *            listener for when tax data change
	 */
	public final void setSavedListener(TaxSavedListener listener) {
		// Replaces any earlier listener; null turns the notification off.
		savedListener = listener;
	}
}
