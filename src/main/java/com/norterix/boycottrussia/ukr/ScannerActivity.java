/*
 * Makes a ZXingScannerView the whole screen and ties its camera to the resumed state: the camera
 * starts on resume and stops on pause. The first decode ends the activity.
 */
package com.norterix.boycottrussia.ukr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.androidannotations.annotations.EActivity;

/**
 * Shows the camera and finishes with the first barcode it decodes, in the extra SCAN_RESULT. Back
 * finishes it with RESULT_CANCELED.
 */
@EActivity
public class ScannerActivity extends Activity implements ZXingScannerView.ResultHandler {

    protected ZXingScannerView scannerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scannerView = new ZXingScannerView(this);
        setContentView(scannerView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set on every resume before the camera starts, so decodes after a pause
        // still reach handleResult.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping in onPause releases the camera whenever the screen leaves the foreground,
        // including on the way to finish.
        scannerView.stopCamera();
    }

    @Override
    public void handleResult(Result result) {
        // Only the decoded text goes back; the barcode format in the Result is dropped.
        setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", result.getText()));
        finish();
    }
}
