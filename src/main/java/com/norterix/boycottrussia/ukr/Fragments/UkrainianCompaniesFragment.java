/*
 * Supplies the Ukrainian-company tab and lets the user publish an Open Graph action.
 * handleAnnounce stores the action and, until the session is open with publish_actions, asks for a
 * login or for that permission with pendingActionCallback. The callback re-enters handleAnnounce,
 * which posts once everything is in place and clears the pending action. The adapter is one
 * injected bean, refilled through setmCategoriesList on every successful load.
 */
package com.norterix.boycottrussia.ukr.Fragments;

import android.widget.Toast;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.OpenGraphAction;
import com.norterix.boycottrussia.ukr.Adapters.UkrainianExpListViewAdapter;
import com.norterix.boycottrussia.ukr.App;
import com.norterix.boycottrussia.ukr.Category;
import com.norterix.boycottrussia.ukr.Companies.UkrainianCompany;
import com.norterix.boycottrussia.ukr.R;
import com.parse.ParseQuery;

import java.util.ArrayList;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.res.StringRes;

@EFragment
public class UkrainianCompaniesFragment extends AbstractFragment<UkrainianCompany> {

    /**
     * The exact permission name looked for in the session's permissions and requested when it is
     * absent.
     */
    protected static final String PUBLISH_ACTIONS = "publish_actions";

    @Bean
    protected UkrainianExpListViewAdapter adapter;

    @StringRes(R.string.fb_post_done)
    protected String postDone;

    @StringRes(R.string.fb_post_failed)
    protected String postFailed;

    /**
     * The action that waits for a login or for the publish permission.
     */
    protected OpenGraphAction pendingAction;

    private final Session.StatusCallback pendingActionCallback = new Session.StatusCallback() {
        @Override
        public void call(Session session, SessionState state, Exception exception) {
            // Acts only while an action is pending, so a callback after posting, when
            // pendingAction is null, does nothing. A change that carries an exception leaves the
            // action pending for the next call.
            if (session.isOpened() && exception == null && pendingAction != null) {
                handleAnnounce(pendingAction);
            }
        }
    };

    @Override
    protected ParseQuery<UkrainianCompany> getQuery() {
        return App.ukrainianCompanyParseQuery;
    }

    @Override
    protected void setCategories(ArrayList<Category> categories) {
        adapter.setmCategoriesList(categories);
    }

    @Override
    public UkrainianExpListViewAdapter getAdapter() {
        return adapter;
    }

    /**
     * Also expands and selects the group of the category that findAlternative asked for.
     */
    @Override
    protected void showList() {
        super.showList();
        if (categories != null && categoryToExpand != null) {
            // The adapter returns NO_GROUP_FOUND when it holds no group for this category, and
            // then nothing is expanded.
            final int groupPosition = adapter.getGroupId(categoryToExpand);
            if (groupPosition != UkrainianExpListViewAdapter.NO_GROUP_FOUND) {
                expListView.expandGroup(groupPosition);
                expListView.setSelectedGroup(groupPosition);
            }
        }
    }

    /**
     * Publishes the action for the logged-in user, logging in or asking for the publish permission
     * first where needed. The login runs through the activity, which hands its result to the
     * session.
     */
    public void handleAnnounce(OpenGraphAction action) {
        pendingAction = action;
        final Session session = Session.getActiveSession();
        if (session == null || !session.isOpened()) {
            Session.openActiveSession(getActivity(), true, pendingActionCallback);
        } else if (!session.getPermissions().contains(PUBLISH_ACTIONS)) {
            session.requestNewPublishPermissions(new Session.NewPermissionsRequest(getActivity(), PUBLISH_ACTIONS).setCallback(pendingActionCallback));
        } else {
            // Cleared before posting, so a later session callback cannot post the same action a
            // second time.
            pendingAction = null;
            Request.newPostOpenGraphActionRequest(session, action, new Request.Callback() {
                @Override
                public void onCompleted(Response response) {
                    // Uses the app context, which stays valid even if the fragment has left its
                    // activity by the time the response arrives.
                    Toast.makeText(App.getContext(), response.getError() == null ? postDone : postFailed, Toast.LENGTH_SHORT).show();
                }
            }).executeAsync();
        }
    }
}
