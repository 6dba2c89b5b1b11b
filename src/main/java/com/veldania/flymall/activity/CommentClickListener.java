/*
 * Click handler for the comment row. It passes the member page's activity to
 * UIHelper.openCommentList and does nothing more.
 */
package com.veldania.flymall.activity;

import android.view.View;

import com.veldania.flymall.helper.UIHelper;

final class CommentClickListener implements View.OnClickListener {
	final LoginMemberPage owner;

	CommentClickListener(LoginMemberPage owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		UIHelper.openCommentList(this.owner.activity);
	}
}
