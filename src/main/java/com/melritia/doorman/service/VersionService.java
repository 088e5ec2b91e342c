/*
 * Runs one APK download per start request. onStartCommand checks the two extras and sets the
 * application-wide downloading flag, and download builds the request and enqueues it on the app's
 * shared OkHttp client. The callback streams the body into a .part file, which is then renamed to
 * the final name. Every outcome is posted to the main thread, where onDownloadFinished clears the
 * flag, shows a toast, hands a finished file to install and stops the service. The flag is set
 * before the call and cleared only in onDownloadFinished, so every path out of download must reach
 * that method.
 */
package com.melritia.doorman.service;

import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.melritia.doorman.MainApplication;
import com.melritia.doorman.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import unnamed.AppUtils;
import unnamed.LogUtils;
import unnamed.ToastUtils;

/**
 * Downloads a new version of the app (started by BaseActivity's version check with the extras
 * "app_name", the file name, and "upgrade_url") into the public Download folder, then offers it to
 * the package installer and stops. app.isDownloading() is true while a download runs, which
 * BaseActivity.checkAppVersion reads as "downloading".
 */
public class VersionService extends Service {

    public static final String TAG = VersionService.class.getSimpleName();

    public static final String EXTRA_APP_NAME = "app_name";
    public static final String EXTRA_UPGRADE_URL = "upgrade_url";

    public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /**
     * OkHttp calls the enqueued callback on its own worker threads, so this handler moves the
     * result back to the main thread for the toast, the flag and stopSelf.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused, so the only way in is a start request carrying the two extras.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MainApplication app = MainApplication.getInstance();
        // A null intent gives null extras, and the blank check below then stops the service at
        // once.
        String appName = intent == null ? null : intent.getStringExtra(EXTRA_APP_NAME);
        String url = intent == null ? null : intent.getStringExtra(EXTRA_UPGRADE_URL);
        if (AppUtils.isBlank(appName) || AppUtils.isBlank(url)) {
            // stopSelf(startId) stops only if no newer start request has arrived since, so a valid
            // request queued after this one keeps the service alive.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // one download at a time
        if (app.isDownloading()) {
            // A second request while a download runs is dropped without stopSelf, because the
            // running download's onDownloadFinished stops the service.
            return START_NOT_STICKY;
        }
        app.setDownloading(true);
        download(app, url, appName);
        // With START_NOT_STICKY the request is neither redelivered nor restarted if the process
        // dies, so an interrupted download is not resumed.
        return START_NOT_STICKY;
    }

    private void download(MainApplication app, String url, String appName) {
        // The file is saved in the shared public Download folder under the app_name extra, and an
        // existing file of that name is replaced only once the new one is complete.
        File saveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }
        final File apkFile = new File(saveDir, appName);
        final File partFile = new File(saveDir, appName + ".part");
        Request request;
        try {
            // Request.Builder.url throws IllegalArgumentException for a URL that is not valid http
            // or https. That case ends like a failed download, with the flag cleared and the
            // service stopped, directly on the calling thread.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            LogUtils.logException(e);
            onDownloadFinished(null);
            return;
        }
        LogUtils.info(TAG, "download " + url + " -> " + apkFile);
        app.getHttpClient().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtils.warn(TAG, "download failed: " + e);
                mainHandler.post(() -> onDownloadFinished(null));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                File result = null;
                // try-with-resources closes the body on every path, which gives the connection
                // back to the client.
                try (ResponseBody body = response.body()) {
                    // A non-2xx code or a missing body leaves result null, so the user sees the
                    // failure toast.
                    if (response.isSuccessful() && body != null) {
                        // written beside the target first, so a broken download never looks complete
                        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(partFile)) {
                            byte[] buffer = new byte[8192];
                            int read;
                            // read returns -1 only at end of stream, and each chunk is written
                            // with its actual length.
                            while ((read = in.read(buffer)) != -1) {
                                out.write(buffer, 0, read);
                            }
                        }
                        // The earlier copy is removed first so the rename is a plain move. If
                        // renameTo still returns false, result stays null and the failure toast is
                        // shown.
                        if (apkFile.exists()) {
                            apkFile.delete();
                        }
                        if (partFile.renameTo(apkFile)) {
                            result = apkFile;
                        }
                    } else {
                        LogUtils.warn(TAG, "download failed: HTTP " + response.code());
                    }
                } catch (IOException e) {
                    LogUtils.logException(e);
                    // An IOException can only come from the copy, before apkFile is touched, so an
                    // earlier complete file survives and only the partial file is removed.
                    partFile.delete();
                }
                final File downloaded = result;
                mainHandler.post(() -> onDownloadFinished(downloaded));
            }
        });
    }

    private void onDownloadFinished(File apkFile) {
        // The flag is cleared first, on the main thread, so a start request arriving after this
        // point is accepted.
        MainApplication.getInstance().setDownloading(false);
        if (apkFile == null) {
            ToastUtils.show(R.string.text_version_download_failed);
        } else {
            ToastUtils.show(getString(R.string.text_version_download_done, apkFile.getName()));
            install(apkFile);
        }
        // Plain stopSelf ignores start ids, so the service ends here whatever requests were
        // counted while the download ran.
        stopSelf();
    }

    /**
     * Hands the file to the package installer: a FileProvider content URI from Android 7 on (file
     * URIs may not leave the app there), a file URI before.
     */
    private void install(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The activity is started from a Service context rather than an activity, so it needs a
        // new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The authority must match a provider declared as the package name plus
                // ".fileprovider". getUriForFile throws IllegalArgumentException for a file
                // outside that provider's configured paths, which the catch below handles.
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apkFile);
                // This flag lets the installer read the content URI without holding storage
                // permission itself.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apkFile);
            }
            intent.setDataAndType(uri, APK_MIME_TYPE);
            startActivity(intent);
        } catch (IllegalArgumentException | ActivityNotFoundException e) {
            // no FileProvider for the folder, or no installer
            LogUtils.logException(e);
            ToastUtils.show(getString(R.string.text_version_install_failed, apkFile.getName()));
        }
    }
}
