/*
 * Reports each layout size change of this RelativeLayout to a single listener. The parent's
 * onSizeChanged runs first, and then only the height decides which callback fires.
 */
package com.norterix.boycottrussia.ukr.Helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that tells its listener when its height grows or shrinks.
 */
public class MyRelativeLayout extends RelativeLayout {

    /**
     * Only one listener is kept: setting another replaces it, and null stops the calls.
     */
    private OnSizeChangedListener listener;

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null) {
            // A width change or an unchanged height calls nothing; the first layout, from 0 to,
            // say, 800, counts as an increase.
            if (h > oldh) {
                listener.onSizeIncreased();
            } else if (h < oldh) {
                listener.onSizeDecreased();
            }
        }
    }
}
