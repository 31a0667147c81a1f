/*
 * AsyncTask without a dialog that runs a TaskCallback's doWork on a background thread under a
 * class-wide lock. It then calls onWorkFinished on the main thread unless the task was cancelled.
 */
package com.dormevo.product.b;

import android.os.AsyncTask;

/**
 * simple async task without dialog.
 * 
 */
public final class SimpleTask extends AsyncTask{
	
	private TaskCallback callback;
	
	/**
	 * Static, so every SimpleTask instance shares it and their doWork calls run one at a time.
	 */
	private static Object LOCK = new Object();
	
	/**
     * constructor.
     *
     * @param callback callback
     */
	public SimpleTask(TaskCallback callback){
		this.callback=callback;
	}
	

	@Override
	protected Object doInBackground(Object[] arg0) {
		return doWork();
	}

	@Override
	protected void onPostExecute(Object result){
		if(!isCancelled()){
			callback.onWorkFinished();
		}
	}

	private Void doWork() {
		synchronized (LOCK){
			callback.doWork();
		}
		return null;
	}

	}
