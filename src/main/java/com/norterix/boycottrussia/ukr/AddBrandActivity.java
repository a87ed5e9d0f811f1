/*
 * Lets the user propose a brand by mail. Two text fields and an origin radio group are validated
 * and formatted into a message body, which sendEmail wraps in a send intent addressed to a
 * string-resource receiver and opens through a chooser. A banner ad is requested once the views
 * are bound, and its listener only records in adNotLoaded whether loading succeeded.
 */
package com.norterix.boycottrussia.ukr;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.add_brand_activity)
public class AddBrandActivity extends TrackerActivity
{

  @StringRes(R.string.log_key)
  protected String logKey;

  @StringRes(R.string.add_brand_message_to)
  protected String messageReceiver;

  @StringRes(R.string.add_brand_message_title)
  protected String messageTitle;

  @ViewById(R.id.add_brand_activity_adview)
  protected AdView adView;

  @ViewById(R.id.add_brand_name_edittext)
  protected EditText nameEditText;

  @ViewById(R.id.add_brand_category_edittext)
  protected EditText categoryEditText;

  @ViewById(R.id.add_brand_origin_radiogroup)
  protected RadioGroup radioGroup;

  @ViewById(R.id.ukrainian_origin_radiobutton)
  protected RadioButton ukrainianRadioButton;

  @ViewById(R.id.russian_origin_radiobutton)
  protected RadioButton russianRadioButton;

  @StringRes(R.string.ukraine)
  protected String ukrainianOrigin;

  @StringRes(R.string.russia)
  protected String russianOrigin;

  @StringRes(R.string.brand_name_prefix)
  protected String namePrefix;

  @StringRes(R.string.brand_category_prefix)
  protected String categoryPrefix;

  @StringRes(R.string.origin_prefix)
  protected String originPrefix;

  @StringRes(R.string.please_fill_all_fields)
  protected String pleaseFillAllFields;

  private static final int REQUEST_ID_SEND_MESSAGE = 1;

  /**
   * Starts true and becomes false only in the ad listener's onAdLoaded callback; a failed load
   * sets it back to true.
   */
  protected boolean adNotLoaded = true;


  @AfterViews
  protected void createActivity()
  {
    loadAd();
    // Clearing before checking leaves exactly one button selected, so Russian origin is the preset
    // choice each time the views are bound.
    radioGroup.clearCheck();
    radioGroup.check(R.id.russian_origin_radiobutton);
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
        Log.e(logKey, "CompanyListActivity: ad failed to load");
        adNotLoaded = true;
      }


      @Override
      public void onAdLoaded()
      {
        super.onAdLoaded();
        Log.e(logKey, "CompanyListActivity: ad loaded");
        adNotLoaded = false;
      }
    });
    // Loading is asynchronous; the listener is attached before this call so the outcome of this
    // request reaches it.
    adView.loadAd(adRequest);
  }


  @Click(R.id.add_brand_send_message)
  protected void sendMessage()
  {
    // Both fields must contain something besides whitespace; the message below still uses the
    // untrimmed text.
    if (nameEditText.getText().toString().trim().length() != 0 && categoryEditText.getText().toString().trim().length() != 0)
    {
      // For name Foo and category Milk with Russian checked, the body is namePrefix: Foo, a
      // newline, categoryPrefix: Milk, a newline, then originPrefix: russianOrigin with no
      // trailing newline.
      String message = this.namePrefix + ": " + nameEditText.getText().toString() + "\n" + categoryPrefix + ": " + categoryEditText.getText().toString() + "\n";
      final int selectedId = radioGroup.getCheckedRadioButtonId();
      // If neither button is checked, getCheckedRadioButtonId returns -1, matches neither id, and
      // the body ends after the category line.
      if (selectedId == ukrainianRadioButton.getId())
      {
        message += this.originPrefix + ": " + this.ukrainianOrigin;
      }
      else if (selectedId == russianRadioButton.getId())
      {
        message += this.originPrefix + ": " + this.russianOrigin;
      }
      sendEmail(this.messageReceiver, this.messageTitle, message);
    }
    else
    {
      Toast.makeText(this, this.pleaseFillAllFields, Toast.LENGTH_SHORT).show();
    }
  }


  /**
   * Builds an ACTION_SEND intent carrying one recipient, a subject and a body as the standard
   * email extras.
   */
  private void sendEmail(String receiver, String subject, String message)
  {
    final Intent mailIntent = new Intent(Intent.ACTION_SEND);
    mailIntent.setData(Uri.parse("mailto:"));
    mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{receiver});
    mailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
    mailIntent.putExtra(Intent.EXTRA_TEXT, message);
    mailIntent.setType("message/rfc822");

    // When the package named by PackageHelper.gmailPackageName is installed, the intent is limited
    // to that app; otherwise any app that accepts the intent may handle it.
    if (PackageHelper.packageExists(this, PackageHelper.gmailPackageName))
    {
      mailIntent.setPackage(PackageHelper.gmailPackageName);
    }

    // The chooser titled Email lets the user pick among matching apps; the request code tags the
    // result of that activity.
    startActivityForResult(Intent.createChooser(mailIntent, "Email"), REQUEST_ID_SEND_MESSAGE);
  }


}
