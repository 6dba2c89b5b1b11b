/*
 * A worker thread that shows a crash report in an error dialog, giving itself a message loop so
 * the UI call can run off the main thread.
 */
package com.veldania.flymall;

import android.content.Context;
import android.os.Looper;

import com.veldania.flymall.helper.UIHelper;

final class CrashReportThread extends Thread
{

	final ErrorHandler handler;
	final Context context;
	final String report;

	CrashReportThread(ErrorHandler handler, Context context, String report)
	{
		this.handler = handler;
		this.context = context;
		this.report = report;
	}

	@Override
	public final void run()
	{
		Looper.prepare();
		UIHelper.showErrorDialog(context, report);
		// loop() blocks, so this thread stays alive while the dialog is up.
		Looper.loop();
	}
}
