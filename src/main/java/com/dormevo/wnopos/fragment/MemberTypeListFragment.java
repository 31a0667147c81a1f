/*
 * Lists member type names and hands a tapped or new type to the host activity for editing. Types
 * load in the background through MemberTypeListCallback when the activity is created, and
 * loadTypes can replace them later. buildAdapter sets types and adapter together, so list
 * positions index straight into types. refreshList then attaches the adapter and toggles the empty
 * view. selectedPosition records the tapped row in two-pane layouts, with -1 meaning none.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.MemberTypeActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.MemberType;
import com.dormevo.wnopos.facade.MemberTypeFacade;

import java.util.ArrayList;
import java.util.List;

public final class MemberTypeListFragment extends Fragment implements AdapterView.OnItemClickListener {
    
    private ListView listView;
    private TextView emptyView;
    MemberTypeActivity activity;
    private ArrayAdapter<String> adapter;
    private LayoutInflater inflater;
    private int selectedPosition = -1;
    /**
     * The list the adapter was built from. It is null until the first load or loadTypes call.
     */
    List<MemberType> types;
    MemberTypeFacade service;
    
    @Override
    public final void onAttach(final Activity activity) {
        this.activity = (MemberTypeActivity) activity;
        super.onAttach(activity);
    }
    
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(activity);
        setHasOptionsMenu(true);
    }
    
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.list, container, false);
        listView = (ListView) root.findViewById(R.id.listView);
        emptyView = (TextView) root.findViewById(R.id.emptyView);
        listView.setOnItemClickListener(this);
        return root;
    }
    
    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        service = activity.getMemberTypeService();
        // executeOnExecutor with the thread pool runs this task in parallel instead of queuing it
        // behind other AsyncTasks.
        new ProgressDialogTask<Void>(new MemberTypeListCallback(this),activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,(Void[]) null);
        
    }
    
    /**
     * Requires buildAdapter to have run first. It attaches the current adapter and shows the empty
     * view only when types has no entries.
     */
    final void refreshList() {
        listView.setAdapter(adapter);
        if (types.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Replaces the shown list with memberTypes. buildAdapter runs first because the activity is
     * then given the types field that it sets.
     */
    public final void loadTypes(List<MemberType> memberTypes) {
        buildAdapter(memberTypes);
        refreshList();
        activity.setMemberTypes(types);
    }
    
    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.add, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
    
    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // Add clears the selection and opens the editor with null, which means a new type.
        // notifyDataSetChanged is skipped if no adapter has been built yet.
        if (item.getItemId() == R.id.menu_add) {
            activity.editMemberType(null);
            selectedPosition = -1;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    
  
    /**
     * Rows show only the names, in list order, so row i corresponds to types.get(i).
     */
    final void buildAdapter(List<MemberType> memberTypes) {
        types = memberTypes;
        List<String> mList = new ArrayList<String>();
        for (MemberType aList : types) {
            mList.add(aList.getName());
        }
        adapter = new ArrayAdapter<String>(activity, R.layout.list_item_single, mList);
    }
    
    
    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The position indexes types directly because the adapter holds the names in the same
        // order.
        MemberType type = types.get(position);
        // The tapped row is remembered only when the activity reports two panes; the editor is
        // opened in either case.
        if (activity.isDualPane()) {
            selectedPosition = position;
            adapter.notifyDataSetChanged();
        }
        activity.editMemberType(type);
    }
    
}
