package com.cytavel.userbundle.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.cytavel.bike.R;
import com.cytavel.common.log.Logger;

import java.io.File;

/**
 * Lets the user pick a photo from the gallery or take one with the camera.
 */
public class PhotoUtils {

    /**
     * Opens one chooser of the gallery and the camera for the request code. The camera writes to
     * a new file in the app's pictures folder; its file uri is returned (null when the file could
     * not be made), since a camera may answer without data.
     */
    public static Uri openImageChooser(Context context, int requestCode) {
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setType("image/*");

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri photoUri = null;
        try {
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // createTempFile adds its own random part to the timestamp prefix, so two calls in one
            // millisecond still get different files.
            photoUri = Uri.fromFile(File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", dir));
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        } catch (Exception e) {
            Logger.e("create image file error!", e);
        }

        Intent chooser = Intent.createChooser(pickIntent, context.getString(R.string.title_select_image));
        // The camera is offered next to the gallery pickers in the same chooser.
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent});
        ((Activity) context).startActivityForResult(chooser, requestCode);
        return photoUri;
    }
}
