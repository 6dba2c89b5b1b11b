package com.veldania.flymall.activity;

import com.veldania.flymall.AppContext;
import com.veldania.flymall.api.ApiHelper;
import com.veldania.flymall.db.FavoriteService;
import com.veldania.flymall.entity.Favorite;
import com.veldania.flymall.model.FavoriteItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Uploads locally stored favorites for the logged-in uid; the owner's synchronizeUserFavoritesSuccess
 * then deletes those rows locally by favorite id.
 */
final class FavoriteSyncThread extends Thread {
	final LoginMemberPage owner;

	FavoriteSyncThread(LoginMemberPage owner) {
		this.owner = owner;
	}

	public final void run() {
		// With no local favorites nothing is sent or deleted.
		List<Favorite> favorites = FavoriteService.getFavorites();
		if (favorites != null && favorites.size() > 0) {
			this.owner.userApi.init();
			ApiHelper apiHelper = this.owner.userApi;
			long uid = AppContext.getInstance().getLoginUid();
			List<FavoriteItem> lists=new ArrayList<FavoriteItem>();
			if(favorites==null||favorites.size()==0){
				lists= Collections.emptyList();
			}else{
				lists =new ArrayList<FavoriteItem> (favorites.size());
				for (Favorite favorite : favorites) {
					FavoriteItem item=null;
					// A null entry is added to the upload list as a null item, so positions still
					// match favorites.
					if (favorite==null){
					}else {
						item= new FavoriteItem();
						item.setUser_id(favorite.getUser_id());
						item.setGd_id(favorite.getGd_id());
						item.setCreate_time(favorite.getCreate_time());
					}
					lists.add(item);
				}
			}
			List<Long> favIds = new ArrayList<Long>(favorites.size());
			for (Favorite favorite : favorites) {
				favIds.add(favorite.getFavorite_id());
			}
			// The owner deletes these rows once the server has answered, so a failed upload keeps
			// them for the next login.
			this.owner.syncedFavoriteIds = favIds;
			apiHelper.synchronizeUserFavorites(uid, lists);
		}
	}
}
