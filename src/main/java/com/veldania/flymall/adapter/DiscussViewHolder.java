/*
 * Caches the five views of one review row plus the Evaluation that DiscussAdapter.getView last
 * bound to it.
 */
package com.veldania.flymall.adapter;

import android.widget.RatingBar;
import android.widget.TextView;

import com.veldania.flymall.model.Evaluation;

/**
 * Adapter 类 ViewHolder
 */
public final class DiscussViewHolder {

    TextView  usernameView;
    RatingBar ratingBar;
    TextView  contentView;
    TextView  titleView;
    TextView  timeView;

    public Evaluation comment;
}
