/*
 * Drives the customer self-order screen, where onAttach, onCreate, onCreateView and
 * onActivityCreated run in that order. Each step relies on what the earlier ones set: first the
 * host activity, then the services, then the views, and finally the order, the company settings
 * and every category's items. Quantities live on the shared Item objects and are changed by the
 * grid's plus and minus listeners. The take-order button turns them into order lines and sends
 * them through OrderConfirmCallback and SubmitOrderTask. LoadCheckOrderItemsTask keeps the stored
 * lines in checkOrderItems, and the exit button leads through a manager password to
 * CheckoutCallback.
 */
package com.dormevo.wnopos.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevo.product.b.ProgressDialogTask;
import com.dormevo.wnopos.CustomerTakeOrderActivity;
import com.dormevo.wnopos.R;
import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.ServiceFee;
import com.dormevo.wnopos.dialog.CustomerOrderItemDialog;
import com.dormevo.wnopos.dialog.ManagerConfirmDialog2;
import com.dormevo.wnopos.facade.ItemService;
import com.dormevo.wnopos.facade.MenuFacade;
import com.dormevo.wnopos.util.AmountCalculator;
import com.dormevo.wnopos.util.OrderUtil;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CustomerTakeOrderFragment extends Fragment implements View.OnClickListener {

	CustomerTakeOrderActivity activity;
	private View rootView;
	private LinearLayout ordersLayout;
	GridView gridView;
	private Button checkOrderButton, takeOrderButton;
	private TextView tableNumView;
	private Button exitButton;

	/**
	 * Shared with the helper classes; SubmitOrderTask replaces it with the server's copy after a
	 * new order is first saved.
	 */
	Order order;
	private List<Category> categories;
	/**
	 * Maps a category id to that category's items and is filled once in onActivityCreated. The
	 * Item objects carry the quantities the customer picks, so those quantities survive switching
	 * categories.
	 */
	Map<Long, List<Item>> itemsByCategory;
	Button selectedCategoryButton;
	List<Item> currentItems;

	// An array of items display in order list
	List<OrderItem> orderItems;
	/**
	 * Holds the lines already stored on the server for this order, replaced as a whole by
	 * LoadCheckOrderItemsTask on success. It stays empty for a new order until the first submit.
	 */
	List<OrderItem> checkOrderItems;

	private boolean itemPriceIncludeTax;
	private double tax1Rate;
	private double tax2Rate;
	private double tax3Rate;
    /**
     * Written by calculateTotals for whichever list it last summed and read by CheckoutCallback.
     */
    double tax1Amount;
    double tax2Amount;
    double tax3Amount;
	boolean includeServiceFee;
	int serviceFeeId;
	List<ServiceFee> serviceFees;

	private String todayDate;
	private String currentTime;
	int currencyPosition;
	private int dateStyle;
	int decimalPlaces;

	private MenuFacade menuService;
	ItemService orderService;

	Company company;

	ItemAdapter itemAdapter;
	private AppPreferences helper;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		// activity is already set here because onAttach runs before onCreate.
		menuService = activity.getOrderHelper();
		orderService = activity.getCustomerHelper();

		orderItems = new ArrayList<OrderItem>();
		checkOrderItems = new ArrayList<OrderItem>();

		todayDate = DateUtil.getCurrentDate();
		currentTime = DateUtil.getCurrentTime();
		dateStyle = DateUtil.getDateStyle();

		helper = new AppPreferences(activity);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		order = activity.getOrder();
	    categories = menuService.loadCategories();

		company = activity.getCompany();
		itemPriceIncludeTax = company.isItemPriceIncludeTax();
		decimalPlaces = company.getDecimalPlace();
		currencyPosition = company.getCurrencyPosition();
		tax1Rate = company.getTax1();
		tax2Rate = company.getTax2();
		tax3Rate = company.getTax3();

		// load items for each category
		itemsByCategory = new HashMap<Long, List<Item>>();
		// Every category's items are loaded up front with the company's tax and decimal settings,
		// so switching categories never loads again and quantities stay on each Item.
		for(Category category: categories){
			itemsByCategory.put(category.getId(),
					menuService.loadItemsForCategory(category.getId(),
					company.isItemPriceIncludeTax(), company.getTax1(),
					company.getTax2(), company.getTax3(), company.getDecimalPlace()));
		}
		// Inject buttons to view
		for (final Category category : categories) {

			View relativeLayout = activity.getLayoutInflater().inflate(R.layout.activity_scrollview_customer_button, null);
			final Button button = (Button) relativeLayout.findViewById(R.id.button);
			button.setText(category.getName());

			// Inject to ordersLayout
			ordersLayout.addView(relativeLayout);
			// By default, the first category choose and the first category
			// item display
			if (categories.get(0).getId() == category.getId()) {
				// Only the first category's button becomes the selection; with an empty list the
				// loop never runs and nothing is selected.
				this.selectedCategoryButton = button;
			}
			// open the category that user choose, and close the last category
			button.setOnClickListener(new CategoryClickListener(this, button, category));

		}
		// By default, the first category choose and the first category
		// item display
		if (selectedCategoryButton != null) {
			// performClick runs CategoryClickListener, which builds the first ItemAdapter; without
			// it the grid stays empty until a tap.
			selectedCategoryButton.performClick();
		}
		if (categories.isEmpty()) {
			rootView.findViewById(R.id.valEmpty).setVisibility(View.VISIBLE);
		}

		tableNumView.setText(order.getTableName());
		// An id of 0 is a new order with nothing stored yet; otherwise its stored lines are
		// fetched into checkOrderItems through a ProgressDialogTask on the thread pool executor.
		if (order.getId() != 0) {
			new ProgressDialogTask(new LoadCheckOrderItemsTask(this), activity, (byte) 0)
					.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
		}

	}

	@Override
	public void onAttach(Activity activity) {
		// Stored before super so the later lifecycle callbacks can use the cast activity; a host
		// that is not a CustomerTakeOrderActivity fails this cast.
		this.activity = (CustomerTakeOrderActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.dialog_customer_take_order, container, false);

		ordersLayout = (LinearLayout) rootView.findViewById(R.id.ordersLayout);
		gridView = (GridView) rootView.findViewById(R.id.ordersGridView);

		// buttons
		checkOrderButton = (Button) rootView.findViewById(R.id.btnCheckOrder);
		takeOrderButton = (Button) rootView.findViewById(R.id.btnTakeOrder);
		tableNumView = (TextView) rootView.findViewById(R.id.tableNum);

		// set button click listener
		exitButton = (Button) rootView.findViewById(R.id.exit);
		checkOrderButton.setOnClickListener(this);
		takeOrderButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		
		return rootView;
	}

	@Override
	public void onClick(View v) {
		if (v == exitButton) {
			// The dialog is given the current user's password, and CheckoutCallback is registered
			// as its listener.
			ManagerConfirmDialog2 managerDialog = new ManagerConfirmDialog2(activity, activity.getCurrentUser().getPassword());
			managerDialog.setListener(new CheckoutCallback(this));
			managerDialog.show();
		} else if (v == checkOrderButton){
			if(checkOrderItems.size()>0) {
				// Totals are recomputed so the order passed to the dialog carries the subtotal of
				// these lines.
				calculateTotals(checkOrderItems);
				CustomerOrderItemDialog customerItemDialog = new CustomerOrderItemDialog(activity, checkOrderItems, helper, order);
				customerItemDialog.setTitle(activity.getString(R.string.titleCustomerViewOrder));
				customerItemDialog.showOrderNumber();
				customerItemDialog.show();
			} else {
				Toast.makeText(activity,activity.getString(R.string.empty),Toast.LENGTH_SHORT).show();
			}
		} else if (v == takeOrderButton) {
			// orderItems is rebuilt from scratch on each tap, so lines from an unconfirmed earlier
			// tap are not doubled.
			orderItems.clear();
			
			// Every item the customer gave a quantity becomes an order line of that quantity.
			for (Category category : categories) {
				List<Item> items = itemsByCategory.get(category.getId());
				for(Item item: items) {
					if (item.getQty() > 0) {
						// Example: 2 of a drink in one category and 1 of a dish in another give
						// two lines, with quantities 2 and 1; items at 0 are skipped.
						orderItems.add(OrderUtil.createOrderItem(null, category, item,
								item.getQty(), decimalPlaces));
					}
				}
			}
			if(orderItems.size()>0) {
				calculateTotals(orderItems);
				CustomerOrderItemDialog customerItemDialog = new CustomerOrderItemDialog(activity,orderItems,helper, order);
				customerItemDialog.setTitle(activity.getString(R.string.titleCustomerConfirmOrder));
				customerItemDialog.setListener(new OrderConfirmCallback(this));
				customerItemDialog.show();
			} else {
				Toast.makeText(activity,activity.getString(R.string.msgSelectItem),Toast.LENGTH_SHORT).show();
			}
		}
		
	}

	/**
	 * calculate subtotal and tax amounts of the order
	 *
	 */
	final void calculateTotals(List<OrderItem> itemList) {
        tax1Amount = 0;
        tax2Amount = 0;
        tax3Amount = 0;
		double subTotal = 0;
		if (itemList != null) {
			for (OrderItem item : itemList) {
				// Lines with status 1 are left out of the subtotal and out of every tax.
				if (item.getStatus() != 1) {
					// Example: a price of 4.50 at quantity 2 adds 9.00 to the subtotal, and that
					// 9.00 is the base for each tax that applies.
					double price = item.getItemPrice() * item.getQty();
					subTotal += price;
					// Each tax applies only when its id matches its own slot: tax1Id must be 1,
					// tax2Id 2 and tax3Id 3. The amount comes from AmountCalculator with the
					// company rate and the tax-inclusive flag.
					if(item.getTax1Id()==1){
						tax1Amount += AmountCalculator.calculateTax(price, tax1Rate,decimalPlaces, itemPriceIncludeTax);
					}
					if(item.getTax2Id()==2){
						tax2Amount += AmountCalculator.calculateTax(price, tax2Rate,decimalPlaces, itemPriceIncludeTax);
					}
					if(item.getTax3Id()==3){
						tax3Amount += AmountCalculator.calculateTax(price, tax3Rate,decimalPlaces, itemPriceIncludeTax);
					}
				}
			}
		}
		// Only the subtotal goes onto the order; the tax amounts stay in this fragment's fields.
		order.setSubTotal(subTotal);
	}

}
