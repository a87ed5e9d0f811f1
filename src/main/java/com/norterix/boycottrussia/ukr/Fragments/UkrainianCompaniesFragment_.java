/*
 * Gives UkrainianCompaniesFragment its resources, adapter and view. onCreate reads the three
 * strings and gets the adapter bean for the activity before the superclass onCreate starts
 * loading. The companies_fragment layout is inflated and bound as in the Russian tab.
 * onViewChanged binds expListView and calls showList, which also expands the requested category.
 */
package com.norterix.boycottrussia.ukr.Fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.norterix.boycottrussia.ukr.Adapters.UkrainianExpListViewAdapter_;
import com.norterix.boycottrussia.ukr.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UkrainianCompaniesFragment_
    extends UkrainianCompaniesFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    /**
     * The adapter bean is made while this fragment's notifier is current, so it registers there and
     * finds this fragment by its tag once the view is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = getActivity().getResources();
        noConnection = resources_.getString(R.string.no_connection);
        postDone = resources_.getString(R.string.fb_post_done);
        postFailed = resources_.getString(R.string.fb_post_failed);
        // Must come before super.onCreate: the load it starts ends in setCategories, which calls a
        // method on adapter.
        adapter = UkrainianExpListViewAdapter_.getInstance_(getActivity());
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        // Searches only the inflated layout, and returns null before onCreateView has run.
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = inflater.inflate(R.layout.companies_fragment, container, false);
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        expListView = ((ExpandableListView) hasViews.findViewById(R.id.companies_exp_list_view));
        // Calls this class's overridden showList, so the requested category is also expanded here
        // when the data is already loaded.
        showList();
    }

}
