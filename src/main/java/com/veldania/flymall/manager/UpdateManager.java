/*
 * Checks the server for a newer build and leads the user through installing it. checkVersion asks
 * the server through an ApiHelper aimed at this object. checkVersionSuccess compares the reply's
 * version code with the installed one and shows either the update prompt or, when asked, a note
 * that the build is current. showDownloadDialog shows progress and starts an ApkDownloadTask
 * thread, and installApk opens the saved file with the system installer. The dialog listeners, the
 * handler and the task are each given this object.
 */
package com.veldania.flymall.manager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldania.flymall.AppContext;
import com.veldania.flymall.api.ApiHelper;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.AppVersion;

import java.io.File;

/**
 * 应用程序更新：向服务器取得最新版本信息，有新版本时提示下载并安装
 */
public final class UpdateManager {

	private static UpdateManager instance;

	/**
	 * Set by each checkVersion; the dialogs and installApk use it.
	 */
	Context context;
	/** 是否提示"已是最新版本" */
	private boolean showMessage;

	AppVersion updateInfo;
	String apkUrl;
	String savePath;
	String apkFilePath;
	String tmpFilePath;
	String totalSize;
	String downloadedSize;
	int progress;
	boolean downloadCancelled;

	Dialog downloadDialog;
	ProgressBar progressBar;
	TextView progressText;
	Handler downloadHandler = new UpdateHandler(this);

	public static UpdateManager getInstance() {
		if (instance == null) {
			instance = new UpdateManager();
		}
		return instance;
	}

	/**
	 * 检查新版本
	 * @param showMessage 没有新版本时是否提示
	 */
	public void checkVersion(Context context, boolean showMessage) {
		this.context = context;
		this.showMessage = showMessage;
		// Aims the helper at this object, so the reply reaches checkVersionSuccess on the main
		// thread. A failed check calls nothing here, since UpdateManager does not implement
		// HttpCallback.
		ApiHelper api = new ApiHelper(this);
		api.init();
		api.checkVersion();
	}

	public void checkVersionSuccess(AppVersion version) {
		PackageInfo info = AppContext.getInstance().getPackageInfo();
		// Only a strictly greater code counts: server 12 against installed 11 shows the prompt,
		// while 11 against 11, or a null reply, falls to the optional message.
		if (version != null && version.getVersionCode() > info.versionCode) {
			updateInfo = version;
			apkUrl = version.getDownloadUrl();
			showNoticeDialog();
		} else if (showMessage) {
			UIHelper.showToastMessage(context, "您当前已经是最新版本");
		}
	}

	/** 提示有新版本 */
	private void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("发现新版本 v" + updateInfo.getVersionName());
		builder.setMessage(updateInfo.getUpdateLog());
		builder.setPositiveButton("立即更新", new UpdateConfirmListener(this));
		builder.setNegativeButton("以后再说", new CancelClickListener(this));
		builder.create().show();
	}

	/** 显示下载进度对话框并开始下载 */
	void showDownloadDialog() {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressText = new TextView(context);
		layout.addView(progressBar);
		layout.addView(progressText);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("正在下载新版本");
		builder.setView(layout);
		builder.setNegativeButton("取消", new NegativeClickListener(this));
		builder.setOnCancelListener(new CancelListener(this));
		downloadDialog = builder.create();
		downloadDialog.show();

		// Reset before the thread starts so that a cancel from an earlier download does not stop
		// this one.
		downloadCancelled = false;
		// 上次下载的路径不再沿用：没有SD卡时ApkDownloadTask据此提示
		apkFilePath = null;
		new Thread(new ApkDownloadTask(this)).start();
	}

	/** 取消下载 */
	void cancelDownload() {
		downloadCancelled = true;
	}

	/** 安装下载好的apk */
	void installApk() {
		// Needs apkFilePath from a finished download; a path with no file behind it returns
		// without doing anything.
		File apkFile = new File(apkFilePath);
		if (!apkFile.exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-activity context too.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
