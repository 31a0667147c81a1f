/*
 * Base for inventory operation screens that show a table of InventoryOperationItem rows along with
 * a remark field and save and delete buttons. The "object" argument decides the mode once per
 * instance. Without it, the screen is editable (mode 0): row clicks are wired, and setupHeader and
 * loadData run. With it, the view is locked, only delete remains, and the items load
 * asynchronously through ItemLoadCallback, which calls onLoadFailed, reads result and may call
 * onLoadSucceeded. updateItem merges rows into the adapter by item name.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.InventoryActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.adapter.TableAdapter2;
import com.dormevo.wnopos.bean.InventoryOperationItem;
import com.dormevo.wnopos.facade.InventoryFacade;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class InventoryListFragment<E> extends Fragment
        implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Cleared in read-only mode, after which canSave always returns false.
     */
    protected boolean editable = true;
    /**
     * 0 means editable and 1 means read-only; the value is set in onActivityCreated.
     */
    protected int mode;

    protected String[] labels;
    protected E target;
    /**
     * The service response that ItemLoadCallback reads; it must be non-null by the time that
     * callback's onWorkFinished runs.
     */
    protected Map<String, Object> result;
    protected InventoryFacade dataSource;
    protected InventoryActivity activity;
    protected List<InventoryOperationItem> items;
    protected ListView itemList;
    
    protected EditText remarkEdit;
    protected TableAdapter2<InventoryOperationItem> adapter;
    
    protected boolean needsInit;
	private Button saveButton;
	private Button deleteButton;

    private View rootView;

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setHasOptionsMenu(true);
        Bundle arguments = getArguments();
        readArguments(arguments);
        // The cast is unchecked, so an argument of the wrong type fails only at its first typed
        // use as E.
        target = (E) arguments.getParcelable("object");

        // needsInit is set only here, so onActivityCreated configures the screen once per fragment
        // instance.
        needsInit = true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (InventoryActivity) activity;
    }

    @Override  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view and its looked-up widgets are kept, so a recreated view reuses the same
        // widgets that the listeners were attached to.
        if (rootView == null) {
            rootView = createView(inflater, container);
            itemList = (ListView) rootView.findViewById(R.id.lv_table);
            remarkEdit = (EditText) rootView.findViewById(R.id.etRemark);
            saveButton = (Button) rootView.findViewById(R.id.btnOrerationSave);
            deleteButton = (Button) rootView.findViewById(R.id.btnOrerationDel);
        }

        return rootView;
    }
    
    @Override  public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (needsInit) {
            dataSource = activity.getDbHelper();
            items = new ArrayList<InventoryOperationItem>();
            saveButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);        
            if (target == null) {
                // The Fragment shows in edit state.
                itemList.setOnItemClickListener(this);
                mode = 0;
                setMenuVisibility(true);
                setupHeader();
                loadData();
            } else {
                // The Fragment shows in read-only state.
                deleteButton.setVisibility(View.VISIBLE);
                // Only the delete button stays.
                saveButton.setVisibility(View.GONE);
                editable = false;
                lockView();
                remarkEdit.setEnabled(false);
                saveButton.setVisibility(View.GONE);
                setMenuVisibility(false);
                mode = 1;
                loadItemsAsync();
            }
        }
        
        needsInit = false;
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container);
    public abstract void readArguments(Bundle args);
    public abstract void setupHeader();
    public abstract void loadData();
    
    protected final void loadItemsAsync() {
        new ProgressDialogTask(new ItemLoadCallback(this), activity, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
    }
    
    public abstract void onLoadSucceeded();
    public abstract void onLoadFailed();
    
    public abstract void lockView();
    
    public final boolean canSave() {
        // adapter must be set before this call. An editable screen with no rows cannot save, and
        // neither can any read-only screen.
        return adapter.getItems().size() > 0 && editable;
    }
    
    /**
     * Applies a change to the item of the same name: 0 adds or updates, 1 updates, 2 removes.
     */
    public final void updateItem(InventoryOperationItem item, int operation) {
        // Edits the adapter's own list in place, matching rows by item name (itemName must be
        // non-null), then hands the list back through setAllItems. Example: with rows A and B,
        // operation 0 for B overwrites B's qty, amount and unit price; operation 0 for C appends
        // C; operation 2 for A drops A. Operation 1 with no match, and any unknown code, leave the
        // rows unchanged.
        List<InventoryOperationItem> list = adapter.getItems();
        String itemName = item.getItemName();
        switch(operation) {
            case 0:
                Iterator<InventoryOperationItem> addIterator = list.iterator();

                boolean notFound;
                while(true) {
                    if(!addIterator.hasNext()) {
                        notFound = true;
                        break;
                    }

                    InventoryOperationItem existing = addIterator.next();
                    if(itemName.equals(existing.getItemName())) {
                        existing.setQty(item.getQty());
                        existing.setAmount(item.getAmount());
                        existing.setUnitPrice(item.getUnitPrice());
                        notFound = false;
                        break;
                    }
                }

                if(notFound) {
                    list.add(item);
                }
                break;
            case 1:
                Iterator<InventoryOperationItem> editIterator = list.iterator();

                while(editIterator.hasNext()) {
                    InventoryOperationItem edited = editIterator.next();
                    if(itemName.equals(edited.getItemName())) {
                        edited.setQty(item.getQty());
                        edited.setAmount(item.getAmount());
                        edited.setUnitPrice(item.getUnitPrice());
                        break;
                    }
                }

                adapter.setAllItems(list);
                return;
            case 2:
                Iterator<InventoryOperationItem> deleteIterator = list.iterator();

                while(deleteIterator.hasNext()) {
                    InventoryOperationItem removed = deleteIterator.next();
                    if(itemName.equals(removed.getItemName())) {
                        // The row is removed through the list rather than the iterator, and the
                        // break right after it means the iterator is never advanced after that
                        // change.
                        list.remove(removed);
                        break;
                    }
                }

                adapter.setAllItems(list);
                return;
        }

        adapter.setAllItems(list);
    }
    
    @Override  public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The old header is removed first, so setupHeader starts without the previous header
        // attached. adapter must already exist when this runs.
        itemList.removeHeaderView(adapter.getHeaderView());
        setupHeader();
    }

    @Override  public void onPause() {
        super.onPause();
        System.out.println("2-onPause");
        // onActivityCreated reads target only during the first init, so clearing it here does not
        // change this instance's mode.
        target = null;
    }
	
	
}
