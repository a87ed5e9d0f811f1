/*
 * Classifies a product or book barcode by country of origin and shows a colored verdict. A code
 * arrives either typed into the text field and confirmed with the keyboard's search action, or
 * from ScannerActivity_ through onActivityResult; both paths end in checkBarcode, which picks a
 * message, text color and background from resources. Book codes are recognized by length and
 * prefix and judged by the characters after the prefix, other codes by their first three digits
 * read as a number. A banner ad is requested when the views are bound and again on each resume
 * while the static adNotLoaded flag says no ad has loaded.
 */
package com.norterix.boycottrussia.ukr;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.neopixl.pixlui.components.button.Button;
import com.norterix.boycottrussia.ukr.Helpers.MyRelativeLayout;
import com.norterix.boycottrussia.ukr.Helpers.OnSizeChangedListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.DrawableRes;
import org.androidannotations.annotations.res.IntegerRes;
import org.androidannotations.annotations.res.StringArrayRes;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.barcode_activity)
public class BarcodeActivity extends TrackerActivity
{
  // result constants
  @StringRes(R.string.zxing_scanning_prompt)
  protected String ZXING_SCANNING_PROMPT;
  @StringRes(R.string.scanning_prompt)
  protected String DESCRIPTION_TEXT;
  @StringRes(R.string.bad_russian_book)
  protected String BAD_RUSSIAN_BOOK;
  @StringRes(R.string.ok_ukrainian_book)
  protected String OK_UKRAINIAN_BOOK;
  @StringRes(R.string.foreign_book)
  protected String FOREIGN_BOOK;
  @StringRes(R.string.bad_russian_goods)
  protected String BAD_RUSSIAN_GOODS;
  @StringRes(R.string.ok_ukrainian_goods)
  protected String OK_UKRAINIAN_GOODS;
  @StringRes(R.string.foreign_goods)
  protected String FOREIGN_GOODS;
  @StringRes(R.string.number_format_error)
  protected String NUMBER_FORMAT_ERROR;
  @StringRes(R.string.camera_absent)
  protected String CAMERA_ERROR;
  @StringRes(R.string.log_key)
  protected String logKey;
  @StringRes(R.string.flash_key)
  protected String flashKey;
  /**
   * Static, so the flag is shared by every instance of this activity; it drives the retry in
   * onResume.
   */
  protected static boolean adNotLoaded = true;

  // result colors
  @ColorRes(R.color.blue_color)
  protected int BLUE;
  @ColorRes(R.color.yellow_color)
  protected int YELLOW;
  @ColorRes(R.color.red_color)
  protected int RED;
  @ColorRes(R.color.orange_color)
  protected int ORANGE;
  @ColorRes(R.color.green_color)
  protected int GREEN;
  @ColorRes(R.color.black_color)
  protected int BLACK;

  @ViewById(R.id.barcode_activity_adview)
  protected AdView adView;

  // result backgrounds
  @DrawableRes(R.drawable.ukrainian_bg)
  protected Drawable ukrainianBackground;

  @DrawableRes(R.drawable.russian_bg)
  protected Drawable russianBackground;

  @DrawableRes(R.drawable.foreign_bg)
  protected Drawable foreignBackground;

  /**
   * Tags the scanner request so the annotated onActivityResult receives only that result.
   */
  private static final int SCAN_REQUEST_CODE = 333;

  @StringRes(R.string.isbn_start_code)
  protected String ISBN_START_CODE;

  @IntegerRes(R.integer.isbn_length)
  protected int ISBN_LENGTH;

  @StringRes(R.string.isbn_russia_code)
  protected String ISBN_RUSSIA_CODE;

  @StringArrayRes(R.array.isbn_ukraine_codes)
  protected String[] ISBN_UKRAINE_CODES;

  @IntegerRes(R.integer.russian_code_min)
  protected int RUSSIAN_CODE_MIN;

  @IntegerRes(R.integer.russian_code_max)
  protected int RUSSIAN_CODE_MAX;

  @IntegerRes(R.integer.ukrainian_code)
  protected int UKRAINIAN_CODE;

  @ViewById(R.id.scan_result_textview)
  protected TextView scanResultTextView;

  @ViewById(R.id.manual_barcode_edittext)
  protected EditText manualBarcodeEditText;

  @ViewById(R.id.barcode_activity_rel_layout)
  protected MyRelativeLayout mainLayout;

  @ViewById(R.id.go_to_scan_button)
  protected Button goToScanButton;


  @AfterViews
  protected void createActivity()
  {
    final ActionBar actionBar = getSupportActionBar();
    if (actionBar != null)
    {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    loadAd();

    // Shows the scanning prompt with the Ukrainian styling before any code has been checked.
    clearBarcode();

    manualBarcodeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
    {

      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
      {
        boolean handled = false;
        // Only the search action triggers a check; returning false for other actions leaves them
        // to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH)
        {
          checkBarcode(v.getText());
          handled = true;
        }
        return handled;
      }
    });

    mainLayout.setOnSizeChangedListener(new OnSizeChangedListener()
    {

      @Override
      public void onSizeIncreased()
      {
        goToScanButton.setVisibility(View.VISIBLE);
      }


      @Override
      public void onSizeDecreased()
      {
        // The layout's size callbacks toggle the scan button; INVISIBLE keeps its space, so
        // neighbouring views do not shift.
        goToScanButton.setVisibility(View.INVISIBLE);
      }
    });
  }


