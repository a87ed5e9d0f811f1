/*
 * Gives an ImageView pressed feedback through a touch listener that tints the image on press and
 * clears the tint when the touch ends.
 */
package com.norterix.boycottrussia.ukr.Helpers;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class HighlightHelper {

    /**
     * Darkens the image while it is pressed. The touch is not consumed, so clicks still reach the
     * image's click listener.
     */
    public static void setShadow(final ImageView imageView) {
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Alpha 100 of 255 is about 39 percent black, and it replaces any color filter
                    // the image already had.
                    imageView.setColorFilter(Color.argb(100, 0, 0, 0));
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Cancel clears too, so a touch taken over by a parent view doesn't leave the
                    // image dark.
                    imageView.clearColorFilter();
                }
                return false;
            }
        });
    }
}
