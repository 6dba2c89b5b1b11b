/*
 * Shows a company description page in a WebView, loading the address from the url extra with the
 * usable page width in dp appended to its end.
 */
package com.veldania.flymall.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.veldania.flymall237.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CompanyDescActivity extends BaseActivity {

	private String url;
	private Button backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.company_desc);

		Bundle bundle = getIntent().getExtras();
		url = bundle.getString("url");

		TextView title = (TextView) findViewById(R.id.main_head_title);
		backButton = (Button) findViewById(R.id.head_back_btn);
		backButton.setVisibility(View.VISIBLE);
		title.setText(R.string.company_desc);

		backButton.setOnClickListener(new CompanyDescBackListener(this));

		DisplayMetrics dm = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(dm);
		WebView webView = (WebView) findViewById(R.id.web_company_desc);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDefaultTextEncodingName("UTF-8");
		// JavaScript is on and zoom controls are built in, so the loaded page can run scripts and
		// be zoomed.
		webView.getSettings().setJavaScriptEnabled(true);

		// Width in dp is widthPixels divided by density, rounded down, and then 12 and 5 are
		// subtracted. For example, 1080 px at density 3.0 gives 360, so 343 is appended to the
		// url.
		BigDecimal webWidth = new BigDecimal(dm.widthPixels);
		BigDecimal density = new BigDecimal(dm.density);
		// 页面宽度（dp）减去边距，作为参数附加到地址后
		int padding = webWidth.divide(density, 0, RoundingMode.DOWN).intValue()
				- 12 - 5;
		Log.i("desc", url + padding);
		webView.loadUrl(url + padding);
	}
}
