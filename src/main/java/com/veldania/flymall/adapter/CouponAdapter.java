/*
 * Lists coupons, one coupon_item row each, showing the face value with its minimum spend and the
 * validity span. A CouponViewHolder kept in the row's tag holds the coupon_item_list view, and
 * each bind finds the name and time text views inside it. A null list counts as zero rows.
 */
package com.veldania.flymall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.veldania.flymall.model.Coupon;
import com.veldania.flymall.util.PriceFormatter;
import com.veldania.flymall.util.TimeFormatter;
import com.veldania.flymall237.R;

import java.util.List;

/**
 * 优惠券列表 Adapter
 */
public final class CouponAdapter extends BaseAdapter {

	private Context context;
	private List<Coupon> coupons;

	public CouponAdapter(Context context, List<Coupon> coupons) {
		this.context = context;
		this.coupons = coupons;
	}

	@Override
	public int getCount() {
		return coupons == null ? 0 : coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CouponViewHolder holder = null;
		if (convertView == null) {
			holder = new CouponViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.coupon_item, null);
			holder.view = convertView.findViewById(R.id.coupon_item_list);
			convertView.setTag(holder);
		} else {
			holder = (CouponViewHolder) convertView.getTag();
		}
		// These are looked up on every bind rather than cached, since the holder keeps only the
		// container view.
		TextView nameView = (TextView) holder.view
				.findViewById(R.id.copuon_item_name);
		TextView timeView = (TextView) holder.view
				.findViewById(R.id.copuon_item_time);

		Coupon coupon = coupons.get(position);
		// A null entry blanks both lines; otherwise the name line is the formatted value, then the
		// formatted minimum spend wrapped as (满…使用).
		String text = coupon != null ? PriceFormatter.formatAmount(coupon
				.getPrice())
				+ "(" + "满"
				+ PriceFormatter.formatAmount(coupon.getMinAmount()) + "使用)"
				: "";
		nameView.setText(text);
		timeView.setText(coupon != null ? "有效期：" + TimeFormatter.format(coupon.getBtime()) + "~"
				+ TimeFormatter.format(coupon.getEtime()) : "");
		return convertView;
	}
}
