/*
 * Shows product questions and answers in the product_consult_item layout, caching question, asker,
 * time and answer views in a ProductConsultViewHolder. addConsult appends to the same list that
 * was passed in, so the caller must call notifyDataSetChanged for the new row to show.
 */
package com.veldania.flymall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldania.flymall.model.QuestionAnswer;
import com.veldania.flymall237.R;

import java.util.List;

public final class ProductConsultAdapter extends BaseAdapter {
	private List<QuestionAnswer> consults;
	private Context context;

	public ProductConsultAdapter(Context context, List<QuestionAnswer> consults) {
		this.context = context;
		this.consults = consults;
	}
	
	/**
	 * Appends at the end; the list passed to the constructor must allow add, or this throws.
	 */
	public final void addConsult(QuestionAnswer consult) {
		consults.add(consult);
	}

	public final int getCount() {
		return consults.size();
	}

	public final Object getItem(int position) {
		return consults.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ProductConsultViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(this.context, R.layout.product_consult_item, null);
			holder = new ProductConsultViewHolder();
			holder.question = ((TextView) convertView.findViewById(R.id.tv_product_consult_item_question));
			holder.username = ((TextView) convertView.findViewById(R.id.tv_product_consult_item_username));
			holder.time = ((TextView) convertView.findViewById(R.id.tv_product_consult_item_time));
			holder.answer = ((TextView) convertView.findViewById(R.id.tv_product_consult_item_answer));
			convertView.setTag(holder);
		} else {
			holder = (ProductConsultViewHolder) convertView.getTag();
		}
		
		QuestionAnswer consult = this.consults.get(position);
		holder.question.setText(consult.getQuestion());
		// An empty or null name shows a fixed label; otherwise the level follows in parentheses,
		// e.g. name "abc" and level 3 give "abc(3)".
		if (TextUtils.isEmpty(consult.getName())) {
			holder.username.setText("ZhangSan(不是会员)");
		} else {
			holder.username.setText(consult.getName() + "(" + consult.getLevel() + ")");
		}
		holder.time.setText(consult.getTime());
		// An empty or null answer shows fixed waiting text, so the answer line is never blank.
		if (TextUtils.isEmpty(consult.getAnswer())) {
			holder.answer.setText("正在积极的回答...");
		} else {
			holder.answer.setText(consult.getAnswer());
		}
		holder.consult = consult;
		return convertView;
	}
}
