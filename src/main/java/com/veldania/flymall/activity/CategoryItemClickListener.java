/*
 * Opens a tapped category: one with children becomes the panel's current level, while a leaf opens
 * its product list.
 */
package com.veldania.flymall.activity;

import android.view.View;
import android.widget.AdapterView;

import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.Category;

final class CategoryItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    CategoryItemClickListener(CategoryPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Category category = panel.categories.get(position);
        if (category.isHasChild()){
            // The current id and title are pushed onto the front of the history so goBack can pop
            // them, making the history a stack.
            Category history = new Category(panel.categoryId, panel.title);
            panel.history.addFirst(history);
            panel.categoryId = category.getId();
            panel.title = category.getName();
            panel.loadCategory(panel.categoryId);
        } else {
            UIHelper.showProductListRedirect(panel.activity, category.getId(), null);
        }
    }

    final CategoryPanel panel;
}
