/*
 * Shows a login button and a skip button for CompanyListActivity. Both a successful login and a
 * skip end in the activity's skipLogin. The helper is created in onCreate, and each lifecycle
 * callback below is forwarded to it after the superclass call, so it can track and restore the
 * session.
 */
package com.norterix.boycottrussia.ukr.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.LoginButton;
import com.norterix.boycottrussia.ukr.CompanyListActivity;
import com.norterix.boycottrussia.ukr.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * The login panel: Facebook's login button and a skip button. The UiLifecycleHelper keeps the
 * active session through the fragment's lifecycle; once it opens while the panel is shown, the
 * panel leaves as after skip.
 */
@EFragment(R.layout.facebook_login_fragment)
public class FacebookLoginFragment extends Fragment {

    @ViewById(R.id.login_button)
    protected LoginButton loginButton;

    protected UiLifecycleHelper uiHelper;

    /**
     * Ignores closed or failed states, and any change while the panel is not visible. skipLogin
     * therefore fires only for an opened session while the panel is on screen.
     */
    private final Session.StatusCallback callback = new Session.StatusCallback() {
        @Override
        public void call(Session session, SessionState state, Exception exception) {
            if (state.isOpened() && isVisible()) {
                ((CompanyListActivity) getActivity()).skipLogin();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uiHelper = new UiLifecycleHelper(getActivity(), callback);
        uiHelper.onCreate(savedInstanceState);
    }

    @AfterViews
    protected void afterViews() {
        // Ties the button to this fragment, so the login result arrives in this fragment's
        // onActivityResult, which forwards it to the helper.
        loginButton.setFragment(this);
    }

    @Click(R.id.skip_login_button)
    protected void skip() {
        ((CompanyListActivity) getActivity()).skipLogin();
    }

    @Override
    public void onResume() {
        super.onResume();
        uiHelper.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forward, the login result never reaches the session and the status callback
        // never sees it opened.
        uiHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        uiHelper.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uiHelper.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        uiHelper.onSaveInstanceState(outState);
    }
}
