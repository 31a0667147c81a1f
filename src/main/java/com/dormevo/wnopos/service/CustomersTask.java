/*
 * Loads every customer through the ReservationService's customerDao and puts the list into the
 * caller's map as serviceData, with serviceStatus "1"; getCustomers calls run directly.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Customer;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

/**
 * Load All Customers
 *
 */
final class CustomersTask implements TransactionBody {
	
	final ReservationService owner;
	final Map resultMap;
	

	CustomersTask( ReservationService service,  Map map) {
		 this.owner = service;
		 this.resultMap = map;
	}

	@Override
	public final void run() {
		List<Customer> customers = owner.customerDao.getAllCustomers();
		 // Reached only if getAllCustomers returns without throwing.
		 this.resultMap.put("serviceStatus", "1");
         this.resultMap.put("serviceData", customers);
	}

	
}
