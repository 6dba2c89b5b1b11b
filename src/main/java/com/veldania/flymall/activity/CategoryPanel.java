/*
 * Shows one level of the category tree in the main activity's list, fetched through ApiHelper,
 * with a header title and a back button. init binds the views and must run before show,
 * loadCategory or goBack touch them. loadCategory shows progress and empties the list;
 * getCategorySuccess fills it and onHttpError reports failure, each hiding the progress. Opened
 * parents are kept in history so goBack can climb back up.
 */
package com.veldania.flymall.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.veldania.flymall.AppContext;
import com.veldania.flymall.adapter.CategoryAdapter;
import com.veldania.flymall.api.ApiHelper;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.Category;
import com.veldania.flymall237.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class CategoryPanel implements com.veldania.flymall.api.HttpCallback {

    public CategoryPanel(MainActivity activity) {
        // -1 marks the top level: refreshHeader hides the back button and goBack does nothing for
        // any id of 0 or less.
        categoryId = -1L;
        categories = new ArrayList<>();
        history = new LinkedList<>();
        title = null;
        this.activity = activity;
        loader = new ApiHelper(this);
        appContext = AppContext.getInstance();
    }

    void loadCategory(long categoryId) {
        activity.showProgress();
        categories.clear();
        adapter = new CategoryAdapter(activity, categories);
        listView.setAdapter(adapter);
        loader.init();
        loader.getCategory(categoryId);
    }

    private void refreshHeader() {
        int visibility;
        // The back button shows only below the top level.
        if (categoryId > 0L) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        backButton.setVisibility(visibility);
        titleView.setText(title);
    }

    public final CategoryPanel init() {
        titleView = (TextView)activity.findViewById(R.id.main_head_title);
        backButton = (Button)activity.findViewById(R.id.head_cate_back_btn);
        backButton.setOnClickListener(new CategoryBackListener(this));
        title = activity.getResources().getString(R.string.main_navigation_catagory);
        listView = (ListView)activity.findViewById(R.id.category_listView);
        adapter = new CategoryAdapter(activity, categories);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CategoryItemClickListener(this));
        return this;
    }

    @Override
    public final void onHttpError(String methodName) {
        activity.hideProgress();
        UIHelper.showToast(activity, R.string.load_error);
    }

    public final CategoryPanel show() {
        // Fetches only when the list is empty, so showing the panel again keeps the level already
        // open.
        if (categories.isEmpty()) {
            loadCategory(categoryId);
        }
        refreshHeader();
        return this;
    }

    public final void goBack() {
        // Returns to the parent category remembered when a sub-category was opened
        if (AppContext.currentTab == 1 && categoryId > 0L) {
            Category c = history.removeFirst();
            categoryId = c.getId();
            title = c.getName();
            loadCategory(categoryId);
        }
    }

    public final long getCategoryId() {
        return categoryId;
    }

    public final void getCategorySuccess(List<Category> list) {
        // The fetched list replaces the field without copying, so CategoryItemClickListener
        // indexes this same list.
        categories=list;
        adapter = new CategoryAdapter(activity, categories);
        listView.setAdapter(adapter);
        refreshHeader();
        activity.hideProgress();
    }

    private TextView titleView;
    private ListView listView;
    private CategoryAdapter adapter;
    private Button backButton;

    long categoryId;
    List<Category> categories;
    LinkedList<Category> history;
    MainActivity activity;
    String title;
    private ApiHelper loader;
    private AppContext appContext;
}
