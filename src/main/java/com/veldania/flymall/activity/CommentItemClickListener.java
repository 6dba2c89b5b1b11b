/*
 * Opens the product page for a tapped comment row, taking the Comment from a view tag.
 */
package com.veldania.flymall.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.veldania.flymall.helper.UIHelper;
import com.veldania.flymall.model.Comment;
import com.veldania.flymall237.R;

final class CommentItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    CommentItemClickListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Comment comment;
        Log.i("CommentList", "onItemClick");
        // Position 0 and the footer view are skipped, so only comment rows lead to a product.
        if (position != 0 && view != activity.footerView) {
            if (view instanceof TextView) {
                // A bare TextView row carries the Comment as its own tag; other rows keep it on
                // their comment_item_name child.
                comment = (Comment)view.getTag();
            } else {
                TextView tv = (TextView)view.findViewById(R.id.comment_item_name);
                comment = (Comment)tv.getTag();
            }
            if (comment != null) {
                UIHelper.showProductRedirect(view.getContext(), comment.getId());
            }
        }
    }

    final CommentListActivity activity;
}
