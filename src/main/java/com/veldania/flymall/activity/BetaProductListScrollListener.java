/*
 * Forwards scroll events to the list view and loads the next page of products when the user
 * scrolls onto the footer. The list view's tag works as a load gate: the request is made only
 * while the tag is 1, and the tag is set to 2 before each request.
 */
package com.veldania.flymall.activity;

import android.view.View;
import android.widget.AbsListView;

import com.veldania.flymall237.R;
import com.veldania.flymall.util.StringUtils2;

final class BetaProductListScrollListener implements AbsListView.OnScrollListener {
    final BetaProductListActivity activity;
    BetaProductListScrollListener(BetaProductListActivity activity) {
        this.activity = activity;
    }

  public final void onScroll(final AbsListView view, final int firstVisibleItem,
      final int visibleItemCount, final int totalItemCount) {
    activity.listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
  }

  public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
    activity.listView.onScrollStateChanged(view, scrollState);
    if(activity.products.isEmpty()) return;
    boolean isLast = false;
    //已经到达最底部
    try{
      // getPositionForView can fail when the footer is not attached; the exception is swallowed
      // and isLast stays false, so no page is loaded.
      isLast = view.getPositionForView(activity.footerView) == view.getLastVisiblePosition();
    }catch(Exception ex){}
    // This skips the case where the footer is visible and a load already shows, either through the
    // visible progress bar or the "loading" text. That keeps one scroll-to-bottom from firing
    // duplicate requests.
    if(!isLast || !(activity.footerProgress.getVisibility() == View.VISIBLE || activity.getResources().getString(R.string.load_ing)
        .equals(activity.footerText.getText()))) {
        int curTAB = StringUtils2.toInt(activity.listView.getTag());
        // Setting the tag to 2 blocks further requests until the tag is set back to 1.
        if(isLast && curTAB == 1){
            activity.listView.setTag(2);
            activity.footerText.setText(R.string.load_ing);
            activity.footerProgress.setVisibility(View.VISIBLE);
            // This takes pages of ten items. With 20 products loaded it asks for page 20/10+1 = 3;
            // integer division makes 25 loaded also ask for page 3.
            int pageno = activity.loadedCount / 10 + 1;
            activity.loadProducts(pageno);
          }
    }
  }
}
