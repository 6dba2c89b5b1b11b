/*
 * A centered white-on-dark note that stays hidden until showError attaches it to the activity's
 * content and shows the error text; a tap then calls the reload listener. reset swaps in the
 * loading text before a retry, and dismiss hides it again. The view is added once, then only
 * toggled.
 */
package com.veldania.flymall.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veldania.flymall237.R;

/**
 * 加载提示：加载失败时浮到 Activity 界面的中央，点击它通知重新加载；加载成功后不再显示
 */
public class LoadingView extends TextView {
	private OnReloadListener reloadListener;

	/**
	 * @param context 要显示提示的 Activity
	 */
	public LoadingView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setPadding(24, 16, 24, 16);
		setTextColor(Color.WHITE);
		// ARGB with alpha 0xAA, so the screen shows through the dark backing.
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

	/**
	 * 加载成功：提示消失
	 */
	public void dismiss() {
		setVisibility(View.GONE);
	}

	/**
	 * 加载失败：失败提示浮到界面中央，点击它重新加载
	 */
	public void showError() {
		// Attaches only on the first showError, and later calls reuse that parent; the context
		// must be an Activity or the cast throws.
		if (getParent() == null) {
			((Activity) getContext()).addContentView(this, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
		setText(R.string.click_load_error);
		setVisibility(View.VISIBLE);
	}

	/**
	 * 在重新加载之前调用：提示改为“正在加载…”，直到加载成功（dismiss）或又失败（showError）
	 */
	public void reset() {
		// Leaves visibility unchanged, so a visible error becomes a visible loading note.
		setText(R.string.loading);
	}
}
