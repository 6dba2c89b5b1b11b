/*
 * Drives the settings section of the main activity. init looks up the title and cache-size labels,
 * registers this object as click listener on the clear-cache, check-version and about rows, and
 * fills the labels. refresh resets the title and recomputes the labels, so init must run first or
 * the views are null. Clicks are dispatched by view id.
 */
package com.veldania.flymall.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.manager.ImageLoader;
import com.veldania.flymall.manager.UpdateManager;
import com.veldania.flymall.util.FileUtils;
import com.veldania.flymall237.R;

import java.io.File;

/**
 * 系统设置
 */
public final class MoreMenuListener implements View.OnClickListener {

	private MainActivity activity;

	/**
	 * Set only by init; refresh dereferences it, so calling refresh before init throws.
	 */
	private TextView titleView;
	private TextView cacheSizeView;
	/**
	 * Looked up again on each refreshLabels call rather than once in init.
	 */
	private TextView versionView;

	public MoreMenuListener(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Shows the size of the files directory and the installed version name. If the package lookup
	 * fails, the exception is only logged and the version label keeps its previous text.
	 */
	private void refreshLabels() {
		// 缓存目录为 /data/data/PACKAGE_NAME/files
		long size = FileUtils.getDirectorySize(activity.getFilesDir());
		cacheSizeView.setText(FileUtils.formatFileSize(size));

		// version
		try {
			PackageInfo pkgInfo = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0);
			versionView = (TextView) activity
					.findViewById(R.id.about_version);
			versionView.setText("当前版本：v" + pkgInfo.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
	}

	/**
	 * Must run before refresh; it returns this so setup can be chained.
	 */
	public final MoreMenuListener init() {
		titleView = (TextView) activity.findViewById(R.id.main_head_title);
		cacheSizeView = (TextView) activity.findViewById(R.id.tv_cache_size);

		activity.findViewById(R.id.more_clear_cache).setOnClickListener(this);
		activity.findViewById(R.id.more_check_version).setOnClickListener(this);
		activity.findViewById(R.id.more_about).setOnClickListener(this);

		refreshLabels();
		return this;
	}

	public final MoreMenuListener refresh() {
		titleView.setText(R.string.main_navigation_more);
		refreshLabels();
		return this;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		// 清除缓存
		case R.id.more_clear_cache:
			File filesDir = activity.getFilesDir();
			long cacheSize = FileUtils.getDirectorySize(filesDir);
			// When the directory is already empty, nothing is cleared and no toast is shown.
			if (cacheSize != 0) {
				ImageLoader.clearCache();
				// The toast reports size after ImageLoader.clearCache but before deleteDirectoryContents,
				// so it shows what deleteDirectoryContents is about to remove.
				UIHelper.showLongToast(
						activity,
						"清除图片：" + FileUtils.formatFileSize(FileUtils
								.getDirectorySize(filesDir)));
				// After deletion the label is recomputed from the directory, so it shows whatever
				// remains.
				FileUtils.deleteDirectoryContents(filesDir);
				cacheSizeView.setText(FileUtils.formatFileSize(FileUtils
						.getDirectorySize(filesDir)));
			}
			break;

		// 检测新版本
		case R.id.more_check_version:
			UpdateManager.getInstance().checkVersion(activity, true);
			break;

		// 关于软件
		case R.id.more_about:
			UIHelper.openAbout(activity);
			break;

		default:
			break;
		}
	}
}
