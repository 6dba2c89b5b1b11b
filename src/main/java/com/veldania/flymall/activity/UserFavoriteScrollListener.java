package com.veldania.flymall.activity;

import android.view.View;
import android.widget.AbsListView;

import com.veldania.flymall.util.StringUtils2;
import com.veldania.flymall237.R;

/**
 * Forwards scroll events and loads the next page of favorites when the footer comes into view.
 */
final class UserFavoriteScrollListener
    implements android.widget.AbsListView.OnScrollListener {

    final UserFavoriteListActivity activity;

    UserFavoriteScrollListener(UserFavoriteListActivity userfavoritelistactivity) {
        activity = userfavoritelistactivity;
    }

    @Override
    public final void onScroll(AbsListView abslistview, int i, int j, int k) {
        activity.listView.onScroll(abslistview, i, j, k);
    }

    @Override
    public final void onScrollStateChanged(AbsListView abslistview, int i) {
        activity.listView.onScrollStateChanged(abslistview, i);
        // No favorites loaded means no paging.
        if (activity.favorites.isEmpty()) {
            return;
        }
        boolean flag = false;
        boolean flag1;
        flag1 = false;
        int j;
        int k;
        // Errors finding the footer are swallowed and treated as footer not visible.
        try {
            if(abslistview.getPositionForView(activity.footerView) == abslistview.getLastVisiblePosition()){
            	flag = true;
            }
            flag1 = flag;
        } catch(Exception exception) { }
        // footer reached: load the next page unless a load is already running
        if(flag1){
        	if(activity.footerProgress.getVisibility() == View.VISIBLE 
        			|| activity.getResources().getString(R.string.load_ing).equals(
                    activity.footerText.getText())){
        		
        	}else{
        		// Tag 1 means idle; it is set to 2 while a page loads so it is not requested
        		// twice.
        		j = StringUtils2.toInt(activity.listView.getTag());
                if (flag1 && j == 1) {
                    activity.listView.setTag(Integer.valueOf(2));
                    activity.footerText.setText(R.string.load_ing);
                    activity.footerProgress.setVisibility(View.VISIBLE);
                    // Pages hold 10 items: 13 loaded gives page 1 + 13/10 = 2.
                    k = 1 + activity.loadedCount / 10;
                    // The page number is stored before loading so the activity knows which page is
                    // pending.
                    activity.pageNum = k;
                    UserFavoriteListActivity.loadPage(activity, k);
                }
        	}
        }
    }
}
