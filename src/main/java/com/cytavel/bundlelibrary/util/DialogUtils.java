/*
 * Builds dialogs through EasyBikeDialog.Builder and shows them at once, keeping no reference to
 * them. One is an image dialog whose content view is a fresh ImageView and which has a single
 * button. The other is a two-button alert that adapts the argument-less AlertMessageView listeners
 * to DialogInterface listeners.
 */
package com.cytavel.bundlelibrary.util;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageView;

import com.cytavel.bike.R;
import com.cytavel.bundlelibrary.business.dialog.EasyBikeDialog;
import com.cytavel.bundlelibrary.business.presenter.common.AlertMessageView;

/**
 * Dialogs built the same way in several places.
 */
public class DialogUtils {

    /**
     * A picture with its title and explanation, closed with "Got it".
     */
    public static void showImageDialog(Context context, String title, String message, int drawableRes) {
        // The view is made with the caller's context, so the drawable resource is resolved through
        // that context.
        ImageView image = new ImageView(context);
        image.setImageResource(drawableRes);
        // The button gets no listener of its own; its text is the R.string.know resource.
        new EasyBikeDialog.Builder(context).setTitle(title).setMessage(message).setContentView(image)
                .setPositiveButton(context.getString(R.string.know), null).create().show();
    }

    /**
     * The alert of an AlertMessageView, whatever its type: the first button is its positive one.
     */
    public static void showAlert(Context context, String title, String message, String firstBtnText, String secondBtnText,
                                 final AlertMessageView.OnFirstButtonClickListener first,
                                 final AlertMessageView.OnSecondButtonClickListener second) {
        // Each listener is wrapped only when present, and a null one is passed on as null, so a
        // wrapper never calls onClick on a missing listener.
        new EasyBikeDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(firstBtnText, first == null ? null : new DialogInterface.OnClickListener() {
                    // The dialog and the button index are dropped, because the AlertMessageView
                    // listeners take no arguments.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        first.onClick();
                    }
                })
                .setNegativeButton(secondBtnText, second == null ? null : new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        second.onClick();
                    }
                })
                .create().show();
    }
}
