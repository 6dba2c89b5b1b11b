/*
 * Lays its children side by side, each one full width and height, and pages between them by
 * scrolling this view. Drags move the content directly, and on release the velocity or the visible
 * share picks the target page, animated by a Scroller that computeScroll steps each frame.
 * snapToScreen animates and notifies only on a page change, while setToScreen jumps and always
 * notifies. A drag is taken from the children once it passes the touch slop and is more horizontal
 * than vertical, and isScroll switches all finger paging off.
 */
package com.veldania.flymall.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 左右滑动分页的容器，每个子视图占满一屏
 */
public class ScrollLayout extends ViewGroup {
	/** 超过这个速度（像素/秒）的快速滑动翻到下一屏 */
	private static final int SNAP_VELOCITY = 600;

	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private int touchSlop;
	private float lastMotionX;
	private float lastMotionY;
	/**
	 * The page shown or being snapped to; it changes before the animation ends.
	 */
	private int currentScreen;
	private boolean isScroll = true;
	private OnIndexChangeListener screenChangeListener;

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the full size offered in any mode and forces each child to exactly that size.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			// Child i spans i*width to (i+1)*width, e.g. on a 1080 px width, child 2 spans 2160 to
			// 3240.
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		}
		// A jump made before the first layout (width 0) takes effect here.
		if (scroller.isFinished()) {
			// Realigns to the current page after each layout, e.g. a width change, unless an
			// animation is running.
			scrollTo(currentScreen * width, 0);
		}
	}

	@Override
	public void computeScroll() {
		// Each frame applies the scroller's next offset and requests another draw until the
		// animation ends.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	/**
	 * 滑动到指定屏；屏号变化时通知监听器
	 */
	public void snapToScreen(int whichScreen) {
		// Clamps to the valid pages; with no children min gives -1 and max then gives 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		// Animates by the gap to the target page: from offset 500 toward page 1 at width 1080, it
		// moves 580 px.
		scroller.startScroll(getScrollX(), 0, whichScreen * getWidth() - getScrollX(), 0);
		invalidate();
		// Updated now, so a fling during the animation is counted from the new page.
		setCurrentScreen(whichScreen, false);
	}

	/**
	 * 同 snapToScreen(int)
	 */
	public void scrollToScreen(int whichScreen) {
		snapToScreen(whichScreen);
	}

	/**
	 * 直接跳到指定屏，没有动画；每次都通知监听器，屏号不变也一样（MainActivity.onResume 由此建好并刷新所跳到的面板）
	 */
	public void setToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		scroller.forceFinished(true);
		scrollTo(whichScreen * getWidth(), 0);
		setCurrentScreen(whichScreen, true);
	}

	private void setCurrentScreen(int whichScreen, boolean always) {
		if (always || whichScreen != currentScreen) {
			currentScreen = whichScreen;
			if (screenChangeListener != null) {
				screenChangeListener.onIndexChanged(whichScreen);
			}
		}
	}

	/**
	 * 是否允许手指左右滑动翻屏
	 */
	public void setIsScroll(boolean isScroll) {
		this.isScroll = isScroll;
	}

	public void setOnScreenChangeListener(OnIndexChangeListener listener) {
		this.screenChangeListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!isScroll) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionX = ev.getX();
			lastMotionY = ev.getY();
			// A touch during the snap animation takes the page over.
			return !scroller.isFinished();
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - lastMotionX);
			// Only a mainly horizontal drag is taken from the page.
			if (dx > touchSlop && dx > Math.abs(ev.getY() - lastMotionY)) {
				// Resets the reference point at takeover so that onTouchEvent's first step does
				// not jump by the slop distance.
				lastMotionX = ev.getX();
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isScroll) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		// Feeds every event of the gesture so that the release velocity covers the whole drag.
		velocityTracker.addMovement(event);
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Stops a running snap where it is, so the finger takes over from that offset.
			scroller.abortAnimation();
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// Moves content against the finger: a 30 px drag to the right scrolls 30 px left,
			// revealing the previous page.
			scrollBy((int) (lastMotionX - x), 0);
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Units of 1000 give pixels per second, the unit of SNAP_VELOCITY.
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();
			// A positive velocity is a rightward fling, which shows the previous page;
			// snapToScreen clamps at both ends.
			if (velocityX > SNAP_VELOCITY) {
				snapToScreen(currentScreen - 1);
			} else if (velocityX < -SNAP_VELOCITY) {
				// A fast leftward fling goes to the next page. Otherwise, once laid out, the page
				// is (scrollX + width/2) / width, e.g. (1700 + 540) / 1080 = 2.
				snapToScreen(currentScreen + 1);
			} else if (getWidth() > 0) {
				// A slow drag goes to the page that shows most.
				snapToScreen((getScrollX() + getWidth() / 2) / getWidth());
			}
			// Returns the tracker to the pool after each gesture; the next event obtains a new
			// one.
			velocityTracker.recycle();
			velocityTracker = null;
			break;
		default:
			break;
		}
		// Consumes every event while paging is on, so this view keeps the rest of the gesture.
		return true;
	}
}
