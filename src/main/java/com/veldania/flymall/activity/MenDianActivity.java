/*
 * Shows one store's details. onCreate reads the store id from the intent extra "mendian_id" (0 if
 * absent), wires the header, image, phone, address and description views, shows a loading dialog
 * and asks ApiHelper for the store info. The answer comes back through getMenDianInfoSuccess,
 * which fills the views and loads a description page sized to the screen. onHttpError and onPause
 * only close the dialog. Closing goes through dismissLoading, which posts message 0 to a
 * MenDianDismissHandler instead of touching the dialog directly.
 */
package com.veldania.flymall.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.veldania.flymall.api.ApiHelper;
import com.veldania.flymall.api.HttpCallback;
import com.veldania.flymall.manager.ImageLoader;
import com.veldania.flymall.model.Store;
import com.veldania.flymall.util.TextUtil;
import com.veldania.flymall237.R;

import java.lang.reflect.Field;
import java.math.BigDecimal;

public class MenDianActivity extends BaseActivity implements HttpCallback {

	private ImageLoader imageLoader;

	private long mendianId;

	/**
	 * Null until getMenDianInfoSuccess stores the loaded store.
	 */
	Store mendian;

	private TextView titleView;

	private Button backButton;
	private ImageView imageView;
	private TextView phoneView;
	private RelativeLayout addressLayout;
	private TextView addressView;
	private WebView webView;

	private ImageView callButton;

	ProgressDialog progressDialog;

	private ApiHelper apiHelper;

	private Handler handler = new MenDianDismissHandler(this);

	private void dismissLoading() {
		handler.sendEmptyMessage(0);
	}

	@Override
	public final void onHttpError(final String methodName) {
		// A failed request closes the loading dialog.
		dismissLoading();
	}

	public void getMenDianInfoSuccess(final Store mendian) {
		this.mendian = mendian;
		// The title stays hidden from onCreate until the store name arrives here.
		titleView.setText(TextUtil.truncateToWidth(mendian.getName()));
		titleView.setVisibility(View.VISIBLE);
		imageLoader.displayImage(mendian.getImg(), imageView);
		phoneView.setText(mendian.getPhone());
		// The store name with a label is rendered bold in a dark grey font, followed by the
		// address as plain text.
		addressView
				.setText(Html.fromHtml("<b><font color=\"#444444\">" + mendian.getName() + "地址：</font></b>" + mendian.getAddress()));

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		webView.getSettings().setJavaScriptEnabled(true);
		// Gives the page width in dp, rounded down, minus 16dp, minus 10. For example, 720px at
		// density 2 gives 360 - 16 - 10 = 334.
		int desWidth = new BigDecimal(dm.widthPixels).divide(new BigDecimal(dm.density), 0, BigDecimal.ROUND_DOWN).intValue()
				- 16 - 10;
		String domain = getString(R.string.WEB_DOMAIN);
		// The description page is asked for with the store id from the intent and the width worked
		// out above.
		webView.loadUrl(domain + "/kp/module/mendian/showDesc?mdId=" + mendianId + "&width=" + desWidth);
		// The dialog is closed as soon as the page load starts, not when it finishes.
		dismissLoading();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mendian);

		mendianId = getIntent().getLongExtra("mendian_id", 0l);

		imageLoader = new ImageLoader(getResources());

		titleView = (TextView) findViewById(R.id.main_head_title);
		titleView.setVisibility(View.GONE);

		backButton = (Button) findViewById(R.id.head_back_btn);
		backButton.setVisibility(View.VISIBLE);

		imageView = (ImageView) findViewById(R.id.mendian_img);
		phoneView = (TextView) findViewById(R.id.mendian_phone);
		callButton = (ImageView) findViewById(R.id.mendian_phone_call);

		addressLayout = (RelativeLayout) findViewById(R.id.mendian_address_layout);
		addressView = (TextView) findViewById(R.id.mendian_address);
		webView = (WebView) findViewById(R.id.mendian_desc);
		// Zoom is enabled here, and setZoomControlGone below hides only the on-screen buttons.
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		// 使页面获取变焦能力
		webView.getSettings().setBuiltInZoomControls(true);
		// 去掉页面缩小的按键
		setZoomControlGone(webView);

		backButton.setOnClickListener(new MenDianBackClickListener(this));
		addressLayout.setOnClickListener(new MenDianMapClickListener(this));
		phoneView.setOnClickListener(new MenDianCallClickListener(this));
		callButton.setOnClickListener(new MenDianCallShopClickListener(this));

		// Shows an indeterminate loading dialog, cancellable with back but not by touching
		// outside, before the request is sent.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(true);
			progressDialog.setMessage("正在加载...");
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		} else {
			progressDialog.setMessage("正在加载...");
			progressDialog.show();
		}

		// 加载门店信息
		apiHelper = new ApiHelper(this);
		// init is called before the request method, so the helper is set up before it is used.
		apiHelper.init();
		apiHelper.getMenDianInfo(mendianId);
	}

	@Override
	protected void onPause() {
		super.onPause();
		dismissLoading();
	}

	/**
	 * Uses reflection to put a new ZoomButtonsController, with its controls hidden, into WebView's
	 * private mZoomButtonsController field, so pinch zoom stays without the buttons. If the field
	 * does not exist on the running platform, or setting it fails, the error is only printed and
	 * the default controls remain.
	 */
	public void setZoomControlGone(final View view) {
		Class<?> classType;
		Field field;
		try {
			classType = WebView.class;
			field = classType.getDeclaredField("mZoomButtonsController");
			field.setAccessible(true);
			ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(view);
			mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
			try {
				field.set(view, mZoomButtonsController);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
	}

}
