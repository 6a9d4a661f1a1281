/*
 * A unit of work: JobRunner calls doWork in the background, then finish afterwards.
 */
package com.ralrerix.android.chinese_checkers.scene;

/**
 * 任务接口
 *
 */
public interface Job 
{
	public void doWork();
	public void finish();
}
