/*
 * Exercises the barcode screen through its views: typed codes submitted with the keyboard's search
 * action, results returned from the scanner, the scanner's own result, the scan button's reaction
 * to layout height, and Up navigation. Each test gets a fresh activity. Verdicts are read from the
 * result TextView and compared with the app's string resources.
 */
package com.norterix.boycottrussia.ukr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.NavUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BarcodeActivityTest {

    private final BarcodeActivity_ activity = Robolectric.buildActivity(BarcodeActivity_.class).setup().get();

    private String shown() {
        return ((TextView) activity.findViewById(R.id.scan_result_textview)).getText().toString();
    }

    private String field() {
        return ((EditText) activity.findViewById(R.id.manual_barcode_edittext)).getText().toString();
    }

    private String check(String code) {
        final EditText field = (EditText) activity.findViewById(R.id.manual_barcode_edittext);
        field.setText(code);
        // Calling onEditorAction with IME_ACTION_SEARCH acts like pressing the keyboard's search
        // key. The activity's editor listener runs at once, so the verdict can be read right
        // after.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return shown();
    }

    @Test
    public void typedCodesAreJudgedByTheirFirstDigitsAndBooksByTheirIsbnGroup() {
        // Goods are judged by their first digits: 482 must give Ukrainian, 460 and 469 Russian,
        // and 470 foreign.
        assertEquals(activity.getString(R.string.ok_ukrainian_goods), check("4820000000001"));
        assertEquals(activity.getString(R.string.bad_russian_goods), check("4600000000002"));
        assertEquals(activity.getString(R.string.bad_russian_goods), check("4690000000003"));
        assertEquals(activity.getString(R.string.foreign_goods), check("4700000000004"));
        // Codes starting 978 are books, judged by the group after it: 5 gives Russian, 966 and 617
        // Ukrainian, and 0 foreign.
        assertEquals(activity.getString(R.string.bad_russian_book), check("9785000000005"));
        assertEquals(activity.getString(R.string.ok_ukrainian_book), check("9789660000006"));
        assertEquals(activity.getString(R.string.ok_ukrainian_book), check("9786170000007"));
        assertEquals(activity.getString(R.string.foreign_book), check("9780000000008"));
        // The nine-digit 978000000 must be judged as foreign goods, not as a book.
        assertEquals(activity.getString(R.string.foreign_goods), check("978000000"));
        // A letter inside the code must give the number format error.
        assertEquals(activity.getString(R.string.number_format_error), check("48a0000000001"));
    }

    @Test
    public void aScannedCodeComesBackIntoTheFieldAndACancelledScanRestoresThePrompt() {
        activity.findViewById(R.id.go_to_scan_button).performClick();
        final Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScannerActivity_.class.getName(), scan.getComponent().getClassName());
        // receiveResult delivers the result to onActivityResult as if the scanner had finished;
        // the spaces around the code must be gone from the field.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", " 4820000000001 "));
        assertEquals("4820000000001", field());
        assertEquals(activity.getString(R.string.ok_ukrainian_goods), shown());
        // A cancelled scan with no data must clear the field and restore the prompt, even after an
        // earlier result.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_CANCELED, null);
        assertEquals("", field());
        assertEquals(activity.getString(R.string.scanning_prompt), shown());
    }

    @Test
    public void theScannerFinishesWithTheDecodedCode() {
        final ScannerActivity_ scanner = Robolectric.buildActivity(ScannerActivity_.class).setup().get();
        // The two nulls are the raw bytes and result points, which handleResult never reads.
        scanner.handleResult(new Result("4820000000001", null, null, BarcodeFormat.EAN_13));
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("4820000000001", shadowOf(scanner).getResultIntent().getStringExtra("SCAN_RESULT"));
    }

    @Test
    public void theScanButtonHidesWhileTheScreenShrinksAndShowsWhenItGrows() {
        final View layout = activity.findViewById(R.id.barcode_activity_rel_layout);
        final View button = activity.findViewById(R.id.go_to_scan_button);
        // Laying the view out 200 px shorter fires onSizeChanged with a smaller height. The button
        // must become INVISIBLE, not GONE.
        layout.layout(0, 0, layout.getWidth(), layout.getHeight() - 200);
        assertEquals(View.INVISIBLE, button.getVisibility());
        // getHeight now returns the shrunk height H-200, so adding 200 restores H and counts as
        // growth.
        layout.layout(0, 0, layout.getWidth(), layout.getHeight() + 200);
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    /**
     * Robolectric's task manager ignores navigateUpTo, so the test stops at the handled item and the
     * parent that Up goes to.
     */
    @Test
    public void upGoesToTheList() {
        // clickMenuItem returns whether the item was handled; android.R.id.home is the action
        // bar's Up item.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
        // getParentActivityIntent reads the parent declared for this activity, which must be the
        // list screen's generated class.
        assertEquals(CompanyListActivity_.class.getName(), NavUtils.getParentActivityIntent(activity).getComponent().getClassName());
    }
}
