/*
 * Handles a tap on a product's add-comment button by passing the adapter's context and that
 * product's comment id to UIHelper.showCommentAddRedirect.
 */
package com.veldania.flymall.adapter;

import android.view.View;

import com.veldania.flymall.model.Comment;
import com.veldania.flymall.helper.UIHelper;

final class CommentAddListener implements View.OnClickListener {
	final CommentAdapter adapter;
	final Comment comment;

	CommentAddListener(CommentAdapter adapter, Comment comment) {
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View view) {
		UIHelper.showCommentAddRedirect(adapter.context, comment.getId());
	}
}
