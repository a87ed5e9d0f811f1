/*
 * Prepares CompanyListActivity. init_ loads its strings, tab tags and interval values, and setting
 * the list_activity layout binds the ad view and calls afterViews. Menu items the superclass
 * leaves unhandled go to showInfo, goToSettings, addBrand or refresh. showError and
 * showSettingsDialog are re-posted to a main-looper handler, so fragments' background query
 * callbacks can call them and the dialogs still open on the UI thread.
 */
package com.norterix.boycottrussia.ukr;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CompanyListActivity_
    extends CompanyListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Uses the main looper explicitly, so posted work runs on the UI thread whatever thread does
     * the posting.
     */
    private final Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.list_activity);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getResources();
        getNewsKey = resources_.getString(R.string.get_news_key);
        needToLoadDataTitle = resources_.getString(R.string.need_to_load_data_title);
        goToSettings = resources_.getString(R.string.go_to_settings);
        logKey = resources_.getString(R.string.log_key);
        newsChannelName = resources_.getString(R.string.news_channel_name);
        russianTabTag = resources_.getString(R.string.russian_tab_tag);
        ukrainianTabTag = resources_.getString(R.string.ukrainian_tab_tag);
        // The interval values are read with getString, so they arrive as text rather than numbers.
        ONE_DAY_IN_SECONDS = resources_.getString(R.string.one_day_in_seconds);
        ONE_WEEK_IN_SECONDS = resources_.getString(R.string.one_week_in_seconds);
        THREE_DAYS_IN_SECONDS = resources_.getString(R.string.three_days_in_seconds);
        ONE_HOUR_IN_SECONDS = resources_.getString(R.string.one_hour_in_seconds);
        cannotLoadData = resources_.getString(R.string.cannot_load_json);
        infoDialogTitle = resources_.getString(R.string.info_dialog_title);
        infoDialogContent = resources_.getString(R.string.info_dialog_content);
        cancel = resources_.getString(R.string.cancel);
        loginFragmentTag = resources_.getString(R.string.login_fragment_tag);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        adView = ((AdView) hasViews.findViewById(R.id.list_activity_adview));
        afterViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (super.onOptionsItemSelected(item)) {
            return true;
        }
        // The id is read once and compared in turn. Each handled id returns true so menu dispatch
        // stops, and any other id returns false.
        int itemId_ = item.getItemId();
        if (itemId_ == R.id.menu_item_info) {
            showInfo();
        } else if (itemId_ == R.id.menu_item_settings) {
            goToSettings();
        } else if (itemId_ == R.id.menu_item_add_brand) {
            addBrand();
        } else if (itemId_ == R.id.menu_item_refresh) {
            refresh();
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void showError() {
        // The call is posted rather than made directly, so the work always runs later on the main
        // thread, even when the caller is already on it. The method therefore returns before the
        // error appears.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                // The qualified super call reaches the superclass version. Calling showError()
                // here would reach this override again and keep posting.
                CompanyListActivity_.super.showError();
            }
        });
    }

    @Override
    public void showSettingsDialog(final String message) {
        // message is final so the Runnable can capture it. The superclass receives it unchanged
        // when the post runs.
        handler_.post(new Runnable() {
            @Override
            public void run() {
                CompanyListActivity_.super.showSettingsDialog(message);
            }
        });
    }

}
