/*
 * Prepares BarcodeActivity the same way. Before the superclass onCreate, init_ loads messages,
 * ISBN codes, colors, backgrounds and numeric code bounds from resources. Setting the
 * barcode_activity layout then binds the result views, hooks the scan button and calls
 * createActivity. The home menu item goes to goBack when the superclass does not consume it, and
 * results for request code 333 are also passed to the superclass's two-argument onActivityResult.
 */
package com.norterix.boycottrussia.ukr;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.neopixl.pixlui.components.button.Button;
import com.norterix.boycottrussia.ukr.Helpers.MyRelativeLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BarcodeActivity_
    extends BarcodeActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.barcode_activity);
    }

    /**
     * Called from onCreate before the superclass onCreate, so every value read here is already set
     * when the superclass code runs.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Resources resources_ = this.getResources();
        ZXING_SCANNING_PROMPT = resources_.getString(R.string.zxing_scanning_prompt);
        DESCRIPTION_TEXT = resources_.getString(R.string.scanning_prompt);
        BAD_RUSSIAN_BOOK = resources_.getString(R.string.bad_russian_book);
        OK_UKRAINIAN_BOOK = resources_.getString(R.string.ok_ukrainian_book);
        FOREIGN_BOOK = resources_.getString(R.string.foreign_book);
        BAD_RUSSIAN_GOODS = resources_.getString(R.string.bad_russian_goods);
        OK_UKRAINIAN_GOODS = resources_.getString(R.string.ok_ukrainian_goods);
        FOREIGN_GOODS = resources_.getString(R.string.foreign_goods);
        NUMBER_FORMAT_ERROR = resources_.getString(R.string.number_format_error);
        CAMERA_ERROR = resources_.getString(R.string.camera_absent);
        logKey = resources_.getString(R.string.log_key);
        flashKey = resources_.getString(R.string.flash_key);
        ISBN_START_CODE = resources_.getString(R.string.isbn_start_code);
        ISBN_RUSSIA_CODE = resources_.getString(R.string.isbn_russia_code);
        // getColor returns each color as a packed ARGB int, ready to use directly with views.
        BLUE = resources_.getColor(R.color.blue_color);
        YELLOW = resources_.getColor(R.color.yellow_color);
        RED = resources_.getColor(R.color.red_color);
        ORANGE = resources_.getColor(R.color.orange_color);
        GREEN = resources_.getColor(R.color.green_color);
        BLACK = resources_.getColor(R.color.black_color);
        ukrainianBackground = resources_.getDrawable(R.drawable.ukrainian_bg);
        russianBackground = resources_.getDrawable(R.drawable.russian_bg);
        foreignBackground = resources_.getDrawable(R.drawable.foreign_bg);
        // These numbers come from integer resources, so a length or a bound can change without
        // touching code.
        ISBN_LENGTH = resources_.getInteger(R.integer.isbn_length);
        RUSSIAN_CODE_MIN = resources_.getInteger(R.integer.russian_code_min);
        RUSSIAN_CODE_MAX = resources_.getInteger(R.integer.russian_code_max);
        UKRAINIAN_CODE = resources_.getInteger(R.integer.ukrainian_code);
        // Read as a string array, so this setting can hold several codes, unlike the single
        // ISBN_RUSSIA_CODE string.
        ISBN_UKRAINE_CODES = resources_.getStringArray(R.array.isbn_ukraine_codes);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        adView = ((AdView) hasViews.findViewById(R.id.barcode_activity_adview));
        scanResultTextView = ((TextView) hasViews.findViewById(R.id.scan_result_textview));
        manualBarcodeEditText = ((EditText) hasViews.findViewById(R.id.manual_barcode_edittext));
        mainLayout = ((MyRelativeLayout) hasViews.findViewById(R.id.barcode_activity_rel_layout));
        goToScanButton = ((Button) hasViews.findViewById(R.id.go_to_scan_button));
        // The field is assigned first and then given its listener, so a click can only reach scan
        // once the button is bound.
        goToScanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BarcodeActivity_.this.scan();
            }
        });
        createActivity();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass gets the first chance at every item. Only items it leaves unhandled reach
        // the home check.
        if (super.onOptionsItemSelected(item)) {
            return true;
        }
        // android.R.id.home is the action bar's up item. The method returns whatever goBack
        // returns.
        if (item.getItemId() == android.R.id.home) {
            return goBack();
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass three-argument handler always runs. Only request code 333 also goes to
        // the overload that takes the data before the result code.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 333) {
            onActivityResult(data, resultCode);
        }
    }

}
