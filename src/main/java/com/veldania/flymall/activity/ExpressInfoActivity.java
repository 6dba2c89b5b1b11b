/*
 * Shows shipping tracking for one order. onCreate reads order_id from the intent, binds the
 * layouts and text views, and asks ApiHelper for the tracking data; the reply comes back in
 * getExpressInfoSuccess. That method fills the company and waybill texts. Then, by the reply's
 * status, it reveals either the tracking list, a tappable tracking link, or the empty-state
 * layout.
 */
package com.veldania.flymall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.veldania.flymall.adapter.ExpressInfoAdapter;
import com.veldania.flymall.api.ApiHelper;
import com.veldania.flymall.model.ExpressInfoResult;
import com.veldania.flymall237.R;

public class ExpressInfoActivity extends BaseActivity{
	
	// 处理http请求
	private ApiHelper http;
	//信息
	private ExpressInfoAdapter adapter;
	
	//无物流信息
	RelativeLayout emptyLayout;
	
	//物流公司没有提供网络接口
	RelativeLayout autoLinkLayout;

	RelativeLayout infoLayout;

	RelativeLayout companyLayout;
	
	/**
	 * Set from the order_id extra, which defaults to 0 when absent.
	 */
	private long orderId = 0;
	
	private Button backButton;
	
	private ListView listView;
	
	// 物流信息
	private TextView companyText;
	
	private TextView waybillText;

	private TextView autoLinkText;
	

	public void getExpressInfoSuccess(JSONObject data){
		System.out.println(data.toString());
		companyText.setText(data.getString("company_name"));
		waybillText.setText(data.getString("waybill_sn"));
		
		// fastjson's getIntValue yields 0 when status is missing, which falls through to the
		// empty-state branch.
		int status = data.getIntValue("status");
		if(status == 1){
			infoLayout.setVisibility(View.VISIBLE);
			// The nested expressInfo object is re-serialized and parsed into ExpressInfoResult so
			// its data list can feed the adapter.
			ExpressInfoResult eResult = JSONObject.parseObject(data.getJSONObject("expressInfo").toJSONString(), ExpressInfoResult.class);
			adapter = new ExpressInfoAdapter(this,eResult.getData());
			
			// The footer layout reuses the express_company and express_waybill_sn ids, so its
			// views are looked up on footerView rather than on the activity, which would return
			// the header ones.
			View footerView = getLayoutInflater().inflate(R.layout.express_company_info, null);
			// Added before setAdapter, which older Android releases require for footers.
			listView.addFooterView(footerView);
			
			TextView fCompanyText = (TextView) footerView.findViewById(R.id.express_company);
			TextView fWaybillText = (TextView) footerView.findViewById(R.id.express_waybill_sn);
			
			fCompanyText.setText(data.getString("company_name"));
			fWaybillText.setText(data.getString("waybill_sn"));
			
			listView.setAdapter(adapter);
		}else if(status == 2){
			String autoLink =  "http://www.kuaidi100.com/chaxun?com="+data.getString("company_code")+"&nu="+data.getString("waybill_sn");
			// Html.fromHtml turns the anchor into a link span, and LinkMovementMethod makes it
			// respond to taps, opening the address built from company_code and waybill_sn.
			autoLinkText.setText(Html.fromHtml("<a href='"+autoLink+"'>"+"点击查看物流详情 "+"</a>"));
			autoLinkText.setMovementMethod(LinkMovementMethod.getInstance());
			autoLinkLayout.setVisibility(View.VISIBLE);
			companyLayout.setVisibility(View.VISIBLE);
		}else{
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.express_info);
		
		Intent intent = this.getIntent();
		orderId = intent.getLongExtra("order_id", 0);
		
		emptyLayout = (RelativeLayout) this.findViewById(R.id.express_info_empty_layout);
		autoLinkLayout = (RelativeLayout) this.findViewById(R.id.express_info_autolink_layout);
		infoLayout = (RelativeLayout) this.findViewById(R.id.express_info_layout);
		companyLayout = (RelativeLayout) this.findViewById(R.id.express_company_layout);
		
		listView = (ListView) this.findViewById(R.id.express_info_listView);
		companyText = (TextView) this.findViewById(R.id.express_company);
		waybillText = (TextView) this.findViewById(R.id.express_waybill_sn);
		autoLinkText = (TextView) this.findViewById(R.id.express_info_autolink);
		
		backButton = (Button) this.findViewById(R.id.head_back_btn);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new ExpressBackListener(this));
		
		TextView title  = (TextView) this.findViewById(R.id.main_head_title);
		title.setText(this.getResources().getString(R.string.express_info_title));
		
		http = new ApiHelper(this);
		http.init();
		http.getExpressInfo(orderId);
	}
}
