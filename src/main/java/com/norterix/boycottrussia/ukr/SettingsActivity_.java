/*
 * Reads SettingsActivity's four string fields from app resources on create and leaves all other
 * behavior to the parent class.
 */
package com.norterix.boycottrussia.ukr;

import android.content.res.Resources;
import android.os.Bundle;

public final class SettingsActivity_
    extends SettingsActivity
{

    /**
     * The strings are injected before SettingsActivity.onCreate, which reads them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        // Resources.getString throws NotFoundException for an unknown id, which would abort create
        // before the parent runs.
        getNewsKey = resources_.getString(R.string.get_news_key);
        maxCacheAgeKey = resources_.getString(R.string.max_cache_age_key);
        oneDayInSeconds = resources_.getString(R.string.one_day_in_seconds);
        newsChannelName = resources_.getString(R.string.news_channel_name);
        super.onCreate(savedInstanceState);
    }

}
