/*
 * Shows the price schedules in a list and forwards taps to the host PriceScheduleActivity.
 * onAttach stores the host and onCreate builds the row inflater from it. onCreateView wires up the
 * list and the empty label. onActivityCreated fetches the facade and starts the background load,
 * whose callback fills refreshView and calls refreshList. The adapter and the callback read or
 * write inflater, refreshView, selectedPosition, activity and service directly through package
 * access.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.PriceScheduleActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.PriceSchedule;
import com.dormevo.wnopos.facade.PriceScheduleFacade;

import java.util.List;

/**
 * price schedule list fragment.
 */
public final class PriceScheduleListFragment extends Fragment
        implements AdapterView.OnItemClickListener {
 
    
    LayoutInflater inflater;
    private TextView emptyView;
    /**
     * Stays null until the load callback or setSchedules assigns it, so refreshList must not run
     * before then.
     */
    List<PriceSchedule> refreshView;
    PriceScheduleActivity activity;
    private PriceScheduleAdapter adapter;
    /**
     * Row to highlight, where -1 means none. Only a click in two-pane mode changes it, and a newly
     * delivered list does not reset it.
     */
    int selectedPosition = -1;
    private ListView listView;
    PriceScheduleFacade service;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        service = activity.getPriceScheduleFacade();
        ProgressDialogTask loadTask =
                new ProgressDialogTask(new PriceScheduleCallback(this), activity, (byte) 0);
        // Runs on the thread pool executor, so the load does not wait behind other tasks on
        // AsyncTask's serial default executor.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = (PriceScheduleActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.list, container, false);
        
        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        emptyView = (TextView) rootView.findViewById(R.id.emptyView);
        return rootView;
    }

    /**
     * refresh list.
     */
    void refreshList() {
        // A new adapter is built on each refresh, and onItemClick uses it. Before the first
        // refresh the list has no adapter, and so no rows to tap.
        adapter = new PriceScheduleAdapter(this);
		listView.setAdapter(adapter);
           
        //hide empty view label if list has items;
        if(refreshView.size() > 0){
            emptyView.setVisibility(View.GONE);
        }else{
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
        // The row is stored and the list redrawn only when the activity highlights selections.
        // showSchedule is called either way.
        PriceSchedule p = refreshView.get(pos);
        if (this.activity.isTwoPane()) {
            selectedPosition = pos;
            adapter.notifyDataSetChanged();
        }
        activity.showSchedule(p);

    }

    /**
     * set price schedule.
     * @param schedules price schedules to show
     */
    public void setSchedules(List<PriceSchedule> schedules) {
        // Replaces the shown list without calling the service. selectedPosition keeps its old
        // value.
        this.refreshView = schedules;
        refreshList();
    }
    
    
}
