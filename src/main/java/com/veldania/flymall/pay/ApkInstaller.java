/*
 * Checks for the secure payment service by resolving a service intent named after the IAlixPay
 * interface. When the service is missing, it copies the bundled apk from assets into the cache
 * directory, shows a progress dialog and starts a PackageInfoTask thread on the copy.
 * ensureInstalled returns true only when the service resolves. The task and the prompt handler are
 * each given this object.
 */
package com.veldania.flymall.pay;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.util.Log;

import com.alipay.android.app.IAlixPay;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 检查支付宝安全支付服务是否已安装，未安装时提示安装随应用附带的安装包
 */
final class ApkInstaller {

	/** 随应用附带的支付宝安全支付服务安装包（assets） */
	private static final String PLUGIN_APK = "alipay_plugin.apk";

	Context context;
	Handler handler = new InstallPromptHandler(this);
	private ProgressDialog progress;

	ApkInstaller(Context context) {
		this.context = context;
	}

	/**
	 * @return 已安装时返回true；未安装时取出安装包、提示安装并返回false
	 */
	boolean ensureInstalled() {
		// A non-null resolution means some installed app exports that service, so nothing is
		// copied.
		if (context.getPackageManager().resolveService(new Intent(IAlixPay.class.getName()), 0) != null) {
			return true;
		}
		File apk = new File(context.getCacheDir(), PLUGIN_APK);
		try {
			InputStream in = context.getAssets().open(PLUGIN_APK);
			FileOutputStream out = new FileOutputStream(apk);
			byte[] buf = new byte[4096];
			// Copies in 4 KB chunks until read returns -1 at end of stream.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			Log.e("ApkInstaller", "copy " + PLUGIN_APK, e);
			return false;
		}
		// Cancelable, so the user can dismiss it with back before the check finishes.
		progress = ProgressDialog.show(context, null, "正在检测安全支付服务版本", false, true);
		new Thread(new PackageInfoTask(this, apk.getAbsolutePath())).start();
		return false;
	}

	/**
	 * Does nothing when no dialog was shown or it is already dismissed.
	 */
	void closeProgress() {
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
	}

	String getPackageName(PackageInfo info) {
		return info == null ? null : info.packageName;
	}

	void handlePackage(String pkgName, String apkPath) {
		Log.i("ApkInstaller", "install " + pkgName + " from " + apkPath);
	}
}