  protected void loadAd()
  {
    final AdRequest adRequest = new AdRequest.Builder().build();
    adView.setAdListener(new AdListener()
    {

      @Override
      public void onAdFailedToLoad(int errorCode)
      {
        super.onAdFailedToLoad(errorCode);
        Log.e(logKey, "BarcodeActivity: ad failed to load");
        // Hiding the view on failure frees its area; a later successful load makes it visible
        // again.
        adView.setVisibility(View.GONE);
        adNotLoaded = true;
      }


      @Override
      public void onAdLoaded()
      {
        super.onAdLoaded();
        Log.e(logKey, "BarcodeActivity: ad loaded successfully");
        adView.setVisibility(View.VISIBLE);
        adNotLoaded = false;
      }
    });
    adView.loadAd(adRequest);
  }


  @Override
  public void onResume()
  {
    super.onResume();
    // Each resume retries while no ad has loaded, which can include the first resume right after
    // createActivity if the initial request is still pending.
    if (adNotLoaded)
    {
      Log.e(logKey, "onResume() BarcodeActivity: ad not loaded");
      loadAd();
    }
  }


  @OptionsItem(android.R.id.home)
  public boolean goBack()
  {
    // Returns to the parent activity declared for this one; returning true marks the menu item as
    // handled.
    NavUtils.navigateUpFromSameTask(this);
    return true;
  }


  @Click(R.id.go_to_scan_button)
  public void scan()
  {
    Intent intent = new Intent(this, ScannerActivity_.class);
    startActivityForResult(intent, SCAN_REQUEST_CODE);
  }


  @OnActivityResult(SCAN_REQUEST_CODE)
  public void onActivityResult(Intent intent, int resultCode)
  {
    // Portrait orientation is requested again whenever the scanner returns, whatever the result.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    if (resultCode == RESULT_OK)
    {
      // The scanner passes the decoded text in the SCAN_RESULT extra; a null value skips the text
      // field and checkBarcode then does nothing.
      final String contents = intent.getStringExtra("SCAN_RESULT");
      if (contents != null)
      {
        manualBarcodeEditText.setText(contents.trim());
      }
      checkBarcode(contents);
    }
    else if (resultCode == RESULT_CANCELED)
    {
      // Cancelling resets the field and prompt; other result codes leave the screen as it was.
      clearBarcode();
    }
  }


  protected void checkBarcode(CharSequence text)
  {
    // Null input, or fewer than three characters after trimming, leaves the result view unchanged.
    if (text != null)
    {
      String contents = text.toString().trim();
      if (contents.length() >= 3)
      {
        // The book branch needs both the exact ISBN length and the ISBN start code as the first
        // three characters; a code with that prefix but another length falls through to the
        // numeric check.
        if (contents.length() == ISBN_LENGTH && contents.substring(0, 3).equals(ISBN_START_CODE))
        {
          // Russian is tested before Ukrainian, so a code that would match both is reported as
          // Russian.
          if (russianBook(contents))
          {
            scanResultTextView.setText(BAD_RUSSIAN_BOOK);
            scanResultTextView.setTextColor(RED);
            scanResultTextView.setBackgroundDrawable(russianBackground);
          }
          else if (ukrainianBook(contents))
          {
            scanResultTextView.setText(OK_UKRAINIAN_BOOK);
            scanResultTextView.setTextColor(YELLOW);
            scanResultTextView.setBackgroundDrawable(ukrainianBackground);
          }
          else
          {
            scanResultTextView.setText(FOREIGN_BOOK);
            scanResultTextView.setTextColor(GREEN);
            scanResultTextView.setBackgroundDrawable(foreignBackground);
          }
        }
        else
        {
          try
          {
            // Reads the first three characters as an integer: 123 from 1234567890128, and 12 from
            // a code starting with 012.
            Integer code = Integer.valueOf(contents.substring(0, 3));
            if (code == UKRAINIAN_CODE)
            {
              scanResultTextView.setText(OK_UKRAINIAN_GOODS);
              scanResultTextView.setTextColor(YELLOW);
              scanResultTextView.setBackgroundDrawable(ukrainianBackground);
            }
            else if (code >= RUSSIAN_CODE_MIN && code <= RUSSIAN_CODE_MAX)
            {
              scanResultTextView.setText(BAD_RUSSIAN_GOODS);
              scanResultTextView.setTextColor(BLUE);
              scanResultTextView.setBackgroundDrawable(russianBackground);
            }
            else
            {
              scanResultTextView.setText(FOREIGN_GOODS);
              scanResultTextView.setTextColor(ORANGE);
              scanResultTextView.setBackgroundDrawable(foreignBackground);
            }
          }
          catch (NumberFormatException nfe)
          {
            // Only the text and color change here, so the background from the previous verdict or
            // the prompt stays in place.
            scanResultTextView.setText(NUMBER_FORMAT_ERROR);
            scanResultTextView.setTextColor(BLACK);
          }
        }

      }
    }
  }


  /**
   * Resets the screen to its initial state: empty field, scanning prompt, and the same
   * yellow-on-Ukrainian styling used for Ukrainian results.
   */
  private void clearBarcode()
  {
    this.manualBarcodeEditText.setText(null);
    scanResultTextView.setText(DESCRIPTION_TEXT);
    scanResultTextView.setTextColor(YELLOW);
    scanResultTextView.setBackgroundDrawable(ukrainianBackground);
  }


  private boolean russianBook(String contents)
  {
    // Compares the single character after the three-character start code with ISBN_RUSSIA_CODE;
    // for 1234567890123 it reads 4.
    return ISBN_RUSSIA_CODE.equals(contents.substring(3, 4));
  }


  private boolean ukrainianBook(String contents)
  {
    // Compares the characters at positions 3 to 5 with each listed code and stops at the first
    // match; for 1234567890123 it reads 456.
    for (String code : ISBN_UKRAINE_CODES)
    {
      if (code.equals(contents.substring(3, 6)))
      {
        return true;
      }
    }
    return false;
  }

}
