/*
 * A ViewPager with no added behaviour, built through the constructor that layout inflation calls.
 */
package com.veldania.flymall.ui.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 商品大图的翻页容器
 */
public class PhotoViewPager extends ViewPager {
	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
