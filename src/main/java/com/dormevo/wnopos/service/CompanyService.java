package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Company;
import com.dormevo.wnopos.database.CompanyDao;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.DeviceDao;
import com.dormevo.wnopos.database.PrinterDao;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles all operations for company setting
 *
 */
public final class CompanyService  {
	 private DaoFactory factory;
	CompanyDao settingDao;
	PrinterDao branchDao;
	DeviceDao deviceDao;
	/**
	 * getCompanyValues returns this field after CompanyLoadTask runs; this class never assigns it,
	 * so it is null unless something else does.
	 */
	Map<Integer, String> companyValues;
	/**
	 * Returned by loadCompanyFlag; defaults to false and this class never assigns it.
	 */
	boolean flag;
  
    public CompanyService() {
        factory = new DaoFactory();                     
        this.settingDao = factory.getCompanyDao();  
        this.branchDao = factory.getPrinterDao();
        this.deviceDao = factory.getDeviceDao();
    }

	
   

    /**
     * Handles updating Company object.
     * 
     * @param setting Company object
     */
    public final Map<String, Object> updateCompany(Company setting, int position) {

        final Map<String, Object> resultMap = new HashMap<String, Object>();
        
            // Each method calls run() directly rather than through runInTransaction.
            new CompanyIntTask(this,setting,position,resultMap).run();
                 	
        return resultMap;
    }

    /**
     * Handles saving Company object.
     * 
     * @param setting Company object
     */
    public final Map<String, Object> saveCompany(Company setting) {
        final Map<String, Object> resultMap = new HashMap<String, Object>();
        
            new CompanySaveTask(this,setting,resultMap).run();
                       
        return resultMap;        
    }

    /**
     * Handles retrieving the Company values
     * 
     * @return retrieve the Company values
     */
    public final Map<Integer, String> getCompanyValues() {
        
            new CompanyLoadTask(this).run();
                     
        return companyValues;
    }

    /**
     * Loads the company flag for a given value and returns it.
     * 
     * @return a flag either true or false
     */
    public final boolean loadCompanyFlag(int position) {
        
            // The result is read from the shared flag field, so concurrent calls on one instance
            // can see each other's value.
            new IntLoadTask(this,position).run();
                        
        return flag;
    }


}
