/*
 * Supplies the home banner pager with one full-size image page per banner, plus a copy of the last
 * banner in front and of the first at the end so the loop can wrap. Pages are built lazily in
 * instantiateItem, cached in views by position, and each gets a BannerClickListener for its
 * banner. setItems replaces the whole list, and nothing is shown until it is called.
 */
package com.veldania.flymall.activity;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.veldania.flymall.model.CategoryBanner;
import com.veldania.flymall237.R;

import java.util.ArrayList;
import java.util.List;

public final class BannerPagerAdapter extends PagerAdapter {
    final HomePresenter homePresenter;
    List<CategoryBanner> items = new ArrayList<>();
    /**
     * Parallel to items: one cached ImageView slot per page, null until that page is first
     * instantiated.
     */
    List<ImageView> views = new ArrayList<>();

    public BannerPagerAdapter(HomePresenter homePresenter) {
        this.homePresenter = homePresenter;
    }

    public final void setItems(List<CategoryBanner> items) {
        this.items.clear();
        this.views.clear();
        // A null or empty list leaves zero pages; otherwise the count is banners plus two, so 3
        // banners give 5 pages.
        if (items != null && items.size() > 0) {
            // Pad with the last item in front and the first item at the end for endless looping
            CategoryBanner firstBanner = items.get(0);
            CategoryBanner lastBanner = items.get(items.size() - 1);
            this.items.add(lastBanner);
            this.views.add(null);
            for (int i = 0; i < items.size(); i++) {
                this.items.add(items.get(i));
                this.views.add(null);
            }
            this.items.add(firstBanner);
            this.views.add(null);
        }
        notifyDataSetChanged();
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // The view leaves the container but stays cached in views, so instantiateItem reuses it
        // for the same position later.
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = this.views.get(position);
        if (imageView == null) {
            CategoryBanner categoryBanner = this.items.get(position);
            imageView = new ImageView(this.homePresenter.activity);
            imageView.setBackgroundResource(R.drawable.loop_default);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            String imageUrl = categoryBanner.getImage();
            if (!TextUtils.isEmpty(imageUrl)) {
                // The banner's image path is appended to the presenter's imageDomain before
                // loading; an empty path leaves only the loop_default background.
                this.homePresenter.imageLoader.displayImage(this.homePresenter.imageDomain + imageUrl, imageView);
            }
            imageView.setOnClickListener(new BannerClickListener(this, categoryBanner));
            // Caching by position gives each padding copy its own view, separate from the real
            // page it duplicates.
            this.views.set(position, imageView);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
