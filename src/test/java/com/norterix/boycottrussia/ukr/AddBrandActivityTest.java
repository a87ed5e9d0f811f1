/*
 * Drives the add-brand form under Robolectric. Each test gets a freshly set-up activity, types
 * into the two text fields and clicks send, then inspects either the intent the activity started
 * or the toast it showed. A complete form must produce a chooser wrapping a mail intent, and a
 * blank field must produce only a toast.
 */
package com.norterix.boycottrussia.ukr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddBrandActivityTest {

    /**
     * This is a field initializer, and JUnit makes a new instance per test, so every test gets its
     * own activity taken through create, start and resume.
     */
    private final AddBrandActivity_ activity = Robolectric.buildActivity(AddBrandActivity_.class).setup().get();

    /**
     * Both fields are set before the click so the send handler reads them; the origin radio
     * buttons are left untouched.
     */
    private void fill(String name, String category) {
        ((EditText) activity.findViewById(R.id.add_brand_name_edittext)).setText(name);
        ((EditText) activity.findViewById(R.id.add_brand_category_edittext)).setText(category);
        activity.findViewById(R.id.add_brand_send_message).performClick();
    }

    @Test
    public void aFilledFormStartsTheMailChooserWithNameCategoryAndOrigin() {
        // Russian origin is checked by default, so the test switches to Ukrainian to prove the
        // chosen origin reaches the message.
        assertTrue(((RadioButton) activity.findViewById(R.id.russian_origin_radiobutton)).isChecked());
        activity.findViewById(R.id.ukrainian_origin_radiobutton).performClick();
        fill("Roshen", "Food");
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The expected body is three labelled lines joined by newline, with no newline at the end.
        assertEquals("Name: Roshen\nCategory: Food\nOrigin: Ukraine", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(activity.getString(R.string.add_brand_message_title), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertArrayEquals(new String[]{activity.getString(R.string.add_brand_message_to)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void anEmptyCategoryGivesTheToastAndNoMail() {
        // A category of a single space must count as not filled.
        fill("Roshen", " ");
        assertEquals(activity.getString(R.string.please_fill_all_fields), ShadowToast.getTextOfLatestToast());
        // Null means no activity was started at all, so no chooser was opened.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
