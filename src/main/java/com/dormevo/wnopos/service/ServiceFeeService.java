package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.ServiceFee;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.ServiceFeeDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ServiceFeeService {  	
	   private DaoFactory factory;	   
	   ServiceFeeDao serviceFeeDao;
	   /**
	    * Filled by LoadServiceFeesTask and returned by loadServiceFees; null until the first load,
	    * replaced by each load.
	    */
	   List<ServiceFee> serviceFees;
	    public ServiceFeeService(){
	    	factory = new DaoFactory();
	   		this.serviceFeeDao = factory.getServiceFeeDao();		
	   	}
	    
	    /**
	     * Saves service fee. 
	     * @param serviceFee service fee
	     * @return service fee list
	     */
	    public final Map<String, Object> saveServiceFee(ServiceFee serviceFee){
	        Map<String, Object> resultMap = new HashMap<String, Object>();
	        // Writes run through runInTransaction; each task re-reads all fees so serviceData
	        // holds the full list.
	        factory.runInTransaction(
	        		new SaveServiceFeeTask(this,serviceFee,resultMap)
	        );	        
	        return resultMap;
	    }

	    /**
	     * Adds a service fee
	     * @param serviceFee service fee
	     * @return service fee list
	     */
	    public final Map<String, Object> addServiceFee(ServiceFee serviceFee){
	        Map<String, Object> resultMap = new HashMap<String, Object>();
	        factory.runInTransaction(
	        		new DeleteServiceFeeTask(this,serviceFee,resultMap)
	        );
	        return resultMap;
	    }

	    /**
	     * Deletes a service fee
	     * @param id id of service fee
	     * @return service fee list
	     */
	    public final Map<String, Object> deleteServiceFee(int id){
	        Map<String, Object> resultMap = new HashMap<String, Object>();
	        factory.runInTransaction(
	        		new ToggleServiceFeeTask(this,id,resultMap)
	        );
	        return resultMap;
	    }

	    /**
	     * Returns all service fees from database
	     * @return all service fee
	     */
	    public final Map<String, Object> getServiceFees(){
	        Map<String, Object> resultMap = new HashMap<String, Object>();
	        // Reads run the task directly, not through runInTransaction.
	        new ServiceFeesTask(this,resultMap).run();	        
	        return resultMap;
	    }
	    
	    /**
		 * Loads service fees
		 * @return list of service fees
		 */
	    public final List<ServiceFee> loadServiceFees() {
	
	    	// Returns the field the task just set; concurrent calls on one instance share that
	    	// field.
	    	new LoadServiceFeesTask(this).run();
		    	return serviceFees;
		    	
		}
	


}
