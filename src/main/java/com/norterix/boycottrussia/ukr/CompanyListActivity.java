/*
 * Main screen listing companies in two action-bar tabs. Each time it is created, it applies the
 * stored cache age to the two shared company queries in App and subscribes to or unsubscribes from
 * the news push channel according to the stored setting. Once the views are injected, it starts
 * loading a banner ad and shows a Facebook login fragment; skipLogin detaches that fragment and
 * builds the Russian and Ukrainian tabs. Each tab's TabListener creates its fragment on first
 * selection and writes the static currentTag. getFragment uses currentTag to route refresh, search
 * filtering and activity results to the visible fragment.
 */
package com.norterix.boycottrussia.ukr;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.facebook.Session;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.parse.PushService;
import com.norterix.boycottrussia.ukr.Adapters.ExpListViewInterface;
import com.norterix.boycottrussia.ukr.Adapters.FilterableAdapter;
import com.norterix.boycottrussia.ukr.Fragments.AbstractFragment;
import com.norterix.boycottrussia.ukr.Fragments.FacebookLoginFragment;
import com.norterix.boycottrussia.ukr.Fragments.FacebookLoginFragment_;
import com.norterix.boycottrussia.ukr.Fragments.RussianCompaniesFragment_;
import com.norterix.boycottrussia.ukr.Fragments.UkrainianCompaniesFragment_;

import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/*
Отображает список всех компаний
 */

@SuppressWarnings("ALL")
@EActivity(R.layout.list_activity)
public class CompanyListActivity extends TrackerActivity implements SearchView.OnQueryTextListener {

    /**
     * Hidden by loadAd's listener when a request fails and shown again once an ad arrives.
     */
    @ViewById(R.id.list_activity_adview) protected AdView adView;

    @StringRes(R.string.get_news_key)
    protected String getNewsKey;
    /**
     * Both stay null until createActivity runs; a null russianTabListener is how onActivityResult
     * and refresh tell that no tabs exist yet.
     */
    protected TabListener<RussianCompaniesFragment_> russianTabListener;
    protected TabListener<UkrainianCompaniesFragment_> ukrainianTabListener;
    /**
     * Static, so it is shared by every instance in the process; it starts true and turns false
     * only in onAdLoaded, and onResume requests a new ad while it is true.
     */
    protected static boolean adNotLoaded = true;
    @StringRes(R.string.need_to_load_data_title)
    protected String needToLoadDataTitle;
    @StringRes(R.string.go_to_settings)
    protected String goToSettings;
    protected FacebookLoginFragment loginFragment;
    @StringRes(R.string.log_key)
    protected String logKey;
    @StringRes(R.string.news_channel_name)
    protected String newsChannelName;

    // tag of the currently selected tab
    protected static String currentTag;
    @StringRes(R.string.russian_tab_tag)
    protected String russianTabTag;
    @StringRes(R.string.ukrainian_tab_tag)
    protected String ukrainianTabTag;
    /**
     * Durations are kept as string resources and parsed with Integer.valueOf in setMaxCacheAge;
     * only ONE_DAY_IN_SECONDS is used here, as the default.
     */
    @StringRes(R.string.one_day_in_seconds)
    protected String ONE_DAY_IN_SECONDS;
    @StringRes(R.string.one_week_in_seconds)
    protected String ONE_WEEK_IN_SECONDS;
    @StringRes(R.string.three_days_in_seconds)
    protected String THREE_DAYS_IN_SECONDS;
    @StringRes(R.string.one_hour_in_seconds)
    protected String ONE_HOUR_IN_SECONDS;
    @StringRes(R.string.cannot_load_json)
    protected String cannotLoadData;

