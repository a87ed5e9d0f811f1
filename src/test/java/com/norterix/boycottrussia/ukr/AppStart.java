/*
 * Builds one activity by reflection from a class name, then lets the main looper run for a while
 * so background loads can post their results. It then walks the window's view tree and prints
 * every visible, non-empty text.
 */
package com.norterix.boycottrussia.ukr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, not a test (Surefire runs it only when named): Robolectric plays Android,
 * creating App and taking the launcher activity, or the one named by -Dstart.activity, to resumed;
 * then the texts shown in its window are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The name is relative to App's package, so BarcodeActivity_ gives
        // com.norterix.boycottrussia.ukr.BarcodeActivity_. An unknown name throws
        // ClassNotFoundException, and a class that is not an Activity throws ClassCastException.
        final String name = System.getProperty("start.activity", "CompanyListActivity_");
        final Class<? extends Activity> activityClass = Class.forName(App.class.getPackage().getName() + "." + name).asSubclass(Activity.class);
        final Activity activity = Robolectric.buildActivity(activityClass).setup().get();
        // Twenty rounds of a 20 ms real sleep plus 20 ms of looper time give about 400 ms of each.
        // Work on other threads can finish in that time, and the callbacks it posts get run.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with all its children, so only what would be
        // on screen is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView subclasses such as Button and EditText are printed as well, each under its own
        // simple class name.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
