package com.calmeto.library.helpandfeedback.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/** Five-star rating bar of the feedback rating dialog, whole stars only. */
public class EBRatingBar extends RatingBar {

    public interface OnStarChangeListener {
        void onStarChange(float rating, boolean touchOn);
    }

    public EBRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With five stars and step 1, ratings are whole numbers from 0 to 5.
        setNumStars(5);
        setStepSize(1f);
    }

    /** Tells listener each new rating; touchOn is true when the user changed it. */
    public void OnStarChangeListener(OnStarChangeListener listener) {
        // This replaces any OnRatingBarChangeListener set before, so only one listener is kept.
        setOnRatingBarChangeListener((bar, rating, fromUser) -> listener.onStarChange(rating, fromUser));
    }
}
