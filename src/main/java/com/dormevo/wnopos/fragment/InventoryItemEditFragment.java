/*
 * Base for screens that edit one inventory operation item through a spinner; layout, argument
 * parsing, data loading and spinner rendering are left to subclasses. onCreate reads the "item"
 * parcelable before calling readArguments. onCreateView takes the subclass layout and looks up
 * fixed view ids in it, so every subclass layout must contain those views. onActivityCreated wires
 * save and delete to this fragment and then calls loadData. Subclasses must also supply onClick
 * and onTextChanged, which this class declares through its interfaces but does not implement.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.dormevo.wnopos.InventoryActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.InventoryOperationItem;

import java.util.List;

public abstract class InventoryItemEditFragment<T> extends Fragment implements TextWatcher, View.OnClickListener {

	protected Spinner spinner;
	protected Button deleteButton;
	protected TextView unitText;
	protected InventoryActivity activity;
	protected List<T> items;
	protected InventoryOperationItem operationItem;
	protected int selectedPosition;
	private View rootView;
	private Button saveButton;

	public abstract View createView(LayoutInflater inflater, ViewGroup container);

	public abstract void readArguments(Bundle args);

	public abstract void loadData();

	public abstract void onSpinnerItemSelected(int position);
	
	public abstract void bindItemView(TextView tv, int position);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		operationItem = (InventoryOperationItem) bundle.getParcelable("item");
		readArguments(bundle);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (InventoryActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = createView(inflater, container);
		spinner = (Spinner) rootView.findViewById(R.id.spItemName);
		saveButton = (Button) rootView.findViewById(R.id.btnPurchaseItemEditSave);
		deleteButton = (Button) rootView.findViewById(R.id.btnPurchaseItemEditDel);
		unitText = (TextView) rootView.findViewById(R.id.tvItemPurchaseUnit);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		saveButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		
		loadData();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
	
	/**
	 * Call only after items is filled. The adapter renders each row through bindItemView, and each
	 * selection reaches onSpinnerItemSelected.
	 */
	protected final void setupSpinner() {
		SpinnerItemAdapter spinnerAdapter = new SpinnerItemAdapter(this, items, activity);
		spinner.setAdapter(spinnerAdapter);
		spinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
	}
}
