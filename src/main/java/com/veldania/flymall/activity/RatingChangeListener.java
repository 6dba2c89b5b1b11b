/*
 * Sets the rating bar to the rating just reported for it, whether the change came from the user or
 * from code.
 */
package com.veldania.flymall.activity;

import android.widget.RatingBar;

final class RatingChangeListener implements android.widget.RatingBar.OnRatingBarChangeListener {

    RatingChangeListener(CommentAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        ratingBar.setRating(rating);
    }

    final CommentAddActivity activity;
}
