package com.norterix.boycottrussia.ukr;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the activities that have an action bar.
 */
public class TrackerActivity extends AppCompatActivity {
}
