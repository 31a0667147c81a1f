/*
 * Drives an order-taking screen that subclasses build on by calling initialize with their layout.
 * initialize reads the order from the intent extras, or from saved state on recreation. It then
 * looks up role permissions, keeps only the price schedules active right now and creates the
 * services. It puts the order's lines into a take-out or a table list and lets the subclass run
 * setupPanes before placing the fragments. Those fragments reach back through the getters and the
 * tab methods. Leaving runs through confirmExit, and onDestroy sends a CfdSender notify unless
 * suppressNotify was called first.
 */
package com.dormevo.wnopos;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;

import com.dormevo.product.util.DateFormatUtil;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.POSPrinterSetting;
import com.dormevo.wnopos.bean.PriceSchedule;
import com.dormevo.wnopos.bean.RolePermission;
import com.dormevo.wnopos.dialog.ConfirmDialog2;
import com.dormevo.wnopos.facade.CustomerService;
import com.dormevo.wnopos.facade.ItemService;
import com.dormevo.wnopos.facade.MenuFacade;
import com.dormevo.wnopos.facade.OrderDiscountFacade;
import com.dormevo.wnopos.facade.KdsOrderFacade;
import com.dormevo.wnopos.facade.OrderHoldService;
import com.dormevo.wnopos.facade.ServiceHelper;
import com.dormevo.wnopos.fragment.OrderTabFragment;
import com.dormevo.wnopos.fragment.TakeOrderGridFragment;
import com.dormevo.wnopos.fragment.TakeOrderItemsFragment;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.util.CfdSender;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.IntentHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public abstract class TakeOrderAbstractActivity extends POSTransactionActivity {

	/**
	 * When true, onDestroy skips its CfdSender.startNotify call; only suppressNotify sets it.
	 */
	public boolean skipOrderSync = false;
	
	/** Service. */
	ItemService itemService;
	CustomerService customerService;
	private KdsOrderFacade orderSplitFacade;
	OrderDiscountFacade discountFacade;
    MenuFacade menuFacade;
    ServiceHelper orderFacade;
    OrderHoldService orderHoldService;

	/**
	 * Comes from the "bundleOrder" extra, or from saved state when the activity is recreated;
	 * onSaveInstanceState writes it back under the same key.
	 */
	Order order;
	public boolean ordered;
    /**
     * After initialize only one of these two lists holds the order's lines, chosen by table id;
     * the other is an empty list, so neither is null.
     */
    List<OrderItem> tableItems;
    List<OrderItem> takeoutItems;
    POSPrinterSetting printerSetting;

	/**
	 * Holds the schedules that passed the date, time and weekday checks when initialize ran;
	 * findPriceSchedule searches only these.
	 */
	private List<PriceSchedule> priceSchedules;
	/**
	 * Read from "bundleOrderType" with a default of 0; the value 1 on an unsaved order sends
	 * confirmExit to the reservation screen.
	 */
	private int orderType;

	private Bundle extras;
    /**
     * initialize sets this to true just before setupPanes, so only a subclass changing it there
     * reaches the item-pager branches.
     */
    boolean useGridFragment;
    /**
     * True only when the layout has a visible leftFragment view; it switches between the two-pane
     * layout and the single-pane one with a back stack.
     */
    boolean hasLeftPane;

    /** fragment. */
    public OrderTabFragment orderTabFragment;
    TakeOrderGridFragment gridFragment;
    TakeOrderItemsFragment itemsFragment;
    public FragmentManager fragmentManager;

	public String account;

    private RolePermission permission201;
    RolePermission permission200;
    RolePermission permission203;
    RolePermission permission300;
    RolePermission permission301;
	RolePermission permission90;
    RolePermission permission103;
	RolePermission permission104;
	RolePermission permission105;
    RolePermission permission110;
    RolePermission permission111;
    private RolePermission permission100;
    RolePermission permission106;
	RolePermission permission108;
    RolePermission permission400;

    /**
     * Called from initialize after the order, services and item lists are ready and before any
     * fragment is created.
     */
    public abstract void setupPanes();
	
	/**
	 * Must stand in for super.onCreate in the subclass's onCreate, since it makes that call
	 * itself; the intent has to carry extras, because getExtras() is used without a null check.
	 */
	public final void initialize(Bundle savedInstanceState, int layoutResId) {
		super.onCreate(savedInstanceState);
		setContentView(layoutResId);
		
		View v = findViewById(R.id.leftFragment);
        hasLeftPane = v != null && v.getVisibility() == View.VISIBLE;
        
        /* Get extras. */
        extras = getIntent().getExtras();
        order = extras.getParcelable("bundleOrder");
        ordered = extras.getBoolean("bundleOrdered");
        orderType = extras.getInt("bundleOrderType", 0);

		// A saved order replaces the one from the extras, so lines added before recreation are
		// kept.
		if (savedInstanceState != null) {
			order = savedInstanceState.getParcelable("bundleOrder");
        }
		
		// Without an order the activity closes at once and no permissions, services or fragments
		// are set up.
		if (order == null) {
			finish();
			return;
		}

	    permission200 = rolePermissions.get(200);
		permission201 = rolePermissions.get(201);
		permission90 = rolePermissions.get(90);
        permission203 = rolePermissions.get(203);
        permission300 = rolePermissions.get(300);
	    permission301 = rolePermissions.get(301);
		permission103 = rolePermissions.get(103);
		permission104 = rolePermissions.get(104);
		permission105 = rolePermissions.get(105);
		permission110 = rolePermissions.get(110);
		permission111 = rolePermissions.get(111);
		permission100 = rolePermissions.get(100);
		permission108 = rolePermissions.get(108);
        permission106 = rolePermissions.get(106);
		permission400 = rolePermissions.get(400);
	    
        printerSetting = app.getPrinterSetting(order.getReceiptPrinterId());

        /* Keep only the price schedules that apply now. */
        priceSchedules = app.getPriceSchedules();

        // Compared with the Calendar weekday constants in the switch below.
        int today = DateUtil.getDayOfWeek();
        Iterator<PriceSchedule> iterator = priceSchedules.iterator();
        while (iterator.hasNext()) {
            PriceSchedule ps = iterator.next();

            //1. if price schedule is out of date, remove it.
            if (!DateFormatUtil.isWithinDateRange(ps.getStartDate() + " " + ps.getStartTime(), ps.getEndDate() + " " + ps.getEndTime())) {
                iterator.remove();
                continue;
            }

            //2. if price schedule is out of time, remove it.
            if (!DateFormatUtil.isWithinTimeRange(ps.getStartTime(), ps.getEndTime())) {
                iterator.remove();
                continue;
            }

            //3. if price schedule is out of day, remove it.
            boolean todayValid = false;
            // If the day matches no case, todayValid stays false and the schedule is dropped.
            switch (today) {
                case Calendar.MONDAY:
                    todayValid = ps.isMon();
                    break;
                case Calendar.TUESDAY:
                    todayValid = ps.isTue();
                    break;
                case Calendar.WEDNESDAY:
                    todayValid = ps.isWed();
                    break;
                case Calendar.THURSDAY:
                    todayValid = ps.isThu();
                    break;
                case Calendar.FRIDAY:
                    todayValid = ps.isFri();
                    break;
                case Calendar.SATURDAY:
                    todayValid = ps.isSat();
                    break;
                case Calendar.SUNDAY:
                    todayValid = ps.isSun();
                    break;
            }

            if (!todayValid) {
                iterator.remove();
            }
        }
        
		account = user.getAccount();
        itemService = new ItemService(this);
        customerService = new CustomerService(this);
        discountFacade = new OrderDiscountFacade(this);
        orderSplitFacade = new KdsOrderFacade(this);
        menuFacade = new MenuFacade(this);
        orderFacade = new ServiceHelper(this);
        orderHoldService = new OrderHoldService(this);
        
        // table id 0 is take-out, -1 delivery, -2 pickup (all on the take-out screen), -10 retail
        if (order.getTableId() == 0 || order.getTableId() == -1L || order.getTableId() == -2L || order.getTableId() == -10L) {
        	takeoutItems = order.getOrderItems();
        } else {
            tableItems = order.getOrderItems();
        }

		// A null item list from the order, or the side that was not assigned, becomes an empty
		// list.
		if (takeoutItems == null) {
			takeoutItems = new ArrayList<>();
		}

		if (tableItems == null) {
			tableItems = new ArrayList<>();
		}
        
        AppPreferences preferences = settings;
        useGridFragment = true;
        
        setupPanes();
        
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        
        // Two panes show the order tab on the left and the menu on the right. One pane shows the
        // order tab if the order was already placed, else the menu.
        if (hasLeftPane) {
        	orderTabFragment = new OrderTabFragment();
            orderTabFragment.setArguments(extras);
            fragmentTransaction.replace(R.id.leftFragment, orderTabFragment);
            if (useGridFragment) {
                gridFragment = new TakeOrderGridFragment();
                fragmentTransaction.replace(R.id.rightFragment, gridFragment);
            } else {
                itemsFragment = new TakeOrderItemsFragment();
                fragmentTransaction.replace(R.id.rightFragment, itemsFragment);
            }
        } else {
            if (ordered) {
                orderTabFragment = new OrderTabFragment();
                orderTabFragment.setArguments(extras);
                fragmentTransaction.replace(R.id.rightFragment, orderTabFragment);
            } else {
                if (useGridFragment){
                    gridFragment = new TakeOrderGridFragment();
                    fragmentTransaction.replace(R.id.rightFragment, gridFragment);
                } else {
                    itemsFragment = new TakeOrderItemsFragment();
                    fragmentTransaction.replace(R.id.rightFragment, itemsFragment);
                }
            }
        }

        fragmentTransaction.commit();
    }
	
	/** Search for matched price schedule by given item id. */
	public final PriceSchedule findPriceSchedule(long itemId){
	    PriceSchedule priceSchedule = null;
	    Iterator<PriceSchedule> priceSchedulesIterator = priceSchedules.iterator();
        while (priceSchedulesIterator.hasNext()) {
            PriceSchedule ps = priceSchedulesIterator.next();

            if(("," + ps.getItemIds() + ",").contains("," + itemId + ",")){
                priceSchedule = ps;
                break;
            }
        }
        return priceSchedule;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putParcelable("bundleOrder", order);
		super.onSaveInstanceState(outState);
	}

    /** Show ordered orders. */
    public final void showOrderedTab() {
        orderTabFragment.showOrderedTab();
    }

	/**
	 * Switches the order tab back to its ordering view and rebuilds whichever menu fragment is in
	 * use; fragments not yet created are skipped.
	 */
	public final void refreshFragments() {
        if (orderTabFragment != null) {
            orderTabFragment.showOrderingTab();
        }

        if (useGridFragment) {
            if (gridFragment != null) {
                gridFragment.setupViews();
            }
        } else {
            if (itemsFragment != null) {
                itemsFragment.setupPager();
            }
        }

	}

    public abstract void onOrderTabOpened();

    public final void refreshOrderingTab() {
        if (orderTabFragment != null) {
            orderTabFragment.showOrderingTab();
        }
    }

    /**
     * Replaces the right pane and adds the step to the back stack, so the home button can pop it.
     * commit only schedules the change, so onOrderTabOpened runs before the new fragment is
     * attached.
     */
    public final void openOrderTab() {
        orderTabFragment = new OrderTabFragment();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.rightFragment, orderTabFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
	    onOrderTabOpened();
    }

    /**
     * Mirrors openOrderTab for the menu fragment: a fresh grid or item fragment goes on the back
     * stack and onItemsShown runs right after commit.
     */
    public final void openItemsTab() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (useGridFragment) {
            gridFragment = new TakeOrderGridFragment();
            fragmentTransaction.replace(R.id.rightFragment, gridFragment);
        } else {
            itemsFragment = new TakeOrderItemsFragment();
            fragmentTransaction.replace(R.id.rightFragment, itemsFragment);
        }

        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
	    onItemsShown();
    }
	
	/** On exit, confirm exit if there is item in order. */
	protected final void confirmExit() {
		if(orderType == 1 && order.getId() == 0) {
            ConfirmDialog2 dialog = new ConfirmDialog2(this);
            dialog.setTitle(R.string.confirmExit);
            dialog.setConfirmListener(new ConfirmDialog2.OnConfirmListener() {
                @Override
                public void onClick() {
                    // Opens the reservation screen for the order's room table id, not the login or
                    // table list that openNextScreen would choose.
                    IntentHelper.openReservation(TakeOrderAbstractActivity.this,order.getRoomTableId());
                }
            });
            dialog.show();
            return;
        }
        // Leaves without asking when there are no takeout items and no unsent table items (a
        // line the server has not saved yet has id 0).
        boolean unsentTableItems = false;
        for (OrderItem item : tableItems) {
            if (item.getId() == 0) {
                unsentTableItems = true;
                break;
            }
        }
        // For example, a table order whose lines all have non-zero ids and no take-out lines
        // leaves at once. One new line with id 0, or any take-out line, shows the dialog.
        if (takeoutItems.size() == 0 && !unsentTableItems) {
            openNextScreen();
            return;
        }

		ConfirmDialog2 dialog = new ConfirmDialog2(this);
		dialog.setTitle(R.string.confirmExit);
		dialog.setConfirmListener(new ConfirmDialog2.OnConfirmListener(){
            @Override
            public void onClick() {
                openNextScreen();
            }
        });
		dialog.show();

	}

    /**
     * Goes to login when the setting asks for it or the order is retail (table id -10); every
     * other order returns to the table list.
     */
    private void openNextScreen() {
        if(settings.isLoginAfterCloseOrder()){
            IntentHelper.openLogin(this);
        } else {
            if (order.getTableId() == -10L) {
                IntentHelper.openLogin(this);
            } else {
                IntentHelper.openTableList(this);
            }
        }
    }

    /**
     * Both branches give the new order tab only "bundleOrdered" in its arguments, not the full
     * extras that initialize passes. In two panes both panes are rebuilt without the back stack.
     * In one pane the order tab is pushed onto the back stack.
     */
    public final void showOrdered() {
        if (hasLeftPane) {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Bundle args = new Bundle();
            ordered = true;
            args.putBoolean("bundleOrdered", ordered);

            orderTabFragment = new OrderTabFragment();
            orderTabFragment.setArguments(args);
            fragmentTransaction.replace(R.id.leftFragment, orderTabFragment);
            if (useGridFragment) {
                gridFragment = new TakeOrderGridFragment();
                fragmentTransaction.replace(R.id.rightFragment, gridFragment);
            } else {
                itemsFragment = new TakeOrderItemsFragment();
                fragmentTransaction.replace(R.id.rightFragment, itemsFragment);
            }

            fragmentTransaction.commit();
        } else {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            Bundle args = new Bundle();
            args.putBoolean("bundleOrdered", true);
            orderTabFragment = new OrderTabFragment();
            orderTabFragment.setArguments(args);
            fragmentTransaction.replace(R.id.rightFragment, orderTabFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    public abstract void onItemsShown();

    /**
     * Does nothing in single-pane mode; in two panes it asks the active menu fragment to select
     * the item's category.
     */
    public final void showItemCategory(OrderItem orderItem) {
		if (hasLeftPane) {
			if (useGridFragment) {
                gridFragment.selectCategoryOf(orderItem);
			} else {
                itemsFragment.showItemCategory(orderItem);
			}
		}
	}

    public final void showSearchPopup(View anchor) {
    	if (useGridFragment) {
            gridFragment.showSearchPopup(anchor);
    	}else {
            itemsFragment.showSearchPopup(anchor);
    	}
	}

    public final RolePermission getPermission200() {
        return permission200;
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only in single-pane mode, and only while the back stack has entries, does home pop the
		// last pushed tab. Otherwise the superclass handles it.
		if (item.getItemId() == android.R.id.home
				&& !hasLeftPane) {
			// pop back to the previous fragment
			if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
				return true;
			} 
        }
		return super.onOptionsItemSelected(item);
	}

    public final ItemService getItemService() {
        return itemService;
    }

    public final OrderDiscountFacade getDiscountFacade() {
        return discountFacade;
    }

    public final Order getOrder() {
        return order;
    }

    public final void setOrder(Order order) {
        this.order = order;
    }

    /** The lines of this order: the take-out list for table ids 0, -1, -2 and -10, else the table list. */
    public final List<OrderItem> getOrderItems() {
        // The table id is read on every call, so after setOrder with a different table id this can
        // return the other list.
        if (order.getTableId() == 0 || order.getTableId() == -1L || order.getTableId() == -2L || order.getTableId() == -10L) {
            return takeoutItems;
        }
        return tableItems;
    }

    public final long getTableId() {
        return order.getTableId();
    }

    public final List<OrderItem> getTakeoutItems() {
        return takeoutItems;
    }

    public final List<OrderItem> getTableItems() {
        return tableItems;
    }

    public final String getAccount() {
        return account;
    }

    public final RolePermission getPermission201() {
        return permission201;
    }

    public final RolePermission getPermission90() {
        return permission90;
    }

    public final RolePermission getPermission110() {
        return permission110;
    }

    public final RolePermission getPermission100() {
        return permission100;
    }

    @Override
    public final AppPreferences getSettings() {
        return settings;
    }

    /**
     * Call before the activity is destroyed to stop onDestroy from sending its notify.
     */
    public final void suppressNotify(){
        skipOrderSync = true;
    }

    /**
     * Syncs the order passed in, which may differ from the activity's own order field.
     */
    public final void syncOrder(Order order){
        CfdSender.startOrderSync(this, settings, order, user);
    }

    /**
     * Unlike syncOrder, this always uses the activity's current order.
     */
    public final void syncPayment(){
        CfdSender.startPaymentSync(this, settings, order);
    }
    public final void startNotify(){
        CfdSender.startNotify(settings);
    }


    /**
     * Runs the same notify as startNotify unless suppressNotify set skipOrderSync.
     */
    @Override
    protected void onDestroy() {
        if(!skipOrderSync){
            CfdSender.startNotify(settings);
        }
        super.onDestroy();
    }

    public final POSPrinterSetting getPrinterSetting() {
        return printerSetting;
    }
}
