/*
 * Bridges a WebView file chooser to a bottom dialog that offers camera or gallery, then delivers
 * the resulting Uri through whichever pending callback is set. The caller stores filePathCallback
 * or filePathsCallback, calls openChooser and forwards the activity's results to onResult. The
 * clearOnDismiss flag decides whether dismissing the dialog answers the pending callback with
 * null. A button choice clears the flag before the dialog dismisses itself, so dismissals not
 * caused by a button, such as touching outside, answer with null. Each callback is set to null
 * right after it is answered.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;

public class WebImageChooser {

    /**
     * Single shared instance; its callback and Uri fields carry state between openChooser,
     * openCamera and onResult.
     */
    public static class Holder {
        public static final WebImageChooser INSTANCE = new WebImageChooser();
    }

    public ValueCallback<Uri> filePathCallback;
    public ValueCallback<Uri[]> filePathsCallback;
    public Uri cameraUri;
    public boolean clearOnDismiss = true;

    public void openChooser(final Activity activity) {
        Dialog dialog = BottomDialog.Holder.INSTANCE.show(activity, new BottomDialog.BottomDialogListener() {
            @Override
            public void onSelect(int result) {
                if (result == 0) {

                    // Cancel answers the callbacks itself, so the flag is cleared to stop the
                    // dismiss listener from answering them again.
                    clearOnDismiss = false;

                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    }
                    if(filePathsCallback != null){
                        filePathsCallback.onReceiveValue(null);
                        filePathsCallback = null;
                    }

                } else if (result == 1) {
                    clearOnDismiss = false;
                    Intent imageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);//取图片
                    activity.startActivityForResult(imageIntent, 2);
                } else if (result == 2) {
                    clearOnDismiss = false;
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // The permission result comes back to the activity with request code 3;
                        // openCamera is public so the activity can call it after a grant.
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 3);
                    } else {
                        openCamera(activity);
                    }


                }
            }
        });
        dialog.setOnDismissListener(dialogInterface -> {
            if (clearOnDismiss) {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
                if(filePathsCallback != null){
                    filePathsCallback.onReceiveValue(null);
                    filePathsCallback = null;
                }
            }
            // Reset so that the next dismissal clears the callbacks unless a button choice clears
            // the flag again.
            clearOnDismiss = true;
        });
        dialog.setOnKeyListener((dialogInterface, i, keyEvent) -> {
            // A key event such as Back re-arms the flag so the following dismissal answers the
            // callbacks with null; returning false leaves the key to normal dialog handling.
            clearOnDismiss = true;
            return false;
        });

        dialog.setOnShowListener(dialogInterface -> {
            clearOnDismiss = true;
            Log.e("dissJudge", clearOnDismiss + "");
        });
    }

    public void openCamera(final Activity activity) {

        Intent imageCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        File image = ImageFileHelper.getImageFile(activity.getApplicationContext());
        cameraUri = Uri.fromFile(image);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", image);
        }


        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        activity.startActivityForResult(imageCaptureIntent, 1);
    }

    // requestCode 1: camera capture, 2: gallery pick
    public void onResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 1:
                if (this.filePathsCallback != null) {
                    Uri[] results;
                    if (resultCode == Activity.RESULT_OK) {
                        // On success the returned intent is ignored because the camera wrote the
                        // image to cameraUri.
                        results = new Uri[]{cameraUri};
                    } else {
                        results = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
                    }
                    this.filePathsCallback.onReceiveValue(results);
                    this.filePathsCallback = null;
                    return;
                }
                if (this.filePathCallback == null) {
                    return;
                }
                // The single-Uri callback gets cameraUri on success and null when cancelled.
                this.filePathCallback.onReceiveValue(resultCode == Activity.RESULT_OK ? cameraUri : null);
                break;

            case 2:
                if (this.filePathsCallback != null) {
                    Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
                    this.filePathsCallback.onReceiveValue(results);
                    this.filePathsCallback = null;
                    return;
                }
                if (this.filePathCallback == null) {
                    return;
                }
                // A missing intent or a non-OK result yields null.
                Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                this.filePathCallback.onReceiveValue(result);
                break;

            default:
                return;
        }
        // Reached only after the single-Uri callback was answered; the array branches return early
        // after clearing their own callback.
        this.filePathCallback = null;
    }

}
