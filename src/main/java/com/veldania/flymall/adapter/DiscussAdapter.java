/*
 * Lists product reviews in product_discuss_item rows, one per Evaluation in the constructor's
 * list, which add extends in place. getView inflates a row only when none is recycled and caches
 * its five views in a DiscussViewHolder tag. It then fills the name, rating, time, title and
 * content from the review and stores the review on the holder. The list must be non-null, since
 * getCount reads its size directly.
 */
package com.veldania.flymall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.veldania.flymall.model.Evaluation;
import com.veldania.flymall237.R;

import java.util.List;

/**
 * 评论列表Adapter
 */
public final class DiscussAdapter extends BaseAdapter {

    private Context context;
    private List<Evaluation> comments;

    public DiscussAdapter(Context context, List<Evaluation> comments) {
        this.context = context;
        this.comments = comments;
    }

    public final void add(Evaluation discuss) {
        comments.add(discuss);
    }

    @Override
    public final int getCount() {
        return comments.size();
    }

    @Override
    public final Object getItem(final int position) {
        return comments.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        DiscussViewHolder holder = null;

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.product_discuss_item, null);

            holder = new DiscussViewHolder();
            holder.usernameView = (TextView) convertView
                    .findViewById(R.id.tv_product_discuss_item_username);
            holder.ratingBar = (RatingBar) convertView
                    .findViewById(R.id.rb_product_discuss_item_ratingBar);
            holder.contentView = (TextView) convertView
                    .findViewById(R.id.tv_product_discuss_item_content);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_product_discuss_item_title);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_product_discuss_item_time);
            convertView.setTag(holder);
        } else {
            holder = (DiscussViewHolder) convertView.getTag();
        }
        Evaluation discuss = comments.get(position);

        // A review with no name gets a fixed placeholder marked as not a member; otherwise the
        // name is followed by the level in brackets.
        if (TextUtils.isEmpty(discuss.getName())) {
             holder.usernameView.setText("LiMing" + "(" + "不是会员" + ")");
        } else {
            holder.usernameView.setText(discuss.getName() + "(" + discuss.getLevel() + ")");
        }
        // The grade is a string parsed as a float, so "4.5" sets a rating of 4.5, and text that is
        // not a number throws NumberFormatException.
        holder.ratingBar.setRating(Float.parseFloat(discuss.getGrades()));
        holder.timeView.setText(discuss.getTime());
        holder.titleView.setText(discuss.getTitle());
        holder.contentView.setText(discuss.getContent());

        holder.comment = discuss;

        return convertView;
    }
}
