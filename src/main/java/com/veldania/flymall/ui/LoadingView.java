package com.veldania.flymall.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 加载提示：第一次显示时浮到 Activity 界面的中央；点击它通知重新加载
 */
public class LoadingView extends TextView {
	private OnReloadListener reloadListener;

	/**
	 * @param context 要显示提示的 Activity
	 */
	public LoadingView(Context context) {
		super(context);
		setText("正在加载…");
		setGravity(Gravity.CENTER);
		setPadding(24, 16, 24, 16);
		setTextColor(Color.WHITE);
		setBackgroundColor(0xAA000000);
		setVisibility(View.GONE);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (reloadListener != null) {
					reloadListener.onReload();
				}
			}
		});
	}

	public void setReloadListener(OnReloadListener listener) {
		this.reloadListener = listener;
	}

	public void show() {
		if (getParent() == null) {
			((Activity) getContext()).addContentView(this, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	/**
	 * 回到刚建好时的样子（不显示），在重新加载之前调用
	 */
	public void reset() {
		hide();
	}
}
