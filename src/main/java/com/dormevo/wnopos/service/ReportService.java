/*
 * Runs a batch of selected reports in parallel. generateReports stores the dates, params, shared
 * key and detailed flag in fields, then submits one ReportCallable per true entry of the selection
 * array to a fixed thread pool. The tasks read those fields back through their owner reference;
 * submit makes the earlier writes visible to the pool threads. Results are collected in submission
 * order, so the list follows ascending selection index.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Report;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.ReportBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Generate reports
 */
public final class ReportService {	
	private ReportBuilder reportDao;
	private DaoFactory factory;
	/**
	 * false picks PrimaryReportTask and true picks SecondaryReportTask in ReportCallable;
	 * generateReports sets it to false.
	 */
	boolean summaryMode;
	String startDate;
	String endDate;
	String reportKey;
	Map<Integer, String[]> paramsMap;
	boolean detailed;
    
	public ReportService() {
		factory = new DaoFactory();
		this.reportDao = factory.getReportBuilder();
	}

	/**
	 * Generate selected reports based on given dates.
	 */
	public final Map<String, Object> generateReports(boolean[] selectedMap,
			Map<Integer, String[]> paramsMap, String startDate, String endDate,
			boolean detailed) {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		List<Report> reportList = new ArrayList<Report>();		
		
		long time = System.currentTimeMillis();
		System.out.println("=====start report====");
		
		this.startDate = startDate;
		this.endDate = endDate;
		this.paramsMap = paramsMap;
		this.detailed = detailed;
		this.summaryMode = false;
		// Entry 31 must exist with at least one element. Entry 30 must hold a name at every
		// selected index; for example, selecting index 4 needs at least five names.
		String[] reportNames = paramsMap.get(30);
		reportKey = paramsMap.get(31)[0];
		Report report;
		List<Future<Report>> reportFutureList = new ArrayList<Future<Report>>();
		// Sized to the whole selection array, selected or not; Executors rejects a size of zero,
		// so the array must not be empty.
		ExecutorService pool = Executors.newFixedThreadPool(selectedMap.length);
		for (int i = 0; i < selectedMap.length; i++) {
			if (selectedMap[i]) {
				Callable<Report> callable = new ReportCallable(this,
						reportNames[i], i);
				Future<Report> reportFuture = pool.submit(callable);
				reportFutureList.add(reportFuture);
			}
		}

		// Cleared by any interrupted or failed future; the loop still waits on every remaining
		// future.
		boolean errorFlag = true;
		for (Future<Report> future : reportFutureList) {
			try {
				report = future.get();
				reportList.add(report);
			} catch (InterruptedException ex) {
				errorFlag = false;
				ex.printStackTrace();
			} catch (ExecutionException ex) {
				errorFlag = false;
				ex.printStackTrace();
			}
		}
		//after finished, shut down the pool. 
		pool.shutdown();
		
		time = System.currentTimeMillis() - time;
		// Integer division truncates to whole seconds: 2500 ms prints 2.
		System.out.println("=calculation time==" + time / 1000);
		// On any failure the map is returned empty, and reports that did finish are dropped.
		if (errorFlag) {
			resultMap.put("serviceStatus", "1");
			resultMap.put("serviceData", reportList);
		}
		return resultMap;				
	}
	
}
