/*
 * Loads tables through the ReservationService's tableDao with a null filter and puts the list into
 * the caller's map as serviceData with serviceStatus "1"; getTables calls run directly.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Table;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

/**
 * Load All Tables
 *
 */
final class TablesTask implements TransactionBody {
	final ReservationService owner;
	final String tableFilter;
	final Map resultMap;
	

	TablesTask( ReservationService service,  Map map) {
		 this.owner = service;
		 // The only constructor sets this to null, so getTables always receives null.
		 this.tableFilter =null;
		 this.resultMap = map;
	}

	@Override
	public final void run() {		
		List<Table> tables = owner.tableDao.getTables(tableFilter);              		  
        // Written only after getTables returns.
        this.resultMap.put("serviceStatus", "1");
        this.resultMap.put("serviceData",tables);		
		}
	

}
