/*
 * Settings screen built from the preferences XML, with two change listeners that act at once
 * instead of waiting for the next launch. Turning the news preference on or off subscribes to or
 * unsubscribes from the Parse news channel. A new cache age is parsed as seconds and applied to
 * both company queries held by App. Each listener returns true, so the preference also stores the
 * new value.
 */
package com.norterix.boycottrussia.ukr;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.parse.PushService;

import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.res.StringRes;

@EActivity
public class SettingsActivity extends PreferenceActivity {

    @StringRes(R.string.get_news_key)
    protected String getNewsKey;
    @StringRes(R.string.max_cache_age_key)
    protected String maxCacheAgeKey;
    @StringRes(R.string.one_day_in_seconds)
    protected String oneDayInSeconds;
    @StringRes(R.string.news_channel_name)
    protected String newsChannelName;
	protected Preference.OnPreferenceChangeListener newsListener;
    protected Preference.OnPreferenceChangeListener maxCacheAgeListener;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
        newsListener = new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newVal) {
                // The cast assumes the news preference produces a Boolean value.
                if ((Boolean)newVal) {
                    PushService.subscribe(SettingsActivity.this, newsChannelName, CompanyListActivity_.class);
                }
                else {
                    PushService.unsubscribe(SettingsActivity.this, newsChannelName);
                }
                // Returning true accepts the change and lets the preference save it.
                return true;
            }
        };
        // Looks up the preference by its key in the hierarchy inflated above.
        final Preference getNewsPreference = findPreference(getNewsKey);
		getNewsPreference.setOnPreferenceChangeListener(newsListener);
        maxCacheAgeListener = new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newVal) {
                // The value arrives as a String of seconds; for example, "7200" gives 7,200,000 ms
                // for both queries.
                final Integer seconds = Integer.valueOf((String)newVal);
                App.russianCompanyParseQuery.setMaxCacheAge(TimeUnit.SECONDS.toMillis(seconds));
                App.ukrainianCompanyParseQuery.setMaxCacheAge(TimeUnit.SECONDS.toMillis(seconds));
                // Accepting the change stores the value that CompanyListActivity reads on its next
                // creation.
                return true;
            }
        };
        final Preference maxCacheAgePreference = findPreference(maxCacheAgeKey);
        maxCacheAgePreference.setOnPreferenceChangeListener(maxCacheAgeListener);
	}

}
