/*
 * Each scroll event is forwarded to the favorites listView. When the scroll state changes with the
 * footer as the last visible row, the next page is fetched through
 * UserFavoriteListActivity.loadPage. A tag on listView holds the load state: only 1 lets a load
 * begin, and it is set to 2 first, so repeated events do not start another.
 */
package com.veldania.flymall.activity;

import android.view.View;
import android.widget.AbsListView;

import com.veldania.flymall.util.StringUtils2;
import com.veldania.flymall237.R;

final class UserFavoriteScrollListener
    implements android.widget.AbsListView.OnScrollListener {

    final UserFavoriteListActivity activity;

    UserFavoriteScrollListener(UserFavoriteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        activity.listView.onScrollStateChanged(view, scrollState);
        // An empty favorites list has no paging to do.
        if (activity.favorites.isEmpty()) {
            return;
        }
        boolean footerVisible = false;
        // An exception from getPositionForView leaves footerVisible false, so no load starts.
        try {
            if(view.getPositionForView(activity.footerView) == view.getLastVisiblePosition()){
            	footerVisible = true;
            }
        } catch(Exception exception) { }
        // footer reached: load the next page unless a load is already running
        if(footerVisible){
        	if(activity.footerProgress.getVisibility() == View.VISIBLE 
        			|| activity.getResources().getString(R.string.load_ing).equals(
                    activity.footerText.getText())){
        		
        	}else{
        		// StringUtils2.toInt turns the tag into the numeric load state.
        		int loadState = StringUtils2.toInt(activity.listView.getTag());
                if (loadState == 1) {
                    activity.listView.setTag(2);
                    activity.footerText.setText(R.string.load_ing);
                    activity.footerProgress.setVisibility(View.VISIBLE);
                    // Ten items per page: 30 loaded gives page 1 + 30/10 = 4, and 35 loaded also
                    // gives 4.
                    int page = 1 + activity.loadedCount / 10;
                    // pageNum records the requested page on the activity before the load starts.
                    activity.pageNum = page;
                    UserFavoriteListActivity.loadPage(activity, page);
                }
        	}
        }
    }
}
