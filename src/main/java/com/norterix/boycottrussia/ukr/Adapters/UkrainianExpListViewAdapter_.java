/*
 * Creates the adapter and sets its fragment field. init_ registers the adapter with whichever
 * view-change notifier is current, and when that notifier fires, onViewChanged looks up the
 * fragment tagged UKRAINIAN_TAB_TAG in the activity's support fragment manager. rebind swaps in a
 * new context and registers again, so later lookups go through the new activity.
 */
package com.norterix.boycottrussia.ukr.Adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.norterix.boycottrussia.ukr.Fragments.UkrainianCompaniesFragment;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UkrainianExpListViewAdapter_
    extends UkrainianExpListViewAdapter
    implements OnViewChangedListener
{

    private Context context_;

    private UkrainianExpListViewAdapter_(Context context) {
        super(context);
        context_ = context;
        init_();
    }

    public static UkrainianExpListViewAdapter_ getInstance_(Context context) {
        return new UkrainianExpListViewAdapter_(context);
    }

    private void init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private Fragment findSupportFragmentByTag(String tag) {
        // Any context other than a FragmentActivity yields null, which leaves fragment null.
        if (context_ instanceof FragmentActivity) {
            FragmentActivity activity_ = ((FragmentActivity) context_);
            return(activity_.getSupportFragmentManager().findFragmentByTag(tag));
        } else {
            return null;
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        fragment = ((UkrainianCompaniesFragment) findSupportFragmentByTag("UKRAINIAN_TAB_TAG"));
    }

}
