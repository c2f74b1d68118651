package com.cytavel.bundlelibrary.util;

import android.content.Context;
import android.widget.ImageView;

import com.cytavel.bike.R;
import com.cytavel.bundlelibrary.business.dialog.EasyBikeDialog;

/**
 * Dialogs built the same way in several places.
 */
public class DialogUtils {

    /**
     * A picture with its title and explanation, closed with "Got it".
     */
    public static void showImageDialog(Context context, String title, String message, int drawableRes) {
        ImageView image = new ImageView(context);
        image.setImageResource(drawableRes);
        new EasyBikeDialog.Builder(context).setTitle(title).setMessage(message).setContentView(image)
                .setPositiveButton(context.getString(R.string.know), null).create().show();
    }
}
