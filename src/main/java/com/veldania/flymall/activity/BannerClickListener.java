/*
 * Opens the screen a tapped banner points to, chosen by the banner's target code: a product list
 * for the banner's category, or the discount, recommend, promotion or seckill page, each opened
 * from the presenter's activity.
 */
package com.veldania.flymall.activity;

import android.view.View;

import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.CategoryBanner;

final class BannerClickListener implements View.OnClickListener {
    final BannerPagerAdapter adapter;
    final CategoryBanner banner;

    BannerClickListener(BannerPagerAdapter adapter, CategoryBanner banner) {
        this.adapter = adapter;
        this.banner = banner;
    }

    @Override
    public final void onClick(View v) {
        // Target codes 1 to 5 each map to one screen, and only code 1 uses the banner's category
        // id; any other code makes the tap do nothing.
        switch (this.banner.getTarget()) {
            case 1:
                UIHelper.showProductListRedirect(this.adapter.homePresenter.activity, this.banner.getCateId(), null);
                return;
            case 2:
                UIHelper.openDiscount(this.adapter.homePresenter.activity);
                return;
            case 3:
                UIHelper.openRecommend(this.adapter.homePresenter.activity);
                return;
            case 4:
                UIHelper.openPromotion(this.adapter.homePresenter.activity);
                return;
            case 5:
                UIHelper.openSecKill(this.adapter.homePresenter.activity);
                return;
            default:
                return;
        }
    }
}
