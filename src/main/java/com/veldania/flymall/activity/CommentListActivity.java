/*
 * Shows a paged list of product comments, with a footer that reports whether more pages exist.
 * Each resume resets loadedCount and requests page 1. Replies arrive in getCommentListSuccess,
 * which appends them to comments, advances loadedCount, and sets both the footer text and an
 * integer tag on the list view. A loadedCount of 0 marks a reply as the first page, which decides
 * whether old rows are cleared. Scrolling, item clicks and the back button are delegated to
 * listener objects created with this activity.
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
import com.veldania.flymall.adapter.CommentAdapter;
import com.veldania.flymall.api.ApiHelper;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.Comment;
import com.veldania.flymall.ui.PullToRefreshListView;
import com.veldania.flymall237.R;

import java.util.ArrayList;
import java.util.List;

public class CommentListActivity extends BaseActivity {

	AppContext appContext = null;
	List<Comment> comments = new ArrayList<Comment>();

	PullToRefreshListView listView;
	View footerView;
	TextView footerText;
	ProgressBar footerProgress;

	private CommentAdapter adapter;
	int page = 1;
	/**
	 * Total comments received since the last reset in onResume; 0 means the next reply is treated
	 * as the first page.
	 */
	int loadedCount;
	private ApiHelper http;

	/**
	 * Requests the given page with a fixed page size of 10; the size checks in getCommentListSuccess
	 * depend on this 10.
	 */
	public final void loadComments(int page) {
		http = getHttp();
		http.getCommentProList(page, 10);
	}

	public void getCommentListSuccess(List<Comment> comments) {

		Log.i("CommentList", "getCommentListSuccess");

		// 清空适配器中的旧数据 (only for the first page; later pages are appended)
		if (0 == loadedCount && adapter.getCount() != 0) {
			adapter.clear();
		}

		// 空数据的处理
		if ((null == comments || comments.isEmpty()) && 0 == loadedCount) {
			this.comments.clear();
			adapter.notifyDataSetChanged();
			footerText.setText(R.string.load_empty);
			footerProgress.setVisibility(View.GONE);
			UIHelper.showToast(CommentListActivity.this, R.string.load_empty);
		}

		// A null list counts as an empty one.
		int size = null == comments ? 0 : comments.size();

		if (size >= 0) {
			// 更改计数并且添加到列表中
			loadedCount += size;

			if (size > 0) {
				this.comments.addAll(comments);
			}

			// 更新listview的加载状态
			if (size < 10) {
				// A short page means the server has no more. For example, a first reply of 10
				// leaves loadedCount 10, tag 1 and load_more; a following reply of 4 makes
				// loadedCount 14, tag 3 and load_full.
				listView.setTag(Integer.valueOf(3));
				adapter.notifyDataSetChanged();
				footerText.setText(R.string.load_full);
			} else if (size == 10) {
				listView.setTag(Integer.valueOf(1));
				adapter.notifyDataSetChanged();
				footerText.setText(R.string.load_more);
			}

		} else if (size == -1) {

			listView.setTag(Integer.valueOf(1));
			adapter.notifyDataSetChanged();
			footerText.setText(R.string.load_error);
			((ErrorHandler) (Object) comments).showErrorToast(CommentListActivity.this);
		}


		// 普通数据为空的处理
		if (adapter.getCount() == 0) {
			// This runs after the branches above, so an empty first reply ends with tag 4 and
			// load_empty rather than the tag 3 and load_full set because size 0 is below 10.
			listView.setTag(Integer.valueOf(4));
			footerText.setText(R.string.load_empty);
		}

		footerProgress.setVisibility(View.GONE);

		// 取消刷新
		listView.onRefreshComplete();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Reloads page 1 on every resume, so returning to the screen refreshes the list from the
		// start.
		loadedCount = 0;
		loadComments(1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_list);

		appContext = (AppContext) getApplication();
		if (!appContext.isNetworkConnected()) {
			UIHelper.showToast(this, R.string.network_not_connected);
		}

		initHeadView();
		initCommentListView();
	}

	private void initHeadView() {
		Log.i("commentList", "initHeadView");
		TextView title = (TextView) findViewById(R.id.main_head_title);
		Button backButton = (Button) findViewById(R.id.head_back_btn);

		title.setText(R.string.frame_title_comment_list);
		backButton.setVisibility(View.VISIBLE);

		backButton.setOnClickListener(new CommentBackListener(this));
	}

	private void initCommentListView() {
		Log.i("commentList", "initCommentListView");
		// The adapter is handed the comments list that getCommentListSuccess appends to.
		adapter = new CommentAdapter(this, comments);

		footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.listview_foot_more);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.listview_foot_progress);

		listView = (PullToRefreshListView) findViewById(R.id.frame_listview_comment);
		listView.setHasPullToRefresh(false);
		// The footer is added before setAdapter, which older Android releases require for footers
		// to show.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CommentItemClickListener(this));
		listView.setOnScrollListener(new CommentScrollListener(this));
	}
}
