/*
 * Gives FacebookLoginFragment its view. onCreateView inflates facebook_login_fragment.
 * onViewCreated then fires this fragment's own notifier, so onViewChanged binds loginButton, hooks
 * the skip button to skip and calls afterViews. The listener is registered in onCreate while the
 * private notifier is temporarily current.
 */
package com.norterix.boycottrussia.ukr.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.widget.LoginButton;
import com.norterix.boycottrussia.ukr.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FacebookLoginFragment_
    extends FacebookLoginFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView has run, since there is no view to search yet.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        contentView_ = inflater.inflate(R.layout.facebook_login_fragment, container, false);
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        loginButton = ((LoginButton) hasViews.findViewById(R.id.login_button));
        hasViews.findViewById(R.id.skip_login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FacebookLoginFragment_.this.skip();
            }
        });
        // afterViews runs last, once loginButton is assigned, since it calls setFragment on it.
        afterViews();
    }

}
