/*
 * Lists flash-sale goods in product_seckill_list_item rows, fed through addItems into the public
 * items list, which SeckillClickListener also reads. For each row getView shows the image, name,
 * price and discount. It then compares the item's own now, start and end times to write a
 * countdown and to style the buy button. Only an item whose now time lies in [start, end) gets a
 * red, white-text button wired to a SeckillClickListener for its position; any other item gets a
 * grey button marked not clickable.
 */
package com.veldania.flymall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.flymall.model.GoodsItem;
import com.veldania.flymall.manager.ImageLoader;
import com.veldania.flymall.util.CountdownTime;
import com.veldania.flymall.util.PriceFormatter;
import com.veldania.flymall.util.TimeFormatter;
import com.veldania.flymall237.R;

import java.util.ArrayList;
import java.util.List;

public final class SeckillAdapter extends BaseAdapter {

    public List<GoodsItem> items = new ArrayList<GoodsItem>();

    /**
     * Package-visible so SeckillClickListener can use it to show messages and open the product
     * page.
     */
    Context                context;

    private ImageLoader    imageLoader;

    public SeckillAdapter(Context context) {
        this.context = context;
        this.imageLoader = new ImageLoader(context.getResources());
    }

    public final void addItems(List<GoodsItem> seckillItems) {
        this.items.addAll(seckillItems);
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int position) {
        return items.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {

        SeckillViewHolder holder = null;
        if (convertView == null) {
            holder = new SeckillViewHolder(this);
            convertView = View.inflate(context, R.layout.product_seckill_list_item, null);

            holder.image = (ImageView) convertView.findViewById(R.id.iv_seckill_product);
            holder.name = (TextView) convertView.findViewById(R.id.tv_seckill_product_name);
            holder.price = (TextView) convertView.findViewById(R.id.tv_seckill_price);
            holder.discount = (TextView) convertView.findViewById(R.id.tv_discount);
            holder.time = (TextView) convertView.findViewById(R.id.tv_seckill_time);
            holder.button = (Button) convertView.findViewById(R.id.btn_seckill_instance);

            convertView.setTag(holder);
        } else {
            holder = (SeckillViewHolder) convertView.getTag();
        }

        imageLoader.displayImage(items.get(position).getImage(), holder.image);
        holder.name.setText(items.get(position).getGd_name());
        holder.price.setText(PriceFormatter.format(items.get(position).getPrice()));
        holder.discount.setText(items.get(position).getDiscount() + "折");

        // Start and end are boxed Longs that are unboxed in the comparisons below, so a null value
        // throws NullPointerException.
        Long start_time = items.get(position).getStart_time();
        Long end_time = items.get(position).getEnd_time();
        long now_time = items.get(position).getNow_time();

        // Stays as the "ended" text when neither branch below matches, that is once now reaches
        // the end.
        String timeStr = "秒杀已结束";
        // Started and not ended: counts down to the end. For example, with start 100, now 150 and
        // end 400, the span passed on is 250.
        if ((now_time - start_time) >= 0 && (end_time - now_time) > 0) {
            CountdownTime ct = TimeFormatter.format(end_time - now_time);
            // Hours and minutes are wrapped in red font tags, which Html.fromHtml turns into
            // coloured text.
            timeStr = "秒杀将于" + "<font color='red'>" + ct.getHours() + "</font>" + "时"
                    + "<font color='red'>" + ct.getMinutes() + "</font>" + "分后结束";

            holder.button.setText(R.string.immediate_seckill);
             
        } else if ((start_time - now_time) > 0) {
            // Before the start this counts down to the start; for example, start 500 and now 200
            // pass a span of 300.
            CountdownTime ct = TimeFormatter.format(start_time - now_time);
            timeStr = "秒杀将于" + "<font color='red'>" + ct.getHours() + "</font>" + "时"
                    + "<font color='red'>" + ct.getMinutes() + "</font>" + "分后开始";
            holder.button.setText(R.string.coming);
             
        }
        holder.time.setText(Html.fromHtml(timeStr));

        // 如果处于当前时间以内，那么以下的button可以操作
        if (items.get(position).getNow_time() >= items.get(position).getStart_time()
                && items.get(position).getNow_time() < items.get(position).getEnd_time()) {
            // This test matches the first countdown test, so the button is live whenever the
            // countdown-to-end text is shown.
            holder.button.setBackgroundResource(R.drawable.selector_red_button);
            holder.button.setTextColor(Color.WHITE);
            // The listener captures the position, so a recycled row gets a new listener for its
            // current item.
            holder.button.setOnClickListener(new SeckillClickListener(this, position));
        } else {
            holder.button.setBackgroundResource(R.drawable.button_bg);
            holder.button.setClickable(false);
            holder.button.setTextColor(Color.GRAY);
        }

        // Padding is set after the background because setting a background resource can replace
        // the view's padding with the drawable's.
        holder.button.setPadding(5, 5, 5, 5);
        holder.button.setTextSize(15);

        return convertView;
    }
}
