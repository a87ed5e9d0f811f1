/*
 * Builds a ready-to-use UkrainianCompaniesListItem in two steps. The constructor registers the
 * item with its own view-change notifier and loads every resource string it needs. build then
 * calls onFinishInflate, which inflates the row layout and fires the notifier so onViewChanged can
 * find the like, name and logo views. Rows must come from build, because bind relies on those
 * views and strings already being set.
 */
package com.norterix.boycottrussia.ukr.Adapters;

import android.content.Context;
import android.view.View;
import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.TextView;

import com.norterix.boycottrussia.ukr.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UkrainianCompaniesListItem_
    extends UkrainianCompaniesListItem
    implements OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated a second time if onFinishInflate runs more than once.
     */
    private boolean alreadyInflated_ = false;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    private final HasViews views_ = new HasViews() {
        @Override
        public View findViewById(int id) {
            return UkrainianCompaniesListItem_.this.findViewById(id);
        }
    };

    public UkrainianCompaniesListItem_(Context context) {
        super(context);
        init_();
    }

    public static UkrainianCompaniesListItem build(Context context) {
        UkrainianCompaniesListItem_ instance = new UkrainianCompaniesListItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.ukrainian_companies_list_item, this);
            onViewChangedNotifier_.notifyViewChanged(views_);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's notifier just long enough for the registration below to attach to
        // it, then puts the previous notifier back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // All seven strings are read once here, before any bind, so they are ready whenever the
        // like click listener reads them.
        Resources resources_ = getContext().getResources();
        supportUkrainianBrands = resources_.getString(R.string.support_string);
        fbActionName = resources_.getString(R.string.fb_action_name);
        fbClassName = resources_.getString(R.string.fb_classname);
        googlePlayUrl = resources_.getString(R.string.google_play_url);
        fbNamespace = resources_.getString(R.string.fb_namespace);
        logoUrl = resources_.getString(R.string.logo_url);
        logKey = resources_.getString(R.string.log_key);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        likeImageView = ((ImageView) hasViews.findViewById(R.id.ukrainian_company_like_imageview));
        nameTextView = ((TextView) hasViews.findViewById(R.id.ukrainian_company_name_textview));
        logoImageView = ((ImageView) hasViews.findViewById(R.id.ukrainian_company_logo_imageview));
    }

}
