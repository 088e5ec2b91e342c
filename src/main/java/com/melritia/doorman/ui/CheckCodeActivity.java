/*
 * Shows a front-camera code scanner that hands the first decoded text back to the caller and
 * closes itself after a 30-second countdown unless a code is read or a button is pressed first.
 * The permission check runs once, on the first window focus gain. A grant leads to startScanner,
 * which builds the CameraScan on first use and starts the countdown. A denial shows a dialog whose
 * message 1 asks again. The caller gets RESULT_CODE_SCANNED with the text under
 * EXTRA_FROM_SCAN_CODE, or RESULT_CODE_TO_INPUT_CODE with an empty intent; the close button and
 * the timer finish without calling setResult.
 */
package com.melritia.doorman.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.view.PreviewView;

import com.melritia.doorman.BaseActivity;
import com.melritia.doorman.R;
import com.melritia.doorman.service.BaseService;

import unnamed.CloseCountDownTimer;
import androidx.core.app.ActivityCompat;
import unnamed.ClickUtils;
import androidx.core.content.ContextCompat;
import com.king.zxing.analyze.MultiFormatAnalyzer;
import com.google.zxing.Result;
import unnamed.RatioCameraConfig;
import com.king.zxing.CameraScan;
import com.king.zxing.DecodeConfig;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.DefaultCameraScan;

public class CheckCodeActivity extends BaseActivity  implements View.OnClickListener, CameraScan.OnScanResultCallback {

    /**
     * Null until the first startScanner call, and reused after that.
     */
    public CameraScan cameraScan;
    public PreviewView previewView;

    /**
     * Null until the first startScanner call; each call replaces it with a new timer, so the field
     * holds the newest one.
     */
    public CloseCountDownTimer countdownTimer;
    public static final String TAG = CheckCodeActivity.class
            .getSimpleName();
    /**
     * Matched in onRequestPermissionsResult to pick out the answer to the camera request.
     */
    public static final int REQUEST_CAMERA_PERMISSION = 800;
    public static final String EXTRA_FROM_SCAN_CODE="fromScanCode";
    public static final int RESULT_CODE_SCANNED=100;
    public static final int RESULT_CODE_TO_INPUT_CODE=101;
    public Button closeButton;

    /**
     * Only the first call configures decoding: full-area scanning with default hints, a
     * RatioCameraConfig built with 720 and forced to the front lens, a beep and auto zoom. Later
     * calls just restart the camera. Every call creates and starts a new countdown.
     */
    private void startScanner() {
        if (cameraScan == null) {
            DecodeConfig decodeConfig = new DecodeConfig();
            decodeConfig.setHints(DecodeFormatManager.DEFAULT_HINTS).setFullAreaScan(true);
            RatioCameraConfig ratio = new RatioCameraConfig(this, 720) {
                @NonNull
                @Override
                public CameraSelector buildCameraSelector(@NonNull CameraSelector.Builder builder) {
                    return new CameraSelector.Builder()
                            .requireLensFacing(CameraSelector.LENS_FACING_FRONT)
                            .build();
                }
            };
            cameraScan = new DefaultCameraScan(this, previewView);
            cameraScan.setOnScanResultCallback(this)
                    .setAnalyzer(new MultiFormatAnalyzer(decodeConfig))
                    .setPlayBeep(true)
                    .setCameraConfig(ratio)
                    .setNeedAutoZoom(true)
                    .startCamera();
        } else {
            cameraScan.startCamera();
        }
        // Closes the screen after 30 seconds, updating the button text every second
        countdownTimer = new CloseCountDownTimer(30000, 1000) {

            @Override
            public void onTick(long millisUntilFinished, int percentage) {
                // Integer division turns 29999 ms into 29, so the label counts down in whole
                // seconds from the 30 set in onCreate.
                closeButton.setText(getString(R.string.close_delay_time,millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                finish();
            }
        };
        countdownTimer.start();
    }

    public static CheckCodeActivity newInstance() {
        return new CheckCodeActivity();
    }

    /**
     * setResult must come before finish so the caller receives the code and the scanned text.
     */
    private void  returnScanResult(String qrText){
        Intent intent=new Intent();
        intent.putExtra(EXTRA_FROM_SCAN_CODE,qrText);
        setResult(RESULT_CODE_SCANNED,intent);
        finish();
    }

    @Override
    public boolean onScanResultCallback(Result result ) {
        // Turns analysis off before the result is returned and the activity finishes.
        cameraScan.setAnalyzeImage(false);
        returnScanResult(result.getText());
        return true;
    }

    @Override
    public void onScanResultFailure() {
        // A frame without a code needs nothing; analysis goes on with the next frame.
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // A click that ClickUtils.isFastClick reports as too quick is dropped with no effect.
        if(ClickUtils.isFastClick()){
            return;
        }
        switch (v.getId()){
            case R.id.close_dialog:
                // Finishes without calling setResult, the same as when the timer runs out.
                finish();
                break;
            case R.id.to_input_code_bt:
                // Tells the caller to switch to manual code entry instead of scanning.
                setResult(RESULT_CODE_TO_INPUT_CODE,new Intent());
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseService.register(this,TAG);
        setContentView(R.layout.activity_check_code);
        previewView=findViewById(R.id.previewView);
        closeButton=findViewById(R.id.close_dialog);


        // Shows the starting 30 before any countdown exists, matching the 30000 ms timer created
        // in startScanner.
        closeButton.setText(getString(R.string.close_delay_time,30));
        closeButton.setOnClickListener(this);
        findViewById(R.id.to_input_code_bt).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // Stays null if permission never led to startScanner.
        if (cameraScan!= null) {
            cameraScan.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The countdown is cancelled here; onResume restarts it with the camera.
        if (cameraScan!= null) {
            cameraScan.stopCamera();
        }
        if (countdownTimer!= null) {
            countdownTimer.cancel();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (REQUEST_CAMERA_PERMISSION == requestCode) {
            // An empty grantResults array counts as a denial and shows the dialog.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScanner();
            } else {
                ClickUtils.showDialog(this,getResources().getString(R.string.dialog_tip_warning),
                        getResources().getString(R.string.check_code_permission_tip), null, 2, null, null, new Handler(Looper.getMainLooper()) {
                            @Override
                            public void dispatchMessage(@NonNull Message msg) {
                                // Message 1 asks for the camera permission again
                                switch (msg.what) {
                                    case 1:
                                        checkCameraPermission();
                                        break;
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The scanner is null until permission is granted; its first start happens in
        // startScanner.
        if (null != cameraScan)
        cameraScan.startCamera();
        if (null != countdownTimer) {
            countdownTimer.start();
        }
    }

    /**
     * Ensures only the first focus gain calls checkCameraPermission, so closing the permission
     * prompt or the dialog does not trigger another request by itself.
     */
    public boolean permissionRequested =false;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(!permissionRequested&&hasFocus) {
            permissionRequested =true;
            checkCameraPermission();
        }
    }

    /**
     * Before API 23, or when permission is already granted, goes straight to startScanner.
     * Otherwise the answer arrives in onRequestPermissionsResult under REQUEST_CAMERA_PERMISSION.
     */
    private void checkCameraPermission(){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            } else {
                startScanner();
            }
    }
}
