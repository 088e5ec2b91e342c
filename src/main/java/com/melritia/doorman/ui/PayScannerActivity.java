/*
 * Runs a front-camera scanner that keeps decoding codes for as long as the screen is open.
 * Starting the camera depends on window focus rather than resume. Every focus gain checks the
 * camera permission and then either requests it, until a denial is recorded, or calls
 * startScanner. startScanner builds the CameraScan on first use and otherwise restarts it. onPause
 * stops the camera, the next focus gain starts it again, onDestroy releases it, and the home item
 * goes back.
 */
package com.melritia.doorman.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.view.PreviewView;

import com.melritia.doorman.BaseActivity;
import com.melritia.doorman.R;
import com.melritia.doorman.service.BaseService;

import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import com.king.zxing.analyze.MultiFormatAnalyzer;
import com.google.zxing.Result;
import unnamed.RatioCameraConfig;
import com.king.zxing.CameraScan;
import com.king.zxing.DecodeConfig;
import com.king.zxing.DecodeFormatManager;
import unnamed.ClickUtils;
import unnamed.PayScannerResultEvent;
import org.greenrobot.eventbus.EventBus;
import com.king.zxing.DefaultCameraScan;

/**
 * Continuous scanner: each decoded text is shown as a toast, handed to the pay dialog as a
 * PayScannerResultEvent, and the screen stays open for the next code.
 */
public class PayScannerActivity extends BaseActivity implements CameraScan.OnScanResultCallback {

    /**
     * Null until the first startScanner call; every later call reuses it.
     */
    public CameraScan cameraScan;
    public static final String TAG = PayScannerActivity.class
            .getSimpleName();
    public static final int REQUEST_CAMERA_PERMISSION = 800;
    /**
     * Nothing resets this once it is set, so it holds for the rest of this instance's life.
     */
    private boolean cameraPermissionDenied = false;
    public PreviewView  previewView;
    /**
     * Uses the same decoder and front-lens setup as the check-code scanner, but with no beep and
     * no countdown. A second call only restarts the camera.
     */
    private void startScanner() {
        if(null==cameraScan){
            DecodeConfig decodeConfig=new DecodeConfig();
            decodeConfig.setHints(DecodeFormatManager.DEFAULT_HINTS).setFullAreaScan(true);
            RatioCameraConfig ratio=new RatioCameraConfig(this,720){
                @NonNull
                @Override
                public CameraSelector buildCameraSelector(@NonNull CameraSelector.Builder builder) {
                    return new CameraSelector.Builder()
                            .requireLensFacing(CameraSelector.LENS_FACING_FRONT)
                            .build();
                }
            };
            cameraScan=new DefaultCameraScan(this,previewView);
            cameraScan.setOnScanResultCallback(this)
                .setAnalyzer(new MultiFormatAnalyzer(decodeConfig))
                .setCameraConfig(ratio)
                .setNeedAutoZoom(true)
                .startCamera();
        }else {
            cameraScan.startCamera();
        }
    }

    @Override
    public boolean onScanResultCallback(Result result ) {
        // Analysis is paused while the text is toasted and posted, then switched back on so the
        // same camera session goes on decoding further codes.
        cameraScan.setAnalyzeImage(false);
        showToastText(result.getText());
        // Subscribers get the raw decoded text. The activity keeps no copy and does not finish.
        EventBus.getDefault().post(new PayScannerResultEvent(result.getText()));
        cameraScan.setAnalyzeImage(true);
        return true;
    }

    @Override
    public void onScanResultFailure() {
        // A frame without a code needs nothing; analysis goes on with the next frame.
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseService.register(this,TAG);
        setContentView(R.layout.activity_pay_scanner);
        this.previewView=this.findViewById(R.id.previewView);
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        getActionBarOrNull().setDisplayHomeAsUpEnabled(true);
        getActionBarOrNull().setTitle(R.string.pay_scanner_title);
    }

    @Override
    public void onDestroy() {
        if (cameraScan!= null) {
            cameraScan.release();
        }
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A click that ClickUtils.isFastClick flags is consumed by returning true, so neither up
        // navigation nor the default handling runs.
        if(ClickUtils.isFastClick()){
            return true;
        }
        // Any item other than home falls through to the default handling.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onPause() {
        // onResume has no matching restart; the camera comes back when onWindowFocusChanged calls
        // startScanner.
        if (cameraScan!= null) {
            cameraScan.stopCamera();
        }
        super.onPause();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (REQUEST_CAMERA_PERMISSION == requestCode) {
            // Starts the camera right away; the focus gain that follows the prompt calls
            // startScanner again, which only restarts it.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScanner();
            } else {
                // A denial only shows a toast; focus coming back from the prompt does not ask again.
                cameraPermissionDenied = true;
                showToast(R.string.camera_permission_required);
            }
        }
    }



    /**
     * Adds nothing to the base class, because the camera restart is tied to window focus instead.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain, including when the permission dialog closes, so the check and
        // camera start repeat each time; after a denial the permission is not asked for again.
        if (hasFocus) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    if (!cameraPermissionDenied) {
                        // The answer arrives in onRequestPermissionsResult under
                        // REQUEST_CAMERA_PERMISSION.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                    }
                } else {
                    startScanner();
                }
            } else {
                // Granted at install before API 23
                startScanner();
            }
        }
    }

}
