/*
 * Background service that sends orders from the server to kitchen displays over TCP sockets. Each
 * onStart schedules KdsRefreshTask every 3000 ms, loadOrders fetches orders through KdsOrderFacade
 * and hands them to a KdsOrderDispatcher thread, and the static helpers split orders by item
 * status, group their items by display address and send each group. Open sockets are kept in
 * sockets by address, with connectedAddresses kept alongside, and a KdsSocketReader is started for
 * each new socket. onDestroy stops the timer, marks the app's KDS as disabled and closes every
 * socket.
 */
package com.dormevo.wnopos;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.dormevo.wnopos.bean.KitchenDisplay;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.TransferDataKDS;
import com.dormevo.wnopos.facade.KdsOrderFacade;
import com.dormevo.wnopos.util.AppPreferences;
import com.dormevo.wnopos.util.OrderItemUtil;
import com.dormevo.wnopos.util.OrderUtil;
import com.dormevo.wnopos.util.CfdSender;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class KDSService extends Service {

	/**
	 * Returned from onBind, so every client that binds gets this same binder.
	 */
	private final IBinder binder = new KdsBinder(this);
	private Timer timer;
	Handler handler = new KdsMessageHandler(this);
	POSApp posApp;
	AppPreferences settings;
	Map<String, Socket> sockets;
	TransferDataKDS transferData;
	List<String> connectedAddresses;
	List<KitchenDisplay> kitchenDisplays;

	/**
	 * Splits every order into the items with status 0 or 2 and the rest.
	 * 
	 * @return list of two lists: orders with status 0/2 items, orders with the other items
	 */
	static List<List<Order>> splitOrders(List<Order> orders) {
		// Result index 0 holds the items with status 0 or 2 and index 1 the rest. Example: an
		// order whose items have status 0, 1 and 3 yields one clone with the status 0 item and
		// another with the other two and hasVoidItem true. An order with no items is added to
		// neither list.
		List<Order> otherOrders = new ArrayList<Order>();
		List<Order> normalOrders = new ArrayList<Order>();
		List<List<Order>> result = new ArrayList<List<Order>>(2);
		result.add(normalOrders);
		result.add(otherOrders);
		for (Order order : orders) {
			Order otherOrder = order.clone();
			Order normalOrder = order.clone();
			List<OrderItem> otherItems = new ArrayList<OrderItem>();
			List<OrderItem> normalItems = new ArrayList<OrderItem>();
			boolean hasVoidItem = false;
			for (OrderItem item : order.getOrderItems()) {
				if (item.getStatus() != 0 && item.getStatus() != 2) {
					otherItems.add(item);
					if (item.getStatus() == 1) {
						hasVoidItem = true;
					}
					continue;
				}
				normalItems.add(item);
			}
			if (normalItems.size() > 0) {
				normalOrder.setOrderItems(normalItems);
				normalOrder.setHasVoidItem(false);
				normalOrders.add(normalOrder);
			}
			if (otherItems.size() > 0) {
				otherOrder.setOrderItems(otherItems);
				otherOrder.setHasVoidItem(hasVoidItem);
				otherOrders.add(otherOrder);
			}
		}
		return result;
	}

	/**
	 * Sends the orders for one kitchen display, connecting first if needed.
	 */
	static void sendOrdersToDisplay(KDSService service,
			Map<String, List<Order>> ordersByAddress, KitchenDisplay display) {
		String address = display.getAddress();
		// A display with no orders still gets a transfer whose order list is empty.
		List<Order> orders = ordersByAddress.get(address);
		if (orders == null) {
			orders = new ArrayList<Order>();
		}
		for (Order order : orders) {
			List<OrderItem> orderItems = order.getOrderItems();
			// Merging and sorting change the order objects in the map in place, as set by the
			// current preferences.
			if (service.settings.isCombineKitchenItem()) {
				orderItems = OrderUtil.mergeOrderItems(orderItems);
			}
			if (service.settings.isKitchenItemSort()) {
				orderItems = OrderItemUtil.sort(orderItems,
						service.settings.getOrderItemSortType());
			}
			order.setOrderItems(orderItems);
		}
		Socket socket = service.sockets.get(address);
		try {
			// A new socket binds to any local port and must connect to port 8988 within 5000 ms.
			// It is registered and given a reader before the first send.
			if (socket == null) {
				Socket newSocket = new Socket();
				socket = newSocket;
				newSocket.bind(null);
				newSocket.connect(new InetSocketAddress(address, 8988), 5000);
				service.sockets.put(address, socket);
				service.connectedAddresses.add(address);
				new KdsSocketReader(service, socket).start();
			}
			TransferDataKDS data = new TransferDataKDS();
			// Sound is requested only when the app has it on and the display is not a history
			// display.
			if (service.posApp.isSoundEnabled() && !display.getIsHistory()) {
				data.setSound(true);
			}
			data.setOrderList(orders);
			CfdSender.sendJson(socket, data);
		} catch (IOException e) {
			e.printStackTrace();
			// A failed connect or send closes the socket and drops its address, so the next call
			// to this display opens a new connection.
			try {
				//发送失败 关闭并移除该连接
				if (socket != null) {
					socket.close();
				}
				service.connectedAddresses.remove(address);
				service.sockets.remove(address);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Groups the order items by the address of their kitchen displays.
	 */
	static Map<String, List<Order>> groupOrdersByDisplay(KDSService service,
			List<Order> orders) {
		Map<String, List<Order>> ordersByAddress = new HashMap<String, List<Order>>();
		for (Order order : orders) {
			List<OrderItem> orderItems = order.getOrderItems();
			Map<String, List<OrderItem>> itemsByAddress = new HashMap<String, List<OrderItem>>();
			List<String> addresses = new ArrayList<String>();
			for (OrderItem item : orderItems) {
				String kitchenDisplayIds = item.getKitchenDisplayIds();
				if (!TextUtils.isEmpty(kitchenDisplayIds)) {
					// Ids are a comma-separated list parsed with Integer.parseInt, so a
					// non-numeric id throws NumberFormatException. Example: ids "3,5" with display
					// 3 at A and display 5 at B put the item in both A's and B's clones.
					for (String id : kitchenDisplayIds.split(",")) {
						for (KitchenDisplay display : service.kitchenDisplays) {
							if (Integer.parseInt(id) == display.getId()) {
								String address = display.getAddress();
								List<OrderItem> items = itemsByAddress.get(address);
								if (items == null) {
									items = new ArrayList<OrderItem>();
									// addresses keeps the order in which each address first
									// appears, so every order gives at most one clone per address.
									addresses.add(address);
									itemsByAddress.put(address, items);
								}
								items.add(item);
							}
						}
					}
				}
			}
			for (String address : addresses) {
				Order displayOrder = order.clone();
				displayOrder.setOrderItems(itemsByAddress.get(address));
				List<Order> displayOrders = ordersByAddress.get(address);
				if (displayOrders == null) {
					displayOrders = new ArrayList<Order>();
					ordersByAddress.put(address, displayOrders);
				}
				displayOrders.add(displayOrder);
			}
		}
		return ordersByAddress;
	}

	/**
	 * Closes sockets whose display is gone or whose connection is lost.
	 */
	static void removeStaleSockets(KDSService service) {
		// Iterates over a copy so that entries can be removed from connectedAddresses during the
		// loop.
		for (String address : new ArrayList<String>(service.connectedAddresses)) {
			boolean found = false;
			for (KitchenDisplay display : service.kitchenDisplays) {
				if (address.equals(display.getAddress())) {
					found = true;
					break;
				}
			}
			Socket socket = service.sockets.get(address);
			// A socket goes when its address no longer belongs to any kitchen display or when it
			// is closed or not connected.
			if (socket != null && (!found || socket.isClosed() || !socket.isConnected())) {
				service.connectedAddresses.remove(address);
				service.sockets.remove(address);
				try {
					socket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Loads the orders from the server and hands them to a worker thread.
	 */
	static void loadOrders(KDSService service) {
		Map<String, Object> result = new KdsOrderFacade(service.posApp).loadOrders();
		String status = (String) result.get("serviceStatus");
		// Only status "1" hands the orders on; "9" and every other status show a long toast and
		// send nothing.
		if ("1".equals(status)) {
			List<Order> orders = (List<Order>) result.get("serviceData");
			new KdsOrderDispatcher(service, orders).start();
		} else if ("9".equals(status)) {
			Toast.makeText(service.getApplicationContext(),
					R.string.errorServerExcetpion, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(service.getApplicationContext(),
					R.string.errorServer, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Sends the item ids and order id of the transfer a display sent.
	 */
	static void updateOrderItems(KDSService service, TransferDataKDS transferData) {
		Map<String, Object> result = new KdsOrderFacade(service.posApp)
				.updateOrderItems(transferData.getOrderItemIdList(),
						transferData.getOrderId());
		// The update flag is set whatever the server returns.
		service.posApp.setKdsUpdated(true);
		result.get("serviceStatus");
	}

	static void resetOrderItems(KDSService service, TransferDataKDS transferData) {
		Map<String, Object> result = new KdsOrderFacade(service.posApp)
				.resetOrderItems(transferData.getOrderItemIdList(),
						transferData.getOrderId());
		service.posApp.setKdsUpdated(true);
		result.get("serviceStatus");
	}

	@Override
	public IBinder onBind(Intent intent) {

		return binder;
	}

	@Override
	public void onCreate() {
		this.posApp = (POSApp) getApplicationContext();
		settings = new AppPreferences(posApp);
		sockets = new HashMap<String, Socket>();
		connectedAddresses = new ArrayList<String>();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// Cancels the earlier timer so that repeated starts leave only one refresh task running.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
        // First run is immediate, then every 3000 ms. Each onStart replaces the previous timer.
        timer.schedule(new KdsRefreshTask(this), 0L, 3000L);
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		//修改kds的运行状态
		posApp.setKdsUpdated(true);
		posApp.setKdsEnabled(false);
		
		//遍历当前已经连接的地址
		for (String addr : new ArrayList<String>(connectedAddresses)) {
			try {
				//先关闭所有socket
				sockets.get(addr).close();
				sockets.remove(addr);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		super.onDestroy();
	}
}