    protected AlertDialog alertDialog;
    @StringRes(R.string.info_dialog_title)
    protected String infoDialogTitle;
    @StringRes(R.string.info_dialog_content)
    protected String infoDialogContent;
    @StringRes(R.string.cancel)
    protected String cancel;
    /**
     * Index of the Ukrainian tab in the action bar, which is 1 because createActivity adds it
     * second.
     */
    protected static final int UKRAINIAN_TAB_POSITION = 1;
    /**
     * Request code used when showSettingsDialog opens the system settings; the result reaches the
     * current tab's fragment through onActivityResult.
     */
    public static final int SETTINGS_REQUEST_CODE = 0;
    @StringRes(R.string.login_fragment_tag)
    protected String loginFragmentTag;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs on every creation, so the shared queries pick up the cache age stored by the
        // settings screen.
        setMaxCacheAge();
        //if setting enabled, then subscribing to "news" ParsePush channel
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getNewsKey, true)) {
            // The third argument is the activity Parse opens when a notification from this channel
            // is tapped.
            PushService.subscribe(this, newsChannelName, CompanyListActivity_.class);
        }
        else {
            PushService.unsubscribe(this, newsChannelName);
        }
    }

    // called if user presses "skip login" button
    public void skipLogin() {
        Log.e(logKey, "Skipped FB login");
        // detaching fragment, leaving only button panel
        getSupportFragmentManager().beginTransaction().detach(loginFragment).commit();
        // Tabs are only built once the login panel has been detached.
        createActivity();
    }

    @AfterViews
    protected void afterViews() {
        // Starts the ad request first, then places the login fragment in the shared fragment
        // container.
        loadAd();
        promptFacebookLogin();
    }

    public void promptFacebookLogin() {
        Log.e(logKey, "Starting Facebook login");
        // The first call adds a new fragment under loginFragmentTag; later calls fetch it by that
        // tag and re-attach it, undoing the detach done in skipLogin.
        if (loginFragment == null) {
            loginFragment = new FacebookLoginFragment_();
            getSupportFragmentManager().beginTransaction().add(R.id.list_activity_fragment_container, loginFragment, loginFragmentTag).commit();
        } else {
            loginFragment = (FacebookLoginFragment) getSupportFragmentManager().findFragmentByTag(loginFragmentTag);
            getSupportFragmentManager().beginTransaction().attach(loginFragment).commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultcode, Intent intent) {
        super.onActivityResult(requestCode, resultcode, intent);
        // Forwarded to the Facebook session first so that a login result completes. The current
        // tab fragment then sees every result, including SETTINGS_REQUEST_CODE; while the login
        // panel is shown there are no tabs yet.
        Session.getActiveSession().onActivityResult(this, requestCode, resultcode, intent);
        if (russianTabListener != null) {
            getFragment().onActivityResult(requestCode, resultcode, intent);
        }
    }

    // sets up the Russian and Ukrainian company tabs
    public void createActivity() {
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        // The null checks keep a repeated call, e.g. after a second skipped login, from adding
        // duplicate tabs or moving currentTag off the selected tab.
        if (russianTabListener == null) {
            // Set before the tab is added; adding the first tab also selects it, and onTabSelected
            // then stores the same tag.
            currentTag = russianTabTag;
            russianTabListener = new TabListener<RussianCompaniesFragment_>(this, russianTabTag, RussianCompaniesFragment_.class);
            final ActionBar.Tab russianTab = actionBar.newTab().setText(R.string.russian_companies_tab_title).setTabListener(russianTabListener);
            actionBar.addTab(russianTab);
        }

        if (ukrainianTabListener == null) {
            ukrainianTabListener = new TabListener<UkrainianCompaniesFragment_>(this, ukrainianTabTag, UkrainianCompaniesFragment_.class);
            final ActionBar.Tab ukrainianTab = actionBar.newTab().setText(R.string.ukrainian_companies_tab_title).setTabListener(ukrainianTabListener);
            actionBar.addTab(ukrainianTab);
        }
    }

    protected void loadAd() {
        final AdRequest adRequest = new AdRequest.Builder().build();
        // The listener keeps the view's visibility and the static adNotLoaded flag in step with
        // the latest result.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int error) {
                super.onAdFailedToLoad(error);
                Log.e(logKey,"CompanyListActivity: ad failed to load");
                // GONE also releases the layout space the banner would take.
                adView.setVisibility(View.GONE);
                adNotLoaded = true;
            }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.e(logKey,"CompanyListActivity: ad loaded");
                adView.setVisibility(View.VISIBLE);
                adNotLoaded = false;
            }
        });
        adView.loadAd(adRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        // retry loading the ad if it has not been loaded yet
        if (adNotLoaded) {
            Log.e(logKey,"onResume() CompanyListActivity: ad not loaded");
            loadAd();
        }
    }

    protected void setMaxCacheAge() {
        // Reads the value under the literal key "maxCacheAge" as a string of seconds; for example,
        // "3600" becomes 3,600,000 ms below.
        final String maxCacheAgeSeconds = PreferenceManager.getDefaultSharedPreferences(this).getString("maxCacheAge", ONE_DAY_IN_SECONDS);
        Log.e(logKey,"Setting max cache age " + maxCacheAgeSeconds);
        // Both static queries held by App receive the same age.
        App.ukrainianCompanyParseQuery.setMaxCacheAge(TimeUnit.SECONDS.toMillis(Integer.valueOf(maxCacheAgeSeconds)));
        App.russianCompanyParseQuery.setMaxCacheAge(TimeUnit.SECONDS.toMillis(Integer.valueOf(maxCacheAgeSeconds)));
    }


    @UiThread
    public void showError() {
        Toast.makeText(this,cannotLoadData, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.list_activity_menu, menu);
        //only searching in HoneyComb and later, not in GingerBread
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // The search item's action view is a support SearchView; this activity receives both
            // submit and text-change events.
            final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.menu_item_search));
            searchView.setOnQueryTextListener(this);
        }
        return true;
    }

    @OptionsItem(R.id.menu_item_info)
    protected void showInfo() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(infoDialogTitle).setMessage(infoDialogContent);
        // OK only dismisses; the dialog has no other action.
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @OptionsItem(R.id.menu_item_settings)
    protected void goToSettings() {
        final Intent intent = new Intent(this,SettingsActivity_.class);
        startActivity(intent);
    }

    /*
    called when "Add brand" menu item is pressed
     */
    @OptionsItem(R.id.menu_item_add_brand)
    protected void addBrand() {
        final Intent intent = new Intent(this,AddBrandActivity_.class);
        startActivity(intent);
    }

    /**
     * Reloads the data of whichever tab is currently shown.
     */
    @OptionsItem(R.id.menu_item_refresh)
    protected void refresh() {
        // While the login panel is shown there are no tabs to refresh yet.
        if (russianTabListener != null) {
            getFragment().refresh();
        }
    }

    // next two methods work only in HoneyComb and later
    @Override
    public boolean onQueryTextSubmit(String newText) {
        searchTextChanged(newText);
        // Returning false leaves SearchView's default handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        searchTextChanged(newText);
        return false;
    }

    /**
     * Filters the visible fragment's adapter, then expands every group when the query is non-empty
     * so that matches show, and collapses them all when it is cleared. For example, typing "a"
     * expands all groups, and deleting it collapses them. A NullPointerException from a fragment
     * or adapter that does not exist yet is caught and only logged.
     */
    protected void searchTextChanged(CharSequence s) {
        if (s != null) {
            try {
                getFragment().getAdapter().filterData(s.toString());
                if (s.length() > 0) {
                    expandAll();
                } else {
                    collapseAll();
                }
            } catch (NullPointerException npe) {
                Log.e(logKey,"NPE while searching; perhaps data not loaded yet");
            }

        }
    }

    private void expandAll() {
        // The adapter and list view are fetched again through getFragment on each pass.
        for (int i = 0; i < getAdapter().getGroupCount(); i++)
        {
            getExpListView().expandGroup(i);
        }
    }

    private void collapseAll() {
        for (int i = 0; i < getAdapter().getGroupCount(); i++)
        {
            getExpListView().collapseGroup(i);
        }
    }

    protected FilterableAdapter getAdapter() {
        return getFragment().getAdapter();
    }

    protected ExpandableListView getExpListView() {
        return ((ExpListViewInterface)getFragment()).getExpListView();
    }

    /**
     * The unchecked cast lets each caller choose the fragment type. It returns the fragment of the
     * listener whose tag equals currentTag, which is null if that tab has not been selected yet,
     * or null when currentTag matches neither tag.
     */
    public <T extends AbstractFragment> T getFragment() {
        if (currentTag.equals(russianTabTag)) {
            return (T) russianTabListener.mFragment;
        } else if (currentTag.equals(ukrainianTabTag)) {
            return (T) ukrainianTabListener.mFragment;
        }
        return null;
    }

    @UiThread
    public void showSettingsDialog(final String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(needToLoadDataTitle);
        builder.setMessage(message);
        //переход в Настройки
        builder.setNeutralButton(goToSettings, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Opens the system settings screen; its result returns with SETTINGS_REQUEST_CODE.
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), SETTINGS_REQUEST_CODE);
            }
        });
        builder.setCancelable(false).setPositiveButton(cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Queues a category on the Ukrainian tab's listener, then selects that tab, and onTabSelected
     * passes the category to the tab's fragment. If that tab is already selected, only
     * onTabReselected runs, so the category stays queued until the next selection.
     */
    public void findAlternative(Category category) {
        ukrainianTabListener.setCategoryToExpand(category);
        try {
            // short pause before switching to the Ukrainian tab
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        getSupportActionBar().setSelectedNavigationItem(UKRAINIAN_TAB_POSITION);
    }

    // nested classes

    public static class TabListener<T extends AbstractFragment> implements ActionBar.TabListener {
        /**
         * One-shot value: onTabSelected hands it to the fragment and then clears it.
         */
        protected Category categoryToExpand;
        private final Activity mActivity;
        private final String mTag;
        private final Class<T> mClass;
        /**
         * Created on first selection and kept for the listener's lifetime; the outer activity
         * reads it directly in getFragment.
         */
        private T mFragment;

        public TabListener(Activity activity, String tag, Class<T> clz) {
            mActivity = activity;
            mTag = tag;
            mClass = clz;
        }

        /**
         * The action bar supplies and commits ft, so it is not committed here.
         */
        public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
            // Check if the fragment is already initialized
            if (mFragment == null) {
                // If not, instantiate and add it to the activity
                mFragment = (T) AbstractFragment.instantiate(mActivity, mClass.getName());
                // A retained fragment keeps its instance across configuration changes.
                mFragment.setRetainInstance(true);
                mFragment.setCategoryToExpand(categoryToExpand);
                ft.add(R.id.list_activity_fragment_container, mFragment, mTag);
            } else {
                // If it exists, simply attach it in order to show it
                mFragment.setCategoryToExpand(categoryToExpand);
                ft.attach(mFragment);
            }
            // Cleared so that a later ordinary tab switch does not expand the same category again.
            categoryToExpand = null;
            // Writes the outer class's static field, so getFragment follows the selected tab.
            currentTag = mTag;
        }

        public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
            // mFragment is null if this tab was never selected, and then there is nothing to
            // detach.
            if (mFragment != null) {
                // Detach the fragment, because another one is being attached
                ft.detach(mFragment);
            }
        }

        public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
            // User selected the already selected tab. Usually do nothing.
        }

        public void setCategoryToExpand(Category category) {
            categoryToExpand = category;
        }

    }

}
