/*
 * The callbacks carry no sizes, so a listener learns only which way the height moved.
 */
package com.norterix.boycottrussia.ukr.Helpers;

/**
 * Told by MyRelativeLayout when its height grows or shrinks, e.g. when the keyboard hides or shows.
 */
public interface OnSizeChangedListener {

    void onSizeIncreased();

    void onSizeDecreased();
}
