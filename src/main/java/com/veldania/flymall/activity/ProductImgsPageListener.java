/*
 * Keeps the image viewer's title set to a page counter as pages change.
 */
package com.veldania.flymall.activity;

import com.veldania.flymall.ui.photoview.PhotoPageListener;

final class ProductImgsPageListener
    implements PhotoPageListener {

    final ProductImgsActivity activity;
    int imageCount;

    ProductImgsPageListener(ProductImgsActivity activity) {
        this.activity = activity;
        // The count is read once here, so a later change to imgUrls is not reflected.
        imageCount = activity.imgUrls.size();
    }

    @Override
    public final void onPageSelected(int position) {
        // Position is zero-based: page 0 of 5 images shows 1/5.
        activity.titleText.setText((position + 1) + "/" + imageCount);
    }
}
