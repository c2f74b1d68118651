/*
 * Builds the app's dialogs. Builder collects texts, an optional view, a width share and two
 * buttons; create() inflates framework_dialog once, fills it and returns a dialog that the caller
 * still has to show. A text that is null or empty hides its view, and a button with null text is
 * hidden. The button row disappears only when both button texts are null.
 */
package com.cytavel.bundlelibrary.business.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cytavel.bike.R;

/**
 * The app's dialog: a title, a message or a view of the caller's, and up to two buttons. A button
 * closes the dialog and then calls its listener, which gets the dialog.
 */
public class EasyBikeDialog extends Dialog {

    /**
     * Private, so dialogs come only from Builder.create. The no-title feature is requested here
     * because Android accepts window features only before content is set.
     */
    private EasyBikeDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        /**
         * Defaults: message centred, dialog cancelable, and widthRatio 0, which leaves the window
         * at its own width.
         */
        private int messageGravity = Gravity.CENTER;
        private View contentView;
        private float widthRatio;
        private boolean cancelable = true;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessageGravity(int gravity) {
            this.messageGravity = gravity;
            return this;
        }

        /**
         * A view shown in place of the message.
         */
        public Builder setContentView(View view) {
            this.contentView = view;
            return this;
        }

        /**
         * The dialog's width as a share of the screen's width.
         */
        public Builder setWidthRatio(float ratio) {
            this.widthRatio = ratio;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /**
         * The resource string is resolved at once with the builder's context.
         */
        public Builder setPositiveButton(int textResId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getString(textResId), listener);
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public EasyBikeDialog create() {
            final EasyBikeDialog dialog = new EasyBikeDialog(context);
            // Inflated with no parent, then set as the dialog's content further down.
            View root = LayoutInflater.from(context).inflate(R.layout.framework_dialog, null);
            showText((TextView) root.findViewById(R.id.framework_dialog_title), title);
            TextView messageView = (TextView) root.findViewById(R.id.framework_dialog_message);
            messageView.setGravity(messageGravity);
            showText(messageView, message);
            // The view goes into its own frame, so a non-empty message is still shown above or
            // beside it rather than replaced.
            if (contentView != null) {
                ((FrameLayout) root.findViewById(R.id.framework_dialog_content)).addView(contentView);
            }
            setButton(dialog, (TextView) root.findViewById(R.id.framework_dialog_positive), positiveText,
                    positiveListener, DialogInterface.BUTTON_POSITIVE);
            setButton(dialog, (TextView) root.findViewById(R.id.framework_dialog_negative), negativeText,
                    negativeListener, DialogInterface.BUTTON_NEGATIVE);
            // An empty string still makes a button, since only null hides one; the row is hidden
            // only when both texts are null.
            if (positiveText == null && negativeText == null) {
                root.findViewById(R.id.framework_dialog_buttons).setVisibility(View.GONE);
            }
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            // Example: a 1080-pixel-wide screen with ratio 0.9 gives 972 pixels, with the cast
            // dropping any fraction; the height follows the content.
            if (widthRatio > 0) {
                int width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio);
                dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }

        private static void showText(TextView view, String text) {
            view.setText(text);
            // TextUtils.isEmpty treats null and "" alike, so either one hides the view.
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }

        private static void setButton(final EasyBikeDialog dialog, TextView button, String text,
                                      final DialogInterface.OnClickListener listener, final int which) {
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the listener runs, so a null listener still closes the
                    // dialog, and the listener sees it already closed.
                    dialog.dismiss();
                    if (listener != null) {
                        // The which argument lets one shared listener tell the positive button
                        // from the negative one.
                        listener.onClick(dialog, which);
                    }
                }
            });
        }
    }
}
