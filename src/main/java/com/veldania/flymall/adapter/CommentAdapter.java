/*
 * Lists products awaiting comment, each with a name, formatted price, image and add button. Rows
 * are recycled through CommentHolder tags. Each bind rebinds the text and image and attaches a new
 * CommentAddListener for the row's item. The row background drawable is chosen by position: one
 * for a single-row list, and others for the first, last and middle rows.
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

import com.veldania.flymall.manager.ImageLoader;
import com.veldania.flymall.model.Comment;
import com.veldania.flymall.util.PriceFormatter;
import com.veldania.flymall237.R;

import java.util.List;

/**
 * 评论商品适配器
 * 
 */
public final class CommentAdapter extends BaseAdapter
{
	Context context;
	
	private LayoutInflater inflater;
	private int layoutId;
	private List<Comment> comments;
	private ImageLoader imageLoader = null;

	public CommentAdapter(Context context, List<Comment> comments)
	{
		this.context = context;
		this.inflater = LayoutInflater.from(context);

		// 加载条目布局
		this.layoutId = R.layout.comment_product_item;

		this.comments = comments;
		
		this.imageLoader = new ImageLoader(context.getResources());
	}

	/**
	 * Empties the caller's list in place. Nothing here notifies the list view, so
	 * notifyDataSetChanged must follow for the display to update.
	 */
	public void clear() {
		if (null != this.comments) {
			this.comments.clear();
		}
	}

	@Override
	public int getCount() {
		return comments.size();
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
		CommentHolder holder = null;
		if (view == null) {
			view = inflater.inflate(layoutId, null);
			holder = new CommentHolder();
			holder.nameText = (TextView) view.findViewById(R.id.comment_item_name);
			holder.priceText = (TextView) view.findViewById(R.id.comment_item_price);
			holder.image = (ImageView) view.findViewById(R.id.comment_item_img);
			holder.addButton = (Button) view.findViewById(R.id.comment_add_btn);
			view.setTag(holder);
		} else {
			holder = (CommentHolder) view.getTag();
		}

		Comment item = comments.get(position);
		holder.nameText.setText(item.getName());
		holder.nameText.setTag(item);
		holder.priceText.setText(PriceFormatter.format(item.getPrice()));

		// The default bitmap is decoded from resources again on every bind, before the item image
		// is requested.
		this.imageLoader.setDefaultBitmap(ImageLoader.decodeResource(context.getResources(), R.drawable.image_default));   
		this.imageLoader.displayImage(item.getImg(), holder.image);
		
		holder.addButton.setOnClickListener(new CommentAddListener(this, item));
		// 如果只有一条list_item 
		if ( this.getCount() == 1 ) { 
			view.setBackgroundResource(R.drawable.list_item_one_bg); 
		} 
		// 如果至少有两条 
		else { 
			if ( position == 0 ){
				view.setBackgroundResource(R.drawable.list_item_top_bg); ; 
			} else if ( position == this.getCount() - 1 ){ 
				view.setBackgroundResource(R.drawable.list_item_bottom_bg); 
			} else{
				view.setBackgroundResource(R.drawable.list_item_center_bg);
			}
		} 
		return view;
	}
}
