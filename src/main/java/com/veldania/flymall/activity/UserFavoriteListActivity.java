/*
 * Paged list of the logged-in user's favorites, ten per request by default. Each load creates an
 * ApiHelper and asks for one page. getUserFavoritesSuccess appends the page to favorites, adds its
 * size to loadedCount and records the list state in the list view's tag. onHttpError shows an
 * error in the footer instead. A pending favorite id on AppContext makes onResume either drop that
 * item locally or reload from page one.
 */
package com.veldania.flymall.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.veldania.flymall.AppContext;
import com.veldania.flymall.ErrorHandler;
import com.veldania.flymall.adapter.FavoriteAdapter;
import com.veldania.flymall.api.ApiHelper;
import com.veldania.flymall.api.HttpCallback;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.FavoriteItem;
import com.veldania.flymall.ui.PullToRefreshListView;
import com.veldania.flymall237.R;

import java.util.ArrayList;
import java.util.List;

public class UserFavoriteListActivity extends BaseActivity implements
		HttpCallback {
	View footerView;
	TextView footerText;
	ProgressBar footerProgress;

	private AppContext appContext;

	PullToRefreshListView listView;
	List<FavoriteItem> favorites = new ArrayList<FavoriteItem>();

	private FavoriteAdapter adapter;

	/**
	 * Running total of items received across pages. onResume lowers it when it removes an item and
	 * resets it on a full reload.
	 */
	int loadedCount;

	int pageSize = 10;
	int pageNum = 1;

	private ApiHelper favoriteLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i("UserFavoriteList", "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_favorite_list);
		appContext = (AppContext) getApplication();

		// A missing connection only shows a toast; the load below still runs.
		if (!appContext.isNetworkConnected()) {
			UIHelper.showToast(this, R.string.network_not_connected);
		}
		Log.i("userFavorite", "initHeadView");

		TextView title = (TextView) findViewById(R.id.main_head_title);
		Button backButton = (Button) findViewById(R.id.head_back_btn);

		title.setText(R.string.frame_title_favorite_list);
		backButton.setVisibility(View.VISIBLE);
		backButton
				.setOnClickListener(new UserFavoriteBackListener(this));

		Log.i("userFavoriteList", "initFavoriteListView");

		adapter = new FavoriteAdapter(UserFavoriteListActivity.this, favorites);
		footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
		footerText = (TextView) footerView
				.findViewById(R.id.listview_foot_more);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.listview_foot_progress);
		listView = (PullToRefreshListView) findViewById(R.id.frame_listview_favorite);
		// Pull-to-refresh is turned off, and the footer view shows load progress and state.
		listView.setHasPullToRefresh(false);
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new UserFavoriteItemClickListener(this));
		listView.setOnScrollListener(new UserFavoriteScrollListener(this));

		favorites.clear();
		long favoriteId=AppContext.getInstance().getPendingFavoriteId();
	 	// A pending id is cleared on create, since the list is loaded from page one anyway.
	 	if(favoriteId>0){
			AppContext.getInstance().setPendingFavoriteId(0L);
		}
		loadFavorites(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		long favoriteId=AppContext.getInstance().getPendingFavoriteId();
		if(favoriteId>0){
			AppContext.getInstance().setPendingFavoriteId(0L);
			// With no items loaded, the pending id is only cleared.
			if(favorites.size()>0){
				// With more than one page loaded, only the matching item is removed locally: the
				// search runs from the end by gd_id and stops at the first match. With a page or
				// less, the list is cleared and page one reloaded. For example, 25 loaded items
				// and a pending id matching one of them leave 24 items and a loadedCount of 24.
				if(favorites.size()>pageSize){
					int i=favorites.size();
					while(--i>=0){
						FavoriteItem favoriteItem=favorites.get(i);
						if(favoriteId==favoriteItem.getGd_id()){
							favorites.remove(favoriteItem);
							loadedCount--;
							break;
						}
					}
					adapter.notifyDataSetChanged();
				}else{
					favorites.clear();
					loadedCount = 0;
					loadFavorites(1);
				}
				
			}
 		}
		
		
	}

	private void loadFavorites(int pageNum) {
		Log.i("UserFavoriteList", "UserFavoriteList");
		// A new ApiHelper is made for every page, and the activity passes itself as the
		// HttpCallback.
		favoriteLoader = new ApiHelper(this);
		favoriteLoader.init();
		favoriteLoader.getUserFavorites(appContext.getLoginUid(), pageNum,
				pageSize);

	}

	/**
	 * Static entry into the private loader for other classes in the package.
	 */
	static void loadPage(UserFavoriteListActivity activity, int pageNum) {
		activity.loadFavorites(pageNum);
	}

	@Override
	public final void onHttpError(String methodName) {
		Log.i("UserFavoriteList", " onHttpError::::: comment onHttpError: "
				+ methodName);
		// The tag is left as it is, so the list state stays what the last successful reply set.
		footerText.setText(R.string.server_exception_error);
		footerProgress.setVisibility(View.GONE);
	}

	public void getUserFavoritesSuccess(List<FavoriteItem> favorites) {

		Log.i("FavoriteList", "loadLvFavoriteDataSuccess");

		if (favorites == null || favorites.isEmpty()) {

			// Only an empty first load shows the empty toast; an empty later page falls through to
			// the state update below.
			if (loadedCount == 0) {
				this.favorites.clear();
				adapter.notifyDataSetChanged();
				footerText.setText(R.string.load_empty);

				footerProgress.setVisibility(View.GONE);

				UIHelper.showToast(this, R.string.load_empty);
			}
		}

		// A null response counts as an empty page.
		int len = favorites == null ? 0 : favorites.size();
		
		switch (len) {

		default:
			if (len >= 0) {

				loadedCount += len;

				if (len > 0) {
					this.favorites.addAll(favorites);
				}

				// The fixed 10 matches the default pageSize. A short page marks the end with tag
				// 3, and a full page marks more to load with tag 1. For example, loadedCount 20
				// and a reply of 7 give loadedCount 27, tag 3 and the load_full footer.
				if (len < 10) {
					listView.setTag(3); // 设置状态
					adapter.notifyDataSetChanged();
					footerText.setText(R.string.load_full);

				} else if (len == 10) {
					listView.setTag(1);
					adapter.notifyDataSetChanged();

					footerText.setText(R.string.load_more);
				}

			} else if (len == -1) {
				listView.setTag(1);
				adapter.notifyDataSetChanged();
				footerText.setText(R.string.load_error);
				((ErrorHandler) (Object) favorites).showErrorToast(this);
			}

			// When the adapter has no items, tag 4 and the empty text replace the state set above.
			if (adapter.getCount() == 0) {
				listView.setTag(4); // 设置状态
				footerText.setText(R.string.load_empty);

			}

			// Every reply, empty or not, hides the progress bar and completes the refresh.
			footerProgress.setVisibility(View.GONE);

			listView.onRefreshComplete();

			break;
		}
	}

}
