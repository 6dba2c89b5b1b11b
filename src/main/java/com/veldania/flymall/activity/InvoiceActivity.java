/*
 * Lets the user pick invoice details and returns them to the caller. onCreate restores the
 * previous choice from the intent: the invoice title decides which of the person and company boxes
 * is checked, and curPos selects an entry of the invoices array. submitInvoice reads those choices
 * back and returns them with RESULT_OK. Clicks on the rows, the two wrappers and the select button
 * go to listener objects created with this activity.
 */
package com.veldania.flymall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.util.StringUtils2;
import com.veldania.flymall237.R;

public class InvoiceActivity extends BaseActivity {
	private Button selectButton;

	private View personWrapper;
	private View companyWrapper;

	private ListView listView;

	CheckBox personCheck;
	CheckBox companyCheck;

	String[] invoices;

	InvoiceOptionAdapter adapter;
	TextView companyNameText;

	/**
	 * Index into invoices, starting at the curPos extra or 0; submitInvoice reads the entry at
	 * this index as the invoice content.
	 */
	int selectedIndex;

	private String title;

	// 把选中的发票信息返回给调用方
	static void submitInvoice(InvoiceActivity activity) {
		String invoiceTitle = "";
		String invoiceContent = activity.invoices[activity.selectedIndex];
		if (activity.personCheck.isChecked()) {
			invoiceTitle = "个人";
		} else if (activity.companyCheck.isChecked()) {
			invoiceTitle = activity.companyNameText.getText().toString();
			// With the company box checked, an empty name shows a toast and returns without
			// finishing, so the screen stays open for input.
			if (StringUtils2.isEmpty(invoiceTitle)) {
				UIHelper.showToastMessage(activity, "请填写单位名称！");
				return;
			}
		}
		// The extras are written onto the intent that launched this screen, and that same intent
		// is handed back as the result.
		Intent intent = activity.getIntent();
		intent.putExtra("invoiceType", "普通发票");
		intent.putExtra("invoiceTitle", invoiceTitle);
		intent.putExtra("invoiceContent", invoiceContent);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.invoice);

		Intent intent = this.getIntent();

		selectedIndex = intent.getIntExtra("curPos", 0);
		title = intent.getStringExtra("invoiceTitle");

		TextView titleView = (TextView) this
				.findViewById(R.id.main_head_title);
		titleView.setText("选择发票信息");

		selectButton = (Button) findViewById(R.id.invoice_select_btn);
		selectButton.setVisibility(View.VISIBLE);

		personWrapper = this.findViewById(R.id.invoice_person_wraper);
		companyWrapper = this.findViewById(R.id.invoice_company_wraper);

		personCheck = (CheckBox) this.findViewById(R.id.invoice_person);
		companyCheck = (CheckBox) this.findViewById(R.id.invoice_company);
		companyNameText = (TextView) this
				.findViewById(R.id.invoice_company_name);

		// No title, or the title 个人, means a personal invoice; any other text is taken as a
		// company name and prefilled.
		if (StringUtils2.isEmpty(title) || "个人".equals(title)) {
			personCheck.setChecked(true);
			companyCheck.setChecked(false);
		}else{
			companyCheck.setChecked(true);
			personCheck.setChecked(false);
			companyNameText.setText(title);
		}

		listView = (ListView) findViewById(R.id.invoice_list);
		invoices = getIntent().getStringArrayExtra("invoices");
		adapter = new InvoiceOptionAdapter(this, this, invoices);

		listView.setAdapter(adapter);

		UIHelper.fitListViewHeight(listView);

		listView.setOnItemClickListener(new InvoiceItemClickListener(this));
		personWrapper.setOnClickListener(new InvoicePersonClickListener(this));
		companyWrapper.setOnClickListener(new InvoiceCompanyClickListener(this));
		selectButton.setOnClickListener(new InvoiceSubmitListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back also returns RESULT_OK, but with the launching intent as received, so the
			// caller gets back the extras it sent.
			this.setResult(Activity.RESULT_OK, this.getIntent());
			this.finish();
		}

		return false;
	}
}
