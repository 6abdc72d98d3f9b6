/*
 * Waits about one second on its own thread, then finishes the application's live activities and
 * exits the application; an interruption only cuts the wait short.
 */
package cz.mivonex.memo;

import cz.mivonex.memo.activity.main.ExitActivity;
import cz.mivonex.memo.application.MemoApplication;

public class ExitDelayThread extends Thread
{
	public final ExitActivity activity;
	public final MemoApplication application;

	public ExitDelayThread(ExitActivity activity, MemoApplication application)
	{
		this.activity = activity;
		this.application = application;
	}

	@Override
	public void run()
	{
		try
		{
			Thread.sleep(1000);
		}
		catch (InterruptedException e)
		{
			// ignore
		}
		application.finishLiveActivities();
		MemoApplication.exit();
	}
}
