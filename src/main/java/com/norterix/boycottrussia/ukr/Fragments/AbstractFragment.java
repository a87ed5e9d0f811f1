/*
 * Loads one Parse query as soon as the fragment is created. It buckets the results by category in
 * first-seen order, sorts the buckets, hands them to the subclass's adapter, and attaches that
 * adapter once both the data and the views exist. Since the query and the view creation can finish
 * in either order, showList is called from both sides and does nothing until categories is set.
 * Load failures are reported to the hosting activity, which is cast to CompanyListActivity.
 */
package com.norterix.boycottrussia.ukr.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ExpandableListView;

import com.norterix.boycottrussia.ukr.Adapters.ExpListViewInterface;
import com.norterix.boycottrussia.ukr.Adapters.FilterableAdapter;
import com.norterix.boycottrussia.ukr.Category;
import com.norterix.boycottrussia.ukr.Companies.Company;
import com.norterix.boycottrussia.ukr.CompanyListActivity;
import com.norterix.boycottrussia.ukr.R;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * A tab of CompanyListActivity: loads its query once, groups the companies by category and shows
 * the sorted categories in an expandable list.
 */
@EFragment(R.layout.companies_fragment)
public abstract class AbstractFragment<T extends Company> extends Fragment implements ExpListViewInterface<FilterableAdapter> {

    @ViewById(R.id.companies_exp_list_view)
    protected ExpandableListView expListView;

    @StringRes(R.string.no_connection)
    protected String noConnection;

    /**
     * Set from outside through setCategoryToExpand. This class only stores it, and the Ukrainian
     * subclass's showList reads it.
     */
    protected Category categoryToExpand;

    /**
     * Null until the first load succeeds.
     */
    protected ArrayList<Category> categories;

    /**
     * Both subclasses return a static query held by App, so clearing its cached result in refresh
     * affects everyone who holds that query.
     */
    protected abstract ParseQuery<T> getQuery();

    /**
     * Hands the loaded categories to the adapter.
     */
    protected abstract void setCategories(ArrayList<Category> categories);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts before any view exists. The callback checks getView before touching the
        // list.
        load();
    }

    @AfterViews
    protected void showList() {
        // Whichever side finishes second attaches the adapter. If the views come first, categories
        // is still null and nothing happens. If the data comes first, getView is null and the
        // callback skips this call.
        if (categories != null) {
            expListView.setAdapter(getAdapter());
        }
    }

    protected void load() {
        getQuery().findInBackground(new FindCallback<T>() {
            @Override
            public void done(List<T> companies, ParseException e) {
                final CompanyListActivity activity = (CompanyListActivity) getActivity();
                if (e == null) {
                    categories = group(companies);
                    setCategories(categories);
                    // Skipped while the view hasn't been created, because expListView is still
                    // null then. The view's own showList call picks up the data later.
                    if (getView() != null) {
                        showList();
                    }
                } else if (e.getCode() == ParseException.CONNECTION_FAILED && categories == null) {
                    // Reached only for a connection failure while nothing has loaded yet. A failed
                    // refresh after an earlier success falls through to showError and leaves the
                    // old list in place.
                    activity.showSettingsDialog(noConnection);
                } else {
                    activity.showError();
                }
            }
        });
    }

    private ArrayList<Category> group(List<T> companies) {
        // The LinkedHashMap keeps categories in first-seen order, which the stable sort below
        // preserves among categories that compare equal. For example, companies in categories B,
        // A, B give B=[1st, 3rd] and A=[2nd] before sorting.
        final Map<String, ArrayList<T>> groups = new LinkedHashMap<String, ArrayList<T>>();
        for (T company : companies) {
            // Categories are keys matched by String equality. An empty result list yields an
            // empty, non-null categories list, so showList still attaches an adapter.
            if (!groups.containsKey(company.getCategory())) {
                groups.put(company.getCategory(), new ArrayList<T>());
            }
            groups.get(company.getCategory()).add(company);
        }
        final ArrayList<Category> result = new ArrayList<Category>();
        for (Map.Entry<String, ArrayList<T>> group : groups.entrySet()) {
            result.add(new Category<T>(group.getKey(), group.getValue()));
        }
        // Orders the groups by Category's own compareTo.
        Collections.sort(result);
        return result;
    }

    /**
     * Drops the cached result, so that the list comes from the server.
     */
    public void refresh() {
        getQuery().clearCachedResult();
        load();
    }

    public void setCategoryToExpand(Category category) {
        categoryToExpand = category;
    }

    @Override
    public ExpandableListView getExpListView() {
        return expListView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // back from the system settings that the no-data dialog opened
        if (requestCode == CompanyListActivity.SETTINGS_REQUEST_CODE) {
            load();
        }
    }
}
