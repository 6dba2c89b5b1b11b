/*
 * Validates the add-comment form and saves it. The title must be non-empty, the rating at least 1
 * and the content 5 to 200 characters. Each failure shows a toast and hides the keyboard. Only a
 * valid form is copied into the activity's comment and passed to saveComment.
 */
package com.veldania.flymall.activity;

import android.view.View;

import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.util.StringUtils2;

import java.math.BigDecimal;

final class CommentSubmitListener implements android.view.View.OnClickListener {

    CommentSubmitListener(CommentAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String title = activity.titleEdit.getText().toString();
        // The rating is truncated to a whole number, so 3.5 stars is saved as level 3.
        String level = String.valueOf((new BigDecimal(activity.ratingBar.getRating())).intValue());
        String content = activity.contentEdit.getText().toString();
        if (StringUtils2.isEmpty(title)) {
            UIHelper.showToastMessage(activity, "请填写评论标题！");
            CommentAddActivity.hideSoftInput(activity);
        } else if (activity.ratingBar.getRating() < 1.0F) {
            UIHelper.showToastMessage(activity, "请选择评分等级！");
            CommentAddActivity.hideSoftInput(activity);
        } else if (StringUtils2.isEmpty(content) || content.length() < 5 || content.length() > 200) {
            UIHelper.showToastMessage(activity, "评论内容长度为5-200！");
            CommentAddActivity.hideSoftInput(activity);
        } else {
            activity.comment.setTitle(title);
            activity.comment.setLevel(level);
            activity.comment.setContent(content);
            CommentAddActivity.saveComment(activity, activity.comment);
        }
    }

    final CommentAddActivity activity;
}
