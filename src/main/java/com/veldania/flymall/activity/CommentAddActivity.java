/*
 * Lets a logged-in user rate and review one product and posts the review to the server. onCreate
 * reads the product id from the intent and the user id from the app context, binds the input
 * fields and hands clicks and rating changes to listener objects. saveComment shows a progress
 * dialog and sends the review as JSON. The reply lands in addCommentSuccess or onHttpError, which
 * both call dismissProgress to post message 0 to the handler.
 */
package com.veldania.flymall.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.veldania.flymall.AppContext;
import com.veldania.flymall.api.ApiHelper;
import com.veldania.flymall.api.HttpCallback;
import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.Evaluation;
import com.veldania.flymall237.R;

public class CommentAddActivity extends BaseActivity implements
		HttpCallback {

	private AppContext appContext;
	private Button saveButton;
	private Button backButton;
	EditText contentEdit;
	EditText titleEdit;
	RatingBar ratingBar;
	/**
	 * One review object is kept for the screen's lifetime; saveComment serializes whatever it
	 * holds when called.
	 */
	Evaluation comment = new Evaluation();

	ProgressDialog progressDialog;

	long goodsId;

	long userId;
	ApiHelper http;

	private Handler handler = new CommentHandler(this);

	// 显示保存进度并提交评论
	static void saveComment(CommentAddActivity activity, Evaluation comment) {
		// The dialog is built on the first save and reused afterwards; it can be cancelled with
		// back but not by touching outside.
		if (activity.progressDialog == null) {
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setIndeterminate(true);
			activity.progressDialog.setMessage("正在保存数据，请稍后...");
			activity.progressDialog.setCancelable(true);
			activity.progressDialog.setCanceledOnTouchOutside(false);
			activity.progressDialog.show();
		} else {
			activity.progressDialog.setMessage("正在保存数据，请稍后...");
			activity.progressDialog.show();
		}
		// A helper is fetched on every save, and the review travels as a single JSON string next
		// to the user and product ids.
		activity.http = activity.getHttp();
		activity.http.addComment(activity.userId, activity.goodsId,
				JSON.toJSONString(JSON.toJSON(comment)));
	}

	// 隐藏软键盘
	static void hideSoftInput(CommentAddActivity activity) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focusView = activity.getCurrentFocus();
		if (focusView != null) {
			imm.hideSoftInputFromWindow(focusView.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * The server replies with a numeric status code; 1 means success, 2 to 7 name
	 * the rejected field, anything else is a generic failure.
	 */
	public void addCommentSuccess(String value) {
		dismissProgress();
		// Integer.valueOf throws NumberFormatException for a reply that is not a plain integer,
		// before any toast or finish.
		int resultCode = Integer.valueOf(value);

		if (resultCode == 1)
			UIHelper.showToastMessage(this, "评论成功！");
		else if (resultCode == 2)
			UIHelper.showToastMessage(this, "评论失败！用户不存在！");
		else if (resultCode == 3)
			UIHelper.showToastMessage(this, "评论失败！商品不存在！");
		else if (resultCode == 4)
			UIHelper.showToastMessage(this, "评论失败！评分等级不能为空且为1-5");
		else if (resultCode == 5)
			UIHelper.showToastMessage(this, "评论失败！评论标题长度为1-100");
		else if (resultCode == 6)
			UIHelper.showToastMessage(this, "评论失败！评论内容长度为5-200");
		else if (resultCode == 7)
			UIHelper.showToastMessage(this, "评论失败！商品已不能评论");
		else {
			UIHelper.showToastMessage(this, "评论失败！");
		}

		// The screen closes after every reply code, so a rejected review is not left open for
		// editing.
		finish();
	}

	@Override
	public final void onHttpError(String error) {
		// Only the dialog goes away on a network error; the screen and its fields stay, so the
		// user can submit again.
		dismissProgress();
	}

	private void dismissProgress() {
		handler.sendEmptyMessage(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_add);

		appContext = (AppContext) getApplication();
		// No connection only produces a toast; the screen still loads.
		if (!appContext.isNetworkConnected()) {
			UIHelper.showToast(this, R.string.network_not_connected);
		}

		userId = AppContext.getInstance().getLoginUid();

		Intent intent = getIntent();
		// 0 when the caller passes no gd_id extra.
		goodsId = intent.getLongExtra("gd_id", 0);

		TextView title = (TextView) findViewById(R.id.main_head_title);
		saveButton = (Button) findViewById(R.id.comment_save_btn);
		backButton = (Button) findViewById(R.id.head_back_btn);

		saveButton.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.VISIBLE);
		title.setText(R.string.comment_add_title);

		titleEdit = (EditText) findViewById(R.id.comment_add_title);
		ratingBar = (RatingBar) findViewById(R.id.comment_add_level);
		contentEdit = (EditText) findViewById(R.id.comment_add_content);
		ratingBar.setIsIndicator(false);

		saveButton.setOnClickListener(new CommentSubmitListener(this));
		backButton.setOnClickListener(new CommentCancelListener(this));
		ratingBar
				.setOnRatingBarChangeListener(new RatingChangeListener(this));
	}

}
