/*
 * Passes the category header's back button to CategoryPanel.goBack, which decides whether there is
 * a parent level to return to.
 */
package com.veldania.flymall.activity;

import android.view.View;

final class CategoryBackListener implements android.view.View.OnClickListener {

    CategoryBackListener(CategoryPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View v) {
        panel.goBack();
    }

    final CategoryPanel panel;
}
