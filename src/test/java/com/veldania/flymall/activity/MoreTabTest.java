/*
 * Robolectric tests of the settings tab and the About screen, against the in-process MallServer.
 * The version-check tests press the check button through checkVersion(), which returns the offer
 * dialog, or null when only a toast answered. They then follow the positive button into the
 * download dialog and the installer intent. Other tests compare the cache size shown with the
 * files saved under the app's files folder, and check the About screen both with server data and,
 * after the server is stopped, with its defaults.
 */
package com.veldania.flymall.activity;

import static com.veldania.flymall.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.veldania.flymall.AppDriver;
import com.veldania.flymall.manager.ImageLoader;
import com.veldania.flymall.model.Store;
import com.veldania.flymall.server.MallServer;
import com.veldania.flymall237.R;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The "more" tab: cache size and clearing, the version text, the update check with its download, and
 * the About screen with and without the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {

	@Rule
	public final TestRule app = AppDriver.fixture();

	/**
	 * A depth-first search for the first ProgressBar in a view tree, returning null if there is
	 * none. The loop condition also stops at views that are not groups.
	 */
	private static ProgressBar progressBar(View v) {
		if (v instanceof ProgressBar)
			return (ProgressBar) v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ProgressBar found = progressBar(((ViewGroup) v).getChildAt(i));
			if (found != null)
				return found;
		}
		return null;
	}

	private static AlertDialog checkVersion(MainActivity main) {
		// The reset keeps the dialog from the silent check at start from being returned as this
		// click's answer.
		ShadowAlertDialog.reset();
		main.findViewById(R.id.more_check_version).performClick();
		// The result is ignored. When a toast answers instead of a dialog, the latest alert dialog
		// is null after the reset and null is returned.
		AppDriver.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null || ShadowToast.getLatestToast() != null, 5000);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
		// Storage is marked as mounted so the download has somewhere to write.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = AppDriver.launch();
		// The silent check at start offers the server's newer version (2 > 1).
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(offer.isShowing());
		assertEquals("发现新版本 v1.1", shadowOf(offer).getTitle().toString());
		// The negative button dismisses the offer.
		offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppDriver.settle(50);
		assertFalse(offer.isShowing());

		main.findViewById(R.id.main_footbar_setting).performClick();
		offer = checkVersion(main);
		assertTrue(shadowOf(offer).getMessage().toString().contains("新增门店地图与路线"));
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.settle(50);
		Dialog download = ShadowDialog.getLatestDialog();
		assertTrue(AppDriver.texts(download.getWindow().getDecorView()).contains("正在下载新版本"));
		Intent install = AppDriver.startedIntent();
		assertFalse(download.isShowing());
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file is saved under the external storage folder, named after the offered version.
		File apk = new File(Environment.getExternalStorageDirectory(), "FlyMall/Update/FlyMallApp_1.1.apk");
		assertEquals(apk.getPath(), install.getData().getPath());
		// An APK is a ZIP archive, so its content starts with the bytes "PK".
		assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").startsWith("PK"));
		// The last progress shown: the bar and "x MB/y MB".
		assertTrue(progressBar(download.getWindow().getDecorView()).getProgress() > 0);
		assertTrue(AppDriver.texts(download.getWindow().getDecorView()).contains("0.00MB/0.00MB"));

		// Without external storage the download stops with the code's own message.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		checkVersion(main).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(AppDriver.waitFor(() -> "无法下载安装文件，请检查SD卡是否挂载".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void theSameVersionIsReportedOnlyWhenTheUserAsks() {
		// A server versionCode of 1 is equal to the app's own, so there is nothing newer to offer.
		MallServer.data().getJSONObject("version").put("versionCode", 1);
		MainActivity main = AppDriver.launchOnTab(R.id.main_footbar_setting);
		// At start the check is silent: it shows neither a dialog nor a toast.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(ShadowToast.getLatestToast());

		assertNull(checkVersion(main));
		assertEquals("您当前已经是最新版本", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clearingTheCacheDeletesTheSavedImagesAndSaysHowMuch() {
		// The home page's images are fetched (and saved) only when they are not in the memory cache yet.
		ImageLoader.clearCache();
		MainActivity main = AppDriver.launch();
		File files = main.getFilesDir();
		assertTrue(AppDriver.waitFor(() -> files.list().length > 0, 5000));
		AppDriver.settle(1000);
		main.findViewById(R.id.main_footbar_setting).performClick();
		assertEquals("当前版本：v1.0", text(main, R.id.about_version));
		// Sums the saved files' sizes and formats them the way the tab does, so both show the same
		// text.
		long size = 0;
		for (File f : files.listFiles())
			size += f.length();
		String shown = com.veldania.flymall.util.FileUtils.formatFileSize(size);
		assertEquals(shown, text(main, R.id.tv_cache_size));

		main.findViewById(R.id.more_clear_cache).performClick();
		// The toast reports the size that was cleared, and afterwards the folder is empty and the
		// size reads "0.00B".
		assertEquals("清除图片：" + shown, ShadowToast.getTextOfLatestToast());
		assertEquals(0, files.list().length);
		assertEquals("0.00B", text(main, R.id.tv_cache_size));
		// A folder that is not there has nothing to clear.
		assertFalse(com.veldania.flymall.util.FileUtils.deleteDirectoryContents(new File(files, "missing")));
	}

	@Test
	public void aboutShowsTheServersCompanyAndOpensPhoneMapAndDescription() {
		MainActivity main = AppDriver.launchOnTab(R.id.main_footbar_setting);
		main.findViewById(R.id.more_about).performClick();
		AboutActivity about = AppDriver.next(main);
		// The logo is saved to external storage under the PIC_TEMP_PATH folder.
		File logo = new File(Environment.getExternalStorageDirectory() + about.getString(R.string.PIC_TEMP_PATH) + "logo.jpg");
		assertTrue(AppDriver.waitFor(logo::exists, 5000));
		List<String> shown = AppDriver.texts(about);
		assertTrue(shown.toString(), shown.containsAll(List.of("关于我们", "FlyMall 网上商城", "400-820-8820",
				"浙江省杭州市西湖区文三路478号华星时代广场A座12层")));
		// The loading dialog has closed once the data arrived.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(((ImageView) about.findViewById(R.id.app_icon)).getDrawable() instanceof BitmapDrawable);

		about.findViewById(R.id.company_phone_layout).performClick();
		Intent dial = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dial intent carries the phone number with its dashes removed.
		assertEquals("tel:4008208820", dial.getDataString());

		about.findViewById(R.id.about_company_address_layout).performClick();
		Intent map = shadowOf(about).getNextStartedActivity();
		assertEquals(MenDianMapActivity.class.getName(), map.getComponent().getClassName());
		// The map screen receives the company as a Store with its name and address.
		Store store = (Store) map.getSerializableExtra("mendian");
		assertEquals("FlyMall 网上商城", store.getName());
		assertEquals("浙江省杭州市西湖区文三路478号华星时代广场A座12层", store.getAddress());

		about.findViewById(R.id.company_desc_layout).performClick();
		CompanyDescActivity desc = AppDriver.next(about);
		String url = shadowOf((WebView) desc.findViewById(R.id.web_company_desc)).getLastLoadedUrl();
		// The description page loads from the server with a numeric width parameter.
		assertTrue(url, url.matches("http://127\\.0\\.0\\.1:18080/kp/module/company/showDesc\\?width=\\d+"));
	}

	@Test
	public void aboutShowsTheDefaultsWhenTheServerIsDown() {
		MainActivity main = AppDriver.launchOnTab(R.id.main_footbar_setting);
		// The server is stopped after the tab is up, so the About screen's requests fail and it
		// falls back to its defaults.
		MallServer.stop();
		main.findViewById(R.id.more_about).performClick();
		AboutActivity about = AppDriver.next(main);
		assertTrue(AppDriver.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000));
		assertEquals("飞翔商城", text(about, R.id.about_company_name));
		assertEquals("北京市朝阳区建国路88号", text(about, R.id.about_company_address));
		assertEquals("400-800-8888", text(about, R.id.company_phone));
	}
}
