/*
 * Lists shopping cart items, each row showing a checkbox, an image, the name with stock attributes
 * and, for valid items, the count and formatted price. Rows are recycled through a CartGoodsHolder
 * kept as the view's tag. Each bind attaches fresh listeners, so a recycled row acts on its
 * current item. The activity field is package-visible so the click listeners can reach it for
 * progress, retry and dialogs. setItems swaps the backing list, and a null list counts as empty.
 */
package com.veldania.flymall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldania.flymall.activity.MainActivity;
import com.veldania.flymall.activity.CartView;
import com.veldania.flymall.db.CartService;
import com.veldania.flymall.entity.CartItem;
import com.veldania.flymall.manager.ImageLoader;
import com.veldania.flymall.util.PriceFormatter;
import com.veldania.flymall237.R;

import java.util.List;

public final class CartGoodsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	MainActivity activity;
	CartView  cartPage;
	
	private List<CartItem> items;

	public CartGoodsAdapter(MainActivity activity, CartView cartPage, final List<CartItem> items) {
		this.activity = activity;
		this.cartPage = cartPage;
		this.items = items;
		this.inflater = LayoutInflater.from(activity);
	}

	public void setItems(List<CartItem> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the end has no item.
		if (items == null || items.size() <= position){
			return null;
		}
		
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CartGoodsHolder holder = null;
		
		if (view == null) {
			holder = new CartGoodsHolder();
			view = inflater.inflate(R.layout.cart_goods_item, null);
			holder.checkBox = (CheckBox) view.findViewById(R.id.cart_goods_item_checkbox);
			holder.image = (ImageView) view.findViewById(R.id.cart_goods_item_img);
			holder.nameText = (TextView) view.findViewById(R.id.cart_goods_item_name);
			holder.invalidLayout = (RelativeLayout)view.findViewById(R.id.cart_goods_item_invalidtion);
			holder.validLayout = (RelativeLayout) view.findViewById(R.id.cart_goods_item_validation);
			holder.countEdit = (EditText) view.findViewById(R.id.cart_goods_item_count_value);
			holder.amountText = (TextView) view.findViewById(R.id.cart_goods_item_amount_value);
			
			// Each inflated row gets its own ImageLoader, which is kept in the holder and reused
			// when the row is recycled.
			holder.imageLoader = new ImageLoader(activity.getResources());
			
			view.setTag(holder);
		} else {
			holder = (CartGoodsHolder) view.getTag();
		}

	    // Unlike getItem, this has no bounds or null check, so it relies on position being below
	    // getCount(), as the list view ensures.
	    CartItem goods = items.get(position);
		holder.checkBox.setChecked(CartService.isChecked(goods));
		// A new listener on each bind ties the checkbox to this item rather than to the one the
		// recycled row showed before.
		holder.checkBox.setOnClickListener(new CartCheckListener(this, goods));
		holder.checkBox.setTag(Long.valueOf(goods.getGd_id()));
		
		// Both layouts' visibility is set in each branch, because a recycled row may still be in
		// the other state.
		if (CartService.isValid(goods)) {
			holder.validLayout.setVisibility(RelativeLayout.VISIBLE);
			holder.invalidLayout.setVisibility(RelativeLayout.GONE);
			
			holder.countEdit.setText(String.valueOf(goods.getNum()));
			holder.countEdit.setOnClickListener(new CartCountListener(this, holder.countEdit, goods));
			
			holder.amountText.setText(PriceFormatter.format(goods.getPrice()));
		}else{
			holder.validLayout.setVisibility(RelativeLayout.GONE);
			holder.invalidLayout.setVisibility(RelativeLayout.VISIBLE);
		}

		holder.imageLoader.displayImage(goods.getImg_remote(), holder.image);
		// For example, name "Shirt" with stock attribute "L" is shown as "Shirt L".
		holder.nameText.setText(goods.getName() + " " + goods.getStock_attr());
		
		return view;
	}
}
