/*
 * Toggles the favorite state of one product. The button's tag holds the current favorite id. If
 * hasFavoriteId accepts that id, the favorite is removed; otherwise the product is added. Both
 * actions go through the remote HTTP client when the user is logged in and through the local
 * FavoriteService otherwise. The static favoriteInFlight flag blocks repeat clicks. The local
 * paths clear it at once, while the remote paths leave it set.
 */
package com.veldania.flymall.activity;

import android.view.View;

import com.veldania.flymall.AppContext;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.db.FavoriteService;
import com.veldania.flymall237.R;

final class ProductFavoriteClickListener implements View.OnClickListener {
    ProductFavoriteClickListener(ProductActivity activity, long productId) {
        this.activity = activity;
        this.productId = productId;
    }

    @Override
    public final void onClick(View view) {
        // Toggle the favorite: remote when logged in, local store otherwise
        if (!ProductActivity.favoriteInFlight) {
            ProductActivity.favoriteInFlight = true;
            // The tag must be a Long; a null tag throws on unboxing.
            long favoriteId = (Long) view.getTag();
            if (ProductActivity.hasFavoriteId(favoriteId)) {
                if (AppContext.getInstance().isLoggedIn()) {
                    activity.getHttp().delUserFavorite(favoriteId);
                    // Remembers this product id while the remote delete is pending.
                    AppContext.getInstance().setPendingFavoriteId(productId);
                } else {
                    FavoriteService.deleteFavoriteById(favoriteId);
                    activity.favoriteButton.setTag(0L);
                    ProductActivity.favoriteInFlight = false;
                }
                // The icon and toast change immediately in both modes, without waiting for any
                // remote reply.
                activity.favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.star, 0, 0, 0);
                UIHelper.showToast(activity, R.string.product_cancle_collect_msg);
            } else {
                if (AppContext.getInstance().isLoggedIn()) {
                    activity.getHttp().addUserFavorite(AppContext.getInstance().getLoginUid(), productId);
                    // Clears a pending marker left for this same product by an earlier remote
                    // delete.
                    if (AppContext.getInstance().getPendingFavoriteId() == productId)
                        AppContext.getInstance().setPendingFavoriteId(0L);
                } else {
                    // Stores the local favorite id on the button, so the next click sees it and
                    // takes the removal branch.
                    long localFavoriteId = FavoriteService.ensureFavoriteId(productId);
                    activity.favoriteButton.setTag(localFavoriteId);
                    ProductActivity.favoriteInFlight = false;
                }
                activity.favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.star2, 0, 0, 0);
                UIHelper.showToast(activity, R.string.product_collected_msg);
            }
        }
    }

    final ProductActivity activity;

    final long productId;
}
