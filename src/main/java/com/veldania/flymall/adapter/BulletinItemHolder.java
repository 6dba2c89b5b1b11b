/*
 * Groups the image view and three text views of a bulletin row with the bulletin bound to it.
 */
package com.veldania.flymall.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.veldania.flymall.model.Bulletin;

public final class BulletinItemHolder {

    /**
     * Cached views of one bulletin row.
     */
    ImageView image;
    TextView  title;
    TextView  content;
    TextView  time;

    public Bulletin bulletin;
}
