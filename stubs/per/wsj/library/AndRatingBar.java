/*
 * Stand-in for AndRatingBar (per.wsj.library, not served): a star rating bar, set up in a layout
 * with the platform RatingBar attributes (numStars, stepSize, rating), that tells its listener
 * every change of the rating, whether made by the user or in code.
 */
package per.wsj.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

public class AndRatingBar extends AppCompatRatingBar {

    public AndRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        setOnRatingBarChangeListener(listener == null ? null
                : (bar, rating, fromUser) -> listener.onRatingChanged(this, rating));
    }

    public interface OnRatingChangeListener {

        void onRatingChanged(AndRatingBar ratingBar, float rating);
    }
}
