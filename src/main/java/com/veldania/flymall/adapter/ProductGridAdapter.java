/*
 * Binds ProductItem rows to the product_listitem layout: image, name, price, promotion text and a
 * struck-through market price. A holder set as the view's tag caches the five views on inflate.
 * Each bind refills them and stores the product on the holder, so anything reading the row's tag
 * gets its item. Rows without an image URL fall back to an icon background.
 */
package com.veldania.flymall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.flymall.manager.ImageLoader;
import com.veldania.flymall.model.ProductItem;
import com.veldania.flymall.util.PriceFormatter;
import com.veldania.flymall237.R;

import java.util.List;

public final class ProductGridAdapter extends BaseAdapter {
	private Context 						context;
	private ImageLoader					imageLoader;
	private List<ProductItem>			products;
	public ProductGridAdapter(Context context, List<ProductItem> products) {
		this.context = context;
		this.products = products;
		this.imageLoader = new ImageLoader(context.getResources());
	}

	public final int getCount() {
		return products.size();
	}

	public final Object getItem(int position) {
		return products.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		
		ProductGridViewHolder holder = null;
		if (convertView == null) {
			// Inflated with no parent, so the layout's root parameters are not applied to the row.
			convertView = View.inflate(this.context, R.layout.product_listitem,
					null);
			holder = new ProductGridViewHolder();
			holder.image = ((ImageView) convertView
					.findViewById(R.id.product_img));
			holder.title = ((TextView) convertView
					.findViewById(R.id.product_title));
			holder.price = ((TextView) convertView
					.findViewById(R.id.product_price));
			holder.promote = ((TextView) convertView
					.findViewById(R.id.product_promote));
			holder.marketPrice = ((TextView) convertView
					.findViewById(R.id.product_mprice));
			convertView.setTag(holder);
		} else {
			holder = (ProductGridViewHolder) convertView
					.getTag();
		}

		ProductItem product = this.products.get(position);
		// The fallback clears the image and shows the icon as background; a recycled view keeps
		// its old background even once an image is loaded.
		if (!TextUtils.isEmpty(product.getImg())) {
			this.imageLoader.displayImage(product.getImg(),
					holder.image);
		} else {
			// Clearing the bitmap removes an image left from an earlier product when the view is
			// recycled.
			holder.image.setImageBitmap(null);
			holder.image
					.setBackgroundResource(R.drawable.icon);
		}
		holder.title.setText(product.getName());
		// Price and market price both go through PriceFormatter.format, so they share one format.
		holder.price
				.setText(PriceFormatter.format(product.getPrice()));
		holder.promote.setText(product.getPromote());
		holder.marketPrice.setText(PriceFormatter
				.format(product.getMprice()));
		// setFlags drops every other paint flag.
		holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// Stored on the holder so code reading the row's tag reaches the product now shown.
		holder.product = product;
		return convertView;
	}
}
