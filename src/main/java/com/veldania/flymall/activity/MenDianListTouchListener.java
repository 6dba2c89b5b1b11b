package com.veldania.flymall.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * offset holds the x on touch down and pageSize the x on touch up. A drag that ends further right,
 * while the last row is visible, loads the next page.
 */
final class MenDianListTouchListener implements View.OnTouchListener {
	final MenDianListActivity owner;

	MenDianListTouchListener(MenDianListActivity activity) {
		this.owner = activity;
	}

	@Override
	public final boolean onTouch(View arg0, MotionEvent arg1) {
		{
			switch (arg1.getAction()) {
				case MotionEvent.ACTION_DOWN:
					this.owner.offset = (int) arg1.getX();
					break;
				case MotionEvent.ACTION_UP:
					this.owner.pageSize = (int) arg1.getX();
					if ((this.owner.offset < this.owner.pageSize) && (this.owner.listView.getLastVisiblePosition() == this.owner.listView.getCount() - 1)) {
						// onLoadMore requests the page after pageIndex, which moves on only when
						// that request goes out.
						this.owner.touchListener.onLoadMore();// 预加载
					}
					break;
			}
			// Returns false so the list still handles scrolling and clicks itself.
			return false;
		}
	}
}
