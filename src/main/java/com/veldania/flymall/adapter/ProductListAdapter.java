/*
 * Binds ProductItem rows to the same product_listitem layout as ProductGridAdapter, showing name,
 * price, a struck-through market price, promotion and a remote image. Views are cached in a
 * ProductListViewHolder tag when a row is inflated. Each bind refills the views and tags the title
 * view with the product. The list passed in is read live for the count.
 */
package com.veldania.flymall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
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

public final class ProductListAdapter extends BaseAdapter {

	private Context						context;
	private LayoutInflater		inflater;
	private ImageLoader			imageLoader	=	null;
	private int									layoutRes;
	private List<ProductItem>		products;

	public ProductListAdapter(Context context, List<ProductItem> products) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.layoutRes = R.layout.product_listitem;
		this.products = products;
		this.imageLoader = new ImageLoader(context.getResources());
	}

	public int getCount() {
		return products.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ProductListViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(layoutRes, null);
			holder = new ProductListViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.product_title);
			holder.price = (TextView) convertView.findViewById(R.id.product_price);
			holder.marketPrice = (TextView) convertView.findViewById(R.id.product_mprice);
			holder.promote = (TextView) convertView.findViewById(R.id.product_promote);
			holder.image = (ImageView) convertView.findViewById(R.id.product_img);
			convertView.setTag(holder);
		} else {
			holder = (ProductListViewHolder) convertView.getTag();
		}
		ProductItem product = products.get(position);
		holder.title.setText(product.getName());
		// The title view carries the product as its tag, the only place this adapter records which
		// item a row shows.
		holder.title.setTag(product);
		holder.price.setText(PriceFormatter.format(product.getPrice()));
		holder.marketPrice.setText(PriceFormatter.format(product.getMprice()));
		holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		holder.promote.setText(product.getPromote());
		// The default bitmap is decoded from resources on every bind and set as the placeholder
		// before the remote load; the image URL is passed to the loader without an emptiness
		// check.
		this.imageLoader.setDefaultBitmap(ImageLoader.decodeResource(context.getResources(), R.drawable.image_default));
		this.imageLoader.displayImage(product.getImg(), holder.image);
		return convertView;
	}
}
