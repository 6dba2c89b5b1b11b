/*
 * Handles the error dialog's report button. It dismisses the dialog and opens a chooser for an
 * email intent whose subject is the app_error string and whose body is the report. It then
 * finishes every tracked activity and kills the process.
 */
package com.veldania.flymall.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.veldania.flymall.manager.ActivityStack;
import com.veldania.flymall237.R;

/**
 * 提交错误报告：把报告交给邮件应用发送，然后像"确定"一样退出程序
 */
final class ErrorReportListener implements DialogInterface.OnClickListener {

    final Context context;
    final String report;

    ErrorReportListener(Context context, String report) {
        this.context = context;
        this.report = report;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_error));
        intent.putExtra(Intent.EXTRA_TEXT, report);
        // Only starts the chooser; exitApp then kills this process without waiting for the user's
        // choice.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.submit_report)));
        ActivityStack.clearStack();
        ActivityStack.exitApp(context);
    }

}
