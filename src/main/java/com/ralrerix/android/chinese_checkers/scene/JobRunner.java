/*
 * Runs each Job's doWork in order on an AsyncTask background thread, then calls each finish in the
 * same order in onPostExecute.
 */
package com.ralrerix.android.chinese_checkers.scene;

import android.os.AsyncTask;

/**
 * 任务运行者
 *
 */
public final class JobRunner extends AsyncTask<Job, Void, Object>
{
	private Job[] jobs;
	
	@Override
	protected final Object doInBackground(Job... params)
	{
		// Stored so that onPostExecute can reach the same jobs.
		this.jobs = params;
		
		for (Job j : params)
		{
			j.doWork();
		}
		
		return true;
	}

	@Override
	protected final void onPostExecute(Object any)
	{
		int N = this.jobs.length;
		
	    for (int i = 0; i < N; ++i) 
	    {
	    	this.jobs[i].finish();
	    }
	}
}
