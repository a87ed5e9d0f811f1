/*
 * Runs the company list screen end to end under Robolectric. The server is a temporary folder of
 * JSON files whose path is set in the parse.server system property. Each test copies the two data
 * files in, clears any Facebook session and builds the activity. Helpers then wait on the looper
 * for asynchronous loads, render the list adapter as text and search the view tree. Tests rewrite,
 * delete or move the files to drive refresh, the error dialog and the toast.
 */
package com.norterix.boycottrussia.ukr.Fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.LoginActivity;
import com.facebook.Session;
import com.facebook.model.OpenGraphObject;
import com.norterix.boycottrussia.ukr.Adapters.FilterableAdapter;
import com.norterix.boycottrussia.ukr.Adapters.RussianListHeader;
import com.norterix.boycottrussia.ukr.Adapters.UkrainianCompaniesListItem;
import com.norterix.boycottrussia.ukr.Category;
import com.norterix.boycottrussia.ukr.Companies.Company;
import com.norterix.boycottrussia.ukr.CompanyListActivity_;
import com.norterix.boycottrussia.ukr.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The list screen as a user runs it, with the Parse stand-in's data copied to a server folder of
 * the test's own.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyListTest {

    /**
     * TemporaryFolder deletes everything after each test, so edits to the server files never reach
     * the next test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File server;
    /**
     * Rebuilt in start for each test, after the folder and property exist.
     */
    private CompanyListActivity_ activity;

    @Before
    public void start() throws Exception {
        server = folder.newFolder("parse");
        for (String name : new String[]{"RussianCompany.json", "UkrainianCompany.json"}) {
            // The source path is relative to the working directory; a missing file makes
            // Files.copy throw, which fails setup.
            Files.copy(Paths.get("stubs/parse", name), server.toPath().resolve(name));
        }
        // A system property is global to the JVM, so it is cleared in stop and each activity sees
        // only its own test's folder.
        System.setProperty("parse.server", server.getPath());
        // Each test starts with no active session, whatever an earlier test opened.
        Session.setActiveSession(null);
        activity = Robolectric.buildActivity(CompanyListActivity_.class).setup().get();
    }

    @After
    public void stop() {
        System.clearProperty("parse.server");
        // Assumes an active session exists by now, since start set it to null. The call also wipes
        // the token that the opened-session test created.
        Session.getActiveSession().closeAndClearTokenInformation();
    }

    /**
     * Polls up to 300 times, each a 10 ms real sleep plus 10 ms of main-looper time, for about 3 s
     * in all. The final assert fails the test if the condition is still false.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(condition.getAsBoolean());
    }

    private AbstractFragment loaded() throws InterruptedException {
        // Both must hold: the action bar has tabs and the fragment in view has its categories.
        waitFor(() -> activity.getSupportActionBar().getTabCount() > 0 && activity.getFragment().categories != null);
        return activity.getFragment();
    }

    private AbstractFragment skip() throws InterruptedException {
        // Skipping login removes the panel and starts the load; loaded then waits until the data
        // is in.
        activity.findViewById(R.id.skip_login_button).performClick();
        return loaded();
    }

    /**
     * The groups and brands that the list shows; "+" marks an expanded group.
     */
    private static String shown(AbstractFragment fragment) {
        final FilterableAdapter adapter = fragment.getAdapter();
        final StringBuilder text = new StringBuilder();
        for (int group = 0; group < adapter.getGroupCount(); group++) {
            // The casts assume groups are Category and children are Company; anything else throws
            // ClassCastException.
            text.append(((Category) adapter.getGroup(group)).getName());
            // Expansion is read from the ExpandableListView, not the adapter. An expanded Food
            // group with brands A and B renders as "Food+: A B; ".
            text.append(fragment.getExpListView().isGroupExpanded(group) ? "+:" : ":");
            for (int child = 0; child < adapter.getChildrenCount(group); child++) {
                text.append(' ').append(((Company) adapter.getChild(group, child)).getName());
            }
            text.append("; ");
        }
        return text.toString();
    }

    /**
     * Depth-first search, parent before children. Returns the first view of type T that passes the
     * test, or null if none does.
     */
    private static <T extends View> T find(View view, Class<T> type, Predicate<T> test) {
        if (type.isInstance(view) && test.test(type.cast(view))) {
            return type.cast(view);
        }
        // The instanceof check in the loop condition ends the loop at once for a plain View.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            final T found = find(((ViewGroup) view).getChildAt(i), type, test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static RussianListHeader header(View list, String category) {
        // Matches a Russian group header by the text of its name view. Returns null until the list
        // has drawn that header.
        return find(list, RussianListHeader.class, header -> category.contentEquals(((TextView) header.findViewById(R.id.russian_group_view_name)).getText()));
    }

    private String nextStartedActivity() {
        // Throws NullPointerException if nothing was started, so it is called only after an action
        // that must start an activity.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startShowsLoginPanelAndSkipShowsBothTabsWithRussianBrandsSorted() throws Exception {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_button).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.list_activity_adview).getVisibility());
        final AbstractFragment russian = skip();
        // Null from findViewById means the panel was removed from the hierarchy, not just hidden.
        assertNull(activity.findViewById(R.id.login_button));
        assertEquals(2, activity.getSupportActionBar().getTabCount());
        assertEquals("Russian", activity.getSupportActionBar().getTabAt(0).getText());
        assertEquals("Ukrainian", activity.getSupportActionBar().getTabAt(1).getText());
        // Categories, and the brands inside each category, must be in alphabetical order, and no
        // group is expanded at first.
        assertEquals("Cosmetics: Faberlic; Drinks: Baltika Ochakovo; Food: Alyonka Morozko; ", shown(russian));
    }

    @Test
    public void anOpenedFacebookSessionShowsTheTabs() throws Exception {
        // Opening a session with a test-user token, without pressing skip, must be enough to
        // remove the panel and load the tabs.
        Session.getActiveSession().open(AccessToken.createFromExistingAccessToken("token", null, null, AccessTokenSource.TEST_USER, null), null);
        loaded();
        assertNull(activity.findViewById(R.id.login_button));
        assertEquals(2, activity.getSupportActionBar().getTabCount());
    }

    @Test
    public void loginButtonStartsFacebookLoginAndACancelledLoginOrRefreshKeepsThePanel() {
        // Refresh before login must not remove the panel, and a cancelled login must keep it
        // visible.
        shadowOf(activity).clickMenuItem(R.id.menu_item_refresh);
        activity.findViewById(R.id.login_button).performClick();
        final Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        shadowOf(activity).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.login_button).getVisibility());
    }

    @Test
    public void searchFiltersByPartOfANameAndEmptyTextRestoresAll() throws Exception {
        final AbstractFragment russian = skip();
        find(activity.getWindow().getDecorView(), TextView.class, view -> "Search".contentEquals(view.getText())).performClick();
        final SearchView searchView = find(activity.getWindow().getDecorView(), SearchView.class, view -> true);
        // Matching is by part of the name, ignoring case: "KA" must keep one brand each in Drinks
        // and Food, drop Cosmetics and expand the groups that remain. With submit false, only the
        // text-change listener fires.
        searchView.setQuery("KA", false);
        assertEquals("Drinks+: Baltika; Food+: Alyonka; ", shown(russian));
        searchView.setQuery("", false);
        // An empty query must bring back every group and brand, collapsed again.
        assertEquals("Cosmetics: Faberlic; Drinks: Baltika Ochakovo; Food: Alyonka Morozko; ", shown(russian));
    }

    @Test
    public void alternativeOpensUkrainianBrandsWithTheCategoryExpandedAndLikeStartsLogin() throws Exception {
        final AbstractFragment russian = skip();
        // The header is drawn only after the load, so the test waits for it before clicking.
        waitFor(() -> header(russian.getView(), "Food") != null);
        header(russian.getView(), "Food").alternativeLayout.performClick();
        final UkrainianCompaniesFragment ukrainian = (UkrainianCompaniesFragment) loaded();
        // Tab 1 is Ukrainian, and only Food, the category of the clicked header, is expanded.
        assertEquals(1, activity.getSupportActionBar().getSelectedNavigationIndex());
        assertEquals("Cosmetics: Elfa; Drinks: Morshynska Obolon; Food+: Galicia Roshen; ", shown(ukrainian));

        // Collapsed groups show no items, so the first item found is the first brand of the
        // expanded Food group.
        waitFor(() -> find(ukrainian.getView(), UkrainianCompaniesListItem.class, view -> true) != null);
        find(ukrainian.getView(), UkrainianCompaniesListItem.class, view -> true).findViewById(R.id.ukrainian_company_like_imageview).performClick();
        // With no session, the like is held in pendingAction and login starts; the brand object's
        // title must be that first Food brand's name.
        assertEquals("Galicia", ukrainian.pendingAction.getPropertyAs("brand", OpenGraphObject.class).getTitle());
        assertEquals(LoginActivity.class.getName(), nextStartedActivity());
    }

    @Test
    public void refreshShowsDataChangedOnTheServer() throws Exception {
        final AbstractFragment russian = skip();
        // The file is rewritten to one brand in a new category; the test polls until the adapter
        // shows exactly that group after refresh.
        Files.write(server.toPath().resolve("RussianCompany.json"), "[{\"name\": \"Aeroflot\", \"category\": \"Travel\"}]".getBytes());
        shadowOf(activity).clickMenuItem(R.id.menu_item_refresh);
        waitFor(() -> shown(russian).equals("Travel: Aeroflot; "));
    }

    @Test
    public void noServerGivesTheSettingsDialogAndBackFromSettingsLoads() throws Exception {
        final File moved = new File(folder.getRoot(), "moved");
        // With the folder moved away, loading must fail with the no-connection dialog.
        server.renameTo(moved);
        activity.findViewById(R.id.skip_login_button).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.no_connection), shadowOf(dialog).getMessage());
        // The folder is moved back before the dialog's button is clicked, so the load after
        // returning from settings finds the data.
        moved.renameTo(server);
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // idle runs the work the click posted, so the settings intent is started before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        final Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_SETTINGS, settings.getAction());
        // A result of code 0, which is RESULT_CANCELED, with no data must still trigger a reload.
        shadowOf(activity).receiveResult(settings, 0, null);
        assertEquals("Cosmetics: Faberlic; Drinks: Baltika Ochakovo; Food: Alyonka Morozko; ", shown(loaded()));
    }

    @Test
    public void cancelInTheSettingsDialogEndsTheActivity() throws Exception {
        // Losing one of the two files also gives the dialog; its positive button must finish the
        // activity.
        new File(server, "RussianCompany.json").delete();
        activity.findViewById(R.id.skip_login_button).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBrokenServerFileGivesAToast() throws Exception {
        // A truncated JSON file must give the cannot-load toast and no dialog, so bad data is told
        // apart from no connection.
        Files.write(server.toPath().resolve("RussianCompany.json"), "[{".getBytes());
        activity.findViewById(R.id.skip_login_button).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.cannot_load_json), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void infoShowsTheInfoDialog() {
        shadowOf(activity).clickMenuItem(R.id.menu_item_info);
        assertEquals(activity.getString(R.string.info_dialog_content), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
