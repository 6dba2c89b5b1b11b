/*
 * Lists favorite goods with a name, formatted price and image, using the favorite_listitem layout.
 * Rows are recycled through FavoriteHolder tags, and the single ImageLoader created in the
 * constructor serves every row. getItem returns null and getItemId returns 0 for any position, so
 * getView reads rows from the list by position.
 */
package com.veldania.flymall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.flymall.manager.ImageLoader;
import com.veldania.flymall.model.FavoriteItem;
import com.veldania.flymall.util.PriceFormatter;
import com.veldania.flymall237.R;

import java.util.List;

/**
 * 收藏适配器
 * 
 */
public final class FavoriteAdapter extends BaseAdapter
{
	private Context context;
	
	private LayoutInflater inflater;
	private int layoutId;
	private List<FavoriteItem> items;
	private ImageLoader imageLoader = null;

	public FavoriteAdapter(Context context, List<FavoriteItem> items)
	{
		this.context = context;
		this.inflater = LayoutInflater.from(context);

		// 加载条目布局
		this.layoutId = R.layout.favorite_listitem;

		this.items = items;
		
		this.imageLoader = new ImageLoader(context.getResources());
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		FavoriteHolder holder = null;
		if (view == null) {
			view = inflater.inflate(layoutId, null);
			holder = new FavoriteHolder();
			holder.titleText = (TextView) view.findViewById(R.id.favorite_title);
			holder.priceText = (TextView) view.findViewById(R.id.favorite_price);
			holder.image = (ImageView) view.findViewById(R.id.favorite_img);

			view.setTag(holder);
		} else {
			holder = (FavoriteHolder) view.getTag();
		}

		FavoriteItem item = items.get(position);
		holder.titleText.setText(item.getGd_name());
		// The item is set as the title view's tag, so it can be read back from the row.
		holder.titleText.setTag(item);

		holder.priceText.setText(PriceFormatter.format(item.getGd_price()));

		// The default bitmap is decoded from resources again on every bind, before the image
		// request.
		this.imageLoader.setDefaultBitmap(ImageLoader.decodeResource(context.getResources(), R.drawable.image_default));
		this.imageLoader.displayImage(item.getGd_img(), holder.image);
		
		return view;
	}
}
