/*
 * Runs a pick-or-capture, then crop, flow for one Activity. pickFromGallery and takePhoto start
 * activities with their own request codes. The Activity has to forward its results to
 * handleActivityResult. That method sends a successful pick or capture to the Crop library, and it
 * passes a successful crop or REQUEST_CHOOSE result to the IntentCallback. lastRequestCode
 * remembers the previous request, so a crop that returns RESULT_CONTINUE can restart the same
 * source.
 */
package com.prirator.alwaysshow.support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.soundcloud.android.crop.Crop;
import com.prirator.alwaysshow.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoPicker {
    /**
     * These request codes must differ from Crop.REQUEST_CROP so that handleActivityResult can tell
     * the results apart.
     */
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_TAKE = 2;
    private static final int REQUEST_CHOOSE = 3;
    // Crop result asking to restart the previous pick or capture
    private static final int RESULT_CONTINUE = 2;

    /**
     * Starts at -1, which matches no request code, so RESULT_CONTINUE does nothing before a first
     * pick or capture.
     */
    private int lastRequestCode = -1;
    private IntentCallback listener;
    private int aspectX;
    private int aspectY;
    /**
     * Set by takePhoto and read when the camera returns, because the camera writes to the
     * EXTRA_OUTPUT location and its result may carry no data URI.
     */
    private Uri imageUri;
    private Activity activity;

    public PhotoPicker(Activity activity, IntentCallback listener) {
        this.activity = activity;
        this.listener = listener;
        aspectX = this.activity.getResources().getInteger(R.integer.crop_pic_image_upload_aspect_x);
        // The crop aspect ratio comes from integer resources.
        aspectY = this.activity.getResources().getInteger(R.integer.crop_pic_image_upload_aspect_y);
    }

    private void handleResult(Intent result) {
        Bundle extras = result.getExtras();
        // A result without extras, or with no listener, is dropped silently.
        if ((extras != null) && (listener != null)) {
            listener.onIntentReceived(result);
        }
    }

    private void startCrop(Uri source) {
        // Every crop writes to the same "cropped" file in the cache directory, overwriting the
        // previous one.
        Uri destination = Uri.fromFile(new File(activity.getCacheDir(), "cropped"));
        Crop.of(source, destination)
                .asSquare()
                .withAspect(aspectX, aspectY)
                .start(activity);
    }

    private File createImageFile() {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "IMG_" + timeStamp + ".jpg";
        return new File(Environment.getExternalStorageDirectory(), imageFileName);
    }

    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Stored before launching so the camera result can be cropped from this URI.
        imageUri = Uri.fromFile(createImageFile());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        activity.startActivityForResult(intent, REQUEST_TAKE);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent result) {
        // Cancelled results and unlisted result codes end their branch without action, but
        // lastRequestCode is still updated afterwards.
        if (requestCode == REQUEST_PICK) {
            if (resultCode == Activity.RESULT_CANCELED) {
                return;
            } else if (resultCode == Activity.RESULT_OK) {
                startCrop(result.getData());
            }
        } else if (requestCode == REQUEST_TAKE) {
            if (resultCode == Activity.RESULT_CANCELED) {
                return;
            } else if (resultCode == Activity.RESULT_OK) {
                startCrop(imageUri);
            }
        } else if (requestCode == REQUEST_CHOOSE) {
            if (resultCode == Activity.RESULT_CANCELED) {
                return;
            } else if (resultCode == Activity.RESULT_OK) {
                handleResult(result);
            }
        } else if (requestCode == Crop.REQUEST_CROP) {
            if (resultCode == Activity.RESULT_OK) {
                handleResult(result);
            } else if (resultCode == Crop.RESULT_ERROR) {
                Toast.makeText(activity, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
            } else if (resultCode == RESULT_CONTINUE) {
                // lastRequestCode still holds the request made before the crop, because the crop's
                // own code is stored only after this block.
                if (lastRequestCode == REQUEST_PICK) {
                    pickFromGallery();
                } else if (lastRequestCode == REQUEST_TAKE) {
                    takePhoto();
                }
            }
        }
        // Recorded for every result, including cancels and crops.
        lastRequestCode = requestCode;
    }

    public void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_PICK);
    }
}
