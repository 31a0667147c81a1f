/*
 * Shows the list of modifier groups with drag-to-reorder. Once the activity is created it takes
 * the facade from the activity and loads the groups in the background. Each new list goes through
 * refreshList, which builds a new adapter and drop listener. A drag ends in saveSequence, which
 * starts a second background task to store the order.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.MgrModifierActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.DraggableListAdapter;
import com.dormevo.wnopos.bean.ModifierGroup;
import com.dormevo.wnopos.facade.ModifierGroupFacade;
import com.mobeta.android.dslv.DragSortListView;

import java.util.List;
import java.util.Map;

public final class ModifierGroupFragment extends Fragment {
	List<ModifierGroup> modifierGroups;
	
	DragSortListView listView;
	MgrModifierActivity activity;
	DraggableListAdapter<ModifierGroup> adapter;
	ModifierGroupFacade service;
	
	private View rootView;
	private LayoutInflater inflater;
	private TextView emptyView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the activity set in onAttach, which Android calls before onCreate.
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public void onAttach(Activity activity) {
		this.activity = (MgrModifierActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// service has to be set before the load task starts, because that task's doWork calls it.
		service = activity.getModifierGroupFacade();
		
		new ProgressDialogTask(new ModifierGroupLoadCallback(this),
				activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates against the container with attachToRoot false, so layout params apply and the
		// fragment manager adds the view.
		rootView = inflater.inflate(R.layout.list_modifier_group, container, false);
		listView = (DragSortListView) rootView.findViewById(R.id.listView);
		emptyView = (TextView) rootView.findViewById(R.id.emptyView);
		listView.setOnItemClickListener(new ModifierGroupClickListener(this));
		return rootView;
	}

	/**
	 * Public entry point for a new list; it replaces the list and rebuilds the adapter.
	 */
	public void setModifierGroups(List<ModifierGroup> groups) {
		this.modifierGroups = groups;
		refreshList();
	}
	
	void refreshList() {
		// Needs listView and emptyView from onCreateView. A new adapter is built for each call, so
		// any selection held by the old adapter is lost.
		adapter = new ModifierGroupAdapter(this, activity, modifierGroups);
		listView.setDropListener(new ModifierGroupDragListener(this));
		listView.setAdapter(adapter);
		if(modifierGroups.size() > 0) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The ProgressDialogTask runs ModifierGroupSortCallback with the id-to-sequence map made in
	 * ModifierGroupAdapter.reload.
	 */
	public void saveSequence(Map<String, Integer> sMap) {
		new ProgressDialogTask(new ModifierGroupSortCallback(this, sMap),
				activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
	}
}
