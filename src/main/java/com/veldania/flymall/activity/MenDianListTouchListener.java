package com.veldania.flymall.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * A drag that ends further right than it started, while the last row is visible, loads the next
 * page.
 */
final class MenDianListTouchListener implements View.OnTouchListener {
	final MenDianListActivity owner;

	MenDianListTouchListener(MenDianListActivity activity) {
		this.owner = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		{
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					this.owner.touchDownX = (int) event.getX();
					break;
				case MotionEvent.ACTION_UP:
					this.owner.touchUpX = (int) event.getX();
					if ((this.owner.touchDownX < this.owner.touchUpX) && (this.owner.listView.getLastVisiblePosition() == this.owner.listView.getCount() - 1)) {
						// onLoadMore requests the page after pageIndex, which moves on only when
						// that request goes out.
						this.owner.pageLoader.onLoadMore();// 预加载
					}
					break;
			}
			// Returns false so the list still handles scrolling and clicks itself.
			return false;
		}
	}
}
