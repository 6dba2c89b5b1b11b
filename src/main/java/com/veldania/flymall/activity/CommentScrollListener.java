/*
 * Forwards scroll events to the comment list view. It loads the next page when the footer is the
 * last visible row and the list is ready for more.
 */
package com.veldania.flymall.activity;

import android.view.View;
import android.widget.AbsListView;

import com.veldania.flymall.util.StringUtils2;
import com.veldania.flymall237.R;

final class CommentScrollListener implements android.widget.AbsListView.OnScrollListener {

    CommentScrollListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        boolean scrollEnd;
        activity.listView.onScrollStateChanged(view, scrollState);
        if (activity.comments.isEmpty()) {
        	return;
        }
        try {
            // Any exception from the footer lookup counts as not being at the end.
            scrollEnd = view.getPositionForView(activity.footerView) == view.getLastVisiblePosition();
        } catch (Exception ex) {
            scrollEnd = false;
        }
        if (!scrollEnd || activity.footerProgress.getVisibility() != View.VISIBLE && !activity.getResources().getString(R.string.load_ing).equals(activity.footerText.getText())) {
            // The list view's tag holds the load state; only state 1 allows a fetch, and it is set
            // to 2 at once so later scroll events do not request the same page again.
            int lvDataState = StringUtils2.toInt(activity.listView.getTag());
            // Load the next page of 10 comments when the footer is reached
            if (scrollEnd && lvDataState == 1) {
                activity.listView.setTag(2);
                activity.footerText.setText(R.string.load_ing);
                activity.footerProgress.setVisibility(View.VISIBLE);
                // Pages count from 1: with 20 comments loaded, 20 / 10 + 1 asks for page 3; with
                // 15 loaded, integer division gives 1 + 1, so page 2 is requested again.
                activity.page = activity.loadedCount / 10 + 1;
                activity.loadComments(activity.page);
            }
        }
    }

    final CommentListActivity activity;
}
