/*
 * Lists printer options as CheckBox rows, each labelled from names and identified by the matching
 * entry in keys. A row's tick comes from checkedMap when the map holds the key, and from
 * checkedStates otherwise. Clicks go to CheckBoxClickListener, which reads the package-private
 * fields here and writes to checkedMap and the printer setting.
 */
package com.dormevo.wnopos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.POSPrinterSetting;

import java.util.Map;

public final class PrinterSettingAdapter extends BaseAdapter {

	/**
	 * names, checkedStates and keys are parallel arrays; getCount uses names.length, so the other
	 * two must be at least that long.
	 */
	private String[] names;
	private Boolean[] checkedStates;
	String[] keys;
	Map<String, Boolean> checkedMap;
	private LayoutInflater inflater;
	POSPrinterSetting printerSetting;
	BuzzerListener buzzerListener;

	public PrinterSettingAdapter(Context context,
			POSPrinterSetting printerSetting, String[] names,
			Boolean[] checkedStates, String[] keys,
			Map<String, Boolean> checkedMap) {
		this.names = names;
		this.checkedStates = checkedStates;
		this.keys = keys;
		this.checkedMap = checkedMap;
		this.printerSetting = printerSetting;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return names.length;
	}

	public Object getItem(int position) {
		return names[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CheckBoxHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.checkbox_custom, null);
			holder = new CheckBoxHolder();
			holder.layout = (LinearLayout) convertView
					.findViewById(R.id.linearLayout);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkBox);
			convertView.setTag(holder);
		} else {
			holder = (CheckBoxHolder) convertView.getTag();
		}
		holder.checkBox.setText(names[position]);
		// checkedMap holds the current state, clicks included; checkedStates only the first one.
		Boolean checked = checkedMap.get(keys[position]);
		holder.checkBox.setChecked(checked != null ? checked : checkedStates[position]);
		// A new listener on each bind ties the click to this position and holder, since a recycled
		// view may have shown a different row.
		holder.checkBox.setOnClickListener(new CheckBoxClickListener(this,
				position, holder));
		return convertView;
	}

}
