/*
 * A logged-in user gets the consult form. Otherwise the product is recorded in LoginMemberPage's
 * static pending fields and the user is sent to the third main tab.
 */
package com.veldania.flymall.activity;

import android.view.View;

import com.veldania.flymall.AppContext;
import com.veldania.flymall.helper.UIHelper;

final class ProductConsultAddListener
    implements android.view.View.OnClickListener {

    final ProductActivity activity;

    ProductConsultAddListener(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (AppContext.getInstance().isLoggedIn()) {
            activity.showConsultAdd();
        } else {
            // These fields are static, so they keep their values after this activity is left.
            LoginMemberPage.pendingBuyNow = true;
            LoginMemberPage.pendingProductId = activity.productId;
            UIHelper.returnToMainTab3(activity);
        }
    }
}
