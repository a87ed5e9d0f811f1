/*
 * Checks two settings choices by their effect on shared state: the channel set saved in the
 * com.parse.push preferences, and the max cache age of App's two static queries. Both tests build
 * CompanyListActivity_ again afterwards to show that a choice outlives the settings screen.
 */
package com.norterix.boycottrussia.ukr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Collections;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * The channels that the push stand-in keeps as subscribed.
     */
    private static Set<String> channels() {
        // Null means no set was ever saved; mode 0 is MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.parse.push", 0).getStringSet("channels", null);
    }

    @Test
    public void newsOffUnsubscribesTheNewsChannelAlsoAtTheNextStartAndOnSubscribesIt() {
        // Starting the list must subscribe to the news channel while nothing has turned it off.
        Robolectric.buildActivity(CompanyListActivity_.class).setup();
        assertEquals(Collections.singleton("news"), channels());
        final SettingsActivity_ settings = Robolectric.buildActivity(SettingsActivity_.class).setup().get();
        // Item 0 toggles news, so the same click again below turns it back on.
        settings.getListView().performItemClick(null, 0, 0);
        assertEquals(Collections.emptySet(), channels());
        // A new start must not subscribe again while news is off.
        Robolectric.buildActivity(CompanyListActivity_.class).setup();
        assertEquals(Collections.emptySet(), channels());
        settings.getListView().performItemClick(null, 0, 0);
        assertEquals(Collections.singleton("news"), channels());
    }

    @Test
    public void oneHourCacheAgeAppliesToBothQueriesAtOnceAndAtTheNextStart() {
        final SettingsActivity_ settings = Robolectric.buildActivity(SettingsActivity_.class).setup().get();
        // Item 1 opens the cache age choices, and choice 0 must mean one hour.
        settings.getListView().performItemClick(null, 1, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // the list dialog posts its dismiss to its window, which Robolectric never runs
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // 3600000 is 60 × 60 × 1000, so max cache age is in milliseconds.
        assertEquals(3600000, App.russianCompanyParseQuery.getMaxCacheAge());
        assertEquals(3600000, App.ukrainianCompanyParseQuery.getMaxCacheAge());
        // Zeroing one query first proves that the next start reapplies the saved hour, rather than
        // the old value just surviving.
        App.russianCompanyParseQuery.setMaxCacheAge(0);
        Robolectric.buildActivity(CompanyListActivity_.class).setup();
        assertEquals(3600000, App.russianCompanyParseQuery.getMaxCacheAge());
    }
}
