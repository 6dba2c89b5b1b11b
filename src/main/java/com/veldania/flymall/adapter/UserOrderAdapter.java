/*
 * Lists a user's orders (Shipment) in the user_order_item layout with sn, formatted time, amount,
 * shipping type and fee, item count and an image. orderType is fixed at construction and decides
 * which action buttons a row gets. Pay buttons call back into the hosting OrderListActivity
 * through payOrder, and shipping buttons open express info. The list can be swapped with
 * setOrders, after which the caller must notify the adapter. Click listeners are created on each
 * bind, so each one holds the order currently shown in its row.
 */
package com.veldania.flymall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.flymall.activity.OrderListActivity;
import com.veldania.flymall.manager.ImageLoader;
import com.veldania.flymall.model.Shipment;
import com.veldania.flymall.util.PriceFormatter;
import com.veldania.flymall.util.StringUtils2;
import com.veldania.flymall237.R;

import java.util.List;

// 用户中心列表适配器
public final class UserOrderAdapter extends BaseAdapter {

	/**
	 * Package-visible so the click listeners can reach it; it must be an OrderListActivity for
	 * payOrder to work.
	 */
	Context						context;
	private LayoutInflater		inflater;
	private int 									layoutRes;
	private List<Shipment> 				orders;
	private ImageLoader 		imageLoader;
	private int								orderType	=	0;
	
	/**
	 * orderType picks the buttons shown: 0 shows pay, 1 may show shipping info; other values change
	 * no buttons.
	 */
	public UserOrderAdapter(Context context, List<Shipment> orders , int orderType) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.layoutRes = R.layout.user_order_item;
		this.orders = orders;
		this.imageLoader = new ImageLoader(context.getResources());
		this.orderType = orderType;
	}
	
	public List<Shipment> getOrders() {
		return orders;
	}
	
	/**
	 * Casts the context to OrderListActivity, so an adapter built with any other context throws
	 * ClassCastException on the first pay click.
	 */
	protected void payOrder(String sn) {
		OrderListActivity activity = (OrderListActivity) context;
		activity.payOrder(sn);
	}
	
	/**
	 * Replaces only the list reference; this does not call notifyDataSetChanged.
	 */
	public void setOrders(List<Shipment> orders) {
		this.orders = orders;
	}
	
	public int getCount() {
		return orders.size();
	}

	public Object getItem(int position) {
		return orders.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// The order is read before the holder so that its id can be stored when a new row is
		// inflated.
		Shipment order = orders.get(position);
		UserOrderViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(layoutRes, null);
			holder = new UserOrderViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.product_imageview);
			holder.sn = (TextView)convertView.findViewById(R.id.order_sn);
			holder.time = (TextView)convertView.findViewById(R.id.order_time);
			holder.amount = (TextView)convertView.findViewById(R.id.order_amount);
			holder.shipAmount = (TextView)convertView.findViewById(R.id.order_ship_amount);
			holder.count = (TextView)convertView.findViewById(R.id.order_count);
			holder.shipButton = (Button) convertView.findViewById(R.id.order_ship_btn);
			holder.payButton = (Button) convertView.findViewById(R.id.order_pay_btn);
			holder.receiveButton = (Button) convertView.findViewById(R.id.order_receiving_btn);
			holder.orderId = order.getId();
			convertView.setTag(holder);
		} else {
			holder = (UserOrderViewHolder) convertView.getTag();
		}
		
		holder.sn.setText(String.valueOf(order.getSn()));
		holder.time.setText(StringUtils2.formatDateTime(order.getTime()));
		holder.amount.setText(PriceFormatter.format(order.getAmount()));
		// The shipping type text is joined directly to the formatted fee, with no separator.
		holder.shipAmount.setText(order.getShipt() + PriceFormatter.format(order.getShipa()));
		// The count line wraps the number in fixed text, e.g. 3 gives 共3件商品.
		holder.count.setText("共" + String.valueOf(order.getNum()) + "件商品");
		holder.order = order;
		
		imageLoader.setDefaultBitmap(ImageLoader.decodeResource(context.getResources(), R.drawable.image_default));
		imageLoader.displayImage(order.getImg(), holder.image);
		
		// A recycled row is bound again here, so the ship button is hidden for an order without
		// tracking rather than kept from an earlier order.
		if ( orderType == 0) {
			holder.payButton.setVisibility(View.VISIBLE);
			holder.payButton.setBackgroundResource(R.drawable.btn_gray_title_bar);
			// Each bind replaces the listener, so a recycled button pays for this row's order, not
			// an earlier one.
			holder.payButton.setOnClickListener(new OrderPayClickListener(this,order));
		} else if ( orderType == 1) {
			holder.payButton.setVisibility(View.GONE);
			if (StringUtils2.isNotEmpty(order.getExpress_com()) && StringUtils2.isNotEmpty(order.getWaybill_sn())) {
				holder.shipButton.setVisibility(View.VISIBLE);
				holder.shipButton.setOnClickListener(new OrderExpressClickListener(this,order));
			} else {
				holder.shipButton.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
}
