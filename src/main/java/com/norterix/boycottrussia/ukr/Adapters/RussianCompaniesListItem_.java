/*
 * Builds a ready-to-use RussianCompaniesListItem in two steps. The constructor reads the log_key
 * string and registers this object with its own view-change notifier. build then calls
 * onFinishInflate, which inflates the row layout into the view and fires that notifier so
 * onViewChanged can look up the name and logo views. Rows must be created through build, since
 * after a plain constructor call the view fields stay null until onFinishInflate runs.
 */
package com.norterix.boycottrussia.ukr.Adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norterix.boycottrussia.ukr.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RussianCompaniesListItem_
    extends RussianCompaniesListItem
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
            return RussianCompaniesListItem_.this.findViewById(id);
        }
    };

    public RussianCompaniesListItem_(Context context) {
        super(context);
        init_();
    }

    public static RussianCompaniesListItem build(Context context) {
        RussianCompaniesListItem_ instance = new RussianCompaniesListItem_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.russian_companies_list_item, this);
            onViewChangedNotifier_.notifyViewChanged(views_);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Installs this view's own notifier for a moment so the registration below attaches to it,
        // then restores the previous notifier at the end.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        logKey = getContext().getResources().getString(R.string.log_key);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        nameTextView = ((TextView) hasViews.findViewById(R.id.russian_company_name_textview));
        logoImageView = ((ImageView) hasViews.findViewById(R.id.russian_company_logo_imageview));
    }

}
