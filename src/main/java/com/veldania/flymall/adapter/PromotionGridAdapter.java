/*
 * Feeds a product grid from its public items list, which starts empty and grows through addItems.
 * Each product_common_list_item row shows the image, trimmed name and current price. Depending on
 * the showPrice flag fixed at construction, it also shows either the original price or the
 * discount. Rows are recycled through a PromotionGridViewHolder tag, and one ImageLoader serves
 * every row.
 */
package com.veldania.flymall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.flymall.model.ProductItem;
import com.veldania.flymall.manager.ImageLoader;
import com.veldania.flymall.util.PriceFormatter;
import com.veldania.flymall237.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表Adapter
 */
public final class PromotionGridAdapter extends BaseAdapter {

    public List<ProductItem> items = new ArrayList<ProductItem>();

    private Context context;
    private ImageLoader imageLoader;
    private boolean showPrice = true;

    public PromotionGridAdapter(Context context, boolean showPrice) {
        this.context = context;
        this.showPrice = showPrice;
        this.imageLoader = new ImageLoader(context.getResources());
    }

    /**
     * Appends to the existing items without removing any; a null list makes addAll throw.
     */
    public final void addItems(List<ProductItem> list) {
        this.items.addAll(list);
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(final int position) {
        return items.get(position);
    }

    public final long getItemId(final int position) {
        return position;
    }

    public final View getView(final int position, View convertView, final ViewGroup parent) {
        PromotionGridViewHolder holder = null;

        if (convertView == null) {
            holder = new PromotionGridViewHolder(this);
            convertView = View.inflate(context, R.layout.product_common_list_item, null);

            holder.image = (ImageView) convertView.findViewById(R.id.iv_promot_product);
            holder.info = (TextView) convertView.findViewById(R.id.tv_promot_info);
            holder.price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.originalPrice = (TextView) convertView.findViewById(R.id.tv_original_price);
            holder.discount = (TextView) convertView.findViewById(R.id.tv_discount_product);

            convertView.setTag(holder);
        } else {
            holder = (PromotionGridViewHolder) convertView.getTag();
        }
        // Each branch sets both visibilities, so a recycled row shows only one of the two price
        // views.
        if (showPrice) {
            holder.originalPrice.setVisibility(View.VISIBLE);
            holder.discount.setVisibility(View.GONE);
            holder.originalPrice.setText(PriceFormatter.format(items.get(position).getMprice()));
        } else {
            holder.originalPrice.setVisibility(View.GONE);
            holder.discount.setVisibility(View.VISIBLE);
            // The discount text is the product's activity info followed by 折, so 8.5 shows as
            // 8.5折.
            holder.discount.setText(items.get(position).getActInfo() + "折");
        }
        // An empty image address skips loading and shows the loader's default bitmap.
        if (!TextUtils.isEmpty(items.get(position).getImg())) {
            imageLoader.displayImage(items.get(position).getImg(), holder.image);
        }else{
            // The default bitmap is decoded again for every row without an image, and it is set on
            // the shared loader before a null address is passed to it.
            imageLoader.setDefaultBitmap(ImageLoader.decodeResource(context.getResources(),
                    R.drawable.image_default));
            imageLoader.displayImage(null, holder.image);
        }
        // The name must be non-null, since it is trimmed before display.
        holder.info.setText(items.get(position).getName().trim());
        holder.price.setText(PriceFormatter.format(items.get(position).getPrice()));

        return convertView;
    }
}
