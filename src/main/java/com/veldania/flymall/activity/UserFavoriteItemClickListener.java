/*
 * Opens the product page for a tapped favorite row, using the product id held by the row's
 * FavoriteItem tag.
 */
package com.veldania.flymall.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.FavoriteItem;
import com.veldania.flymall237.R;

final class UserFavoriteItemClickListener
    implements android.widget.AdapterView.OnItemClickListener {

    final UserFavoriteListActivity activity;

    UserFavoriteItemClickListener(UserFavoriteListActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		Log.i("FavoriteList", "onItemClick");

		// Position 0 and the footer view are never treated as favorite rows.
		if ((position == 0) || (view == this.activity.footerView)){
			return;
		}

		FavoriteItem item = null;
		// The tag is on the row itself when it is a TextView, otherwise on its favorite_title
		// TextView; a row without a tag opens nothing.
		if(view instanceof TextView){
			item = (FavoriteItem)view.getTag();
		}else{
			item = (FavoriteItem)((TextView)view.findViewById(R.id.favorite_title)).getTag();
		}
		if(item != null)
			UIHelper.showProductRedirect(view.getContext(),item.getGd_id());
	}
}
