/*
 * Shows a fixed list of report types read from a string array resource. When a row is tapped, it
 * asks the attached MemberAnalyzeActivity to show the matching report. The list view is found in
 * onCreateView and filled in onActivityCreated, which runs afterwards.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dormevo.wnopos.MemberAnalyzeActivity;
import com.dormevo.wnopos.R;

/**
 * This fragment show a list of analyze report types for users to select later.
 * 
 */
public final class MemberAnalyzeFragment extends Fragment implements AdapterView.OnItemClickListener {

	private MemberAnalyzeActivity activity;
	private ListView listView;
	private ListAdapter adapter;
	/**
	 * Stays empty until onActivityCreated loads the array.
	 */
	private String[] items = {};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Asks for this fragment to take part in the options menu.
		setHasOptionsMenu(true);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (MemberAnalyzeActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.list, container, false);
		listView = (ListView) rootView.findViewById(R.id.listView);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// listView, set in onCreateView, is already available here.
		items = getResources().getStringArray(R.array.customerAnalyze);

		adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Report numbers start at 1: tapping the first row, position 0, shows report 1.
		activity.showReport(position + 1);
	}

}
