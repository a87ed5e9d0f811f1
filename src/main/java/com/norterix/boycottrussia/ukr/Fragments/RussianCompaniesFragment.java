/*
 * Supplies the Russian-company tab: the shared RussianCompany query from App, and a new
 * RussianExpListViewAdapter built on each successful load.
 */
package com.norterix.boycottrussia.ukr.Fragments;

import com.norterix.boycottrussia.ukr.Adapters.RussianExpListViewAdapter;
import com.norterix.boycottrussia.ukr.App;
import com.norterix.boycottrussia.ukr.Category;
import com.norterix.boycottrussia.ukr.Companies.RussianCompany;
import com.parse.ParseQuery;

import java.util.ArrayList;

import org.androidannotations.annotations.EFragment;

@EFragment
public class RussianCompaniesFragment extends AbstractFragment<RussianCompany> {

    protected RussianExpListViewAdapter adapter;

    @Override
    protected ParseQuery<RussianCompany> getQuery() {
        return App.russianCompanyParseQuery;
    }

    @Override
    protected void setCategories(ArrayList<Category> categories) {
        // the adapter's context is the activity, whose findAlternative its headers call
        adapter = new RussianExpListViewAdapter(getActivity(), categories);
    }

    /**
     * Null until the first successful load. This is why the base showList asks for it only once
     * categories is set.
     */
    @Override
    public RussianExpListViewAdapter getAdapter() {
        return adapter;
    }
}
