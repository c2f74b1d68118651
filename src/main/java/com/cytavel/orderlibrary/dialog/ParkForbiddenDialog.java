/*
 * A no-title dialog built through a static factory and chained setters. onCreate reads type and
 * finePrice once while building the layout, so the setters must run before the dialog is first
 * shown. Its single button dismisses the dialog and then calls whichever of the two listeners are
 * set.
 */
package com.cytavel.orderlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cytavel.bike.R;

/**
 * Warns of the no-parking zones nearby and the fine for parking in one. Type 4 is the warning
 * given right after unlocking. Its button closes it and tells both listeners.
 */
public class ParkForbiddenDialog extends Dialog {

    private String finePrice;
    private int type;
    private OnDialogClickListener dialogClickListener;
    private OnSureClickListener sureClickListener;

    /**
     * Private so that instances come only from newInstance.
     */
    private ParkForbiddenDialog(Context context) {
        super(context);
        // The feature request must come before any content is set, which onCreate does later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static ParkForbiddenDialog newInstance(Context context) {
        return new ParkForbiddenDialog(context);
    }

    /**
     * Each setter returns this so the calls can be chained after newInstance.
     */
    public ParkForbiddenDialog setFinePrice(String finePrice) {
        this.finePrice = finePrice;
        return this;
    }

    public ParkForbiddenDialog setType(int type) {
        this.type = type;
        return this;
    }

    public ParkForbiddenDialog setOnDialogClickListener(OnDialogClickListener listener) {
        this.dialogClickListener = listener;
        return this;
    }

    public ParkForbiddenDialog setOnSureClickListener(OnSureClickListener listener) {
        this.sureClickListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_dialog_park_forbidden);
        ((TextView) findViewById(R.id.park_forbidden_title)).setText(type == 4
                ? R.string.park_forbidden_title_unlocked : R.string.park_forbidden_title);
        ((TextView) findViewById(R.id.park_forbidden_message)).setText(getContext().getString(R.string.park_forbidden_message, finePrice));
        // Both listeners are optional and independent; setting one does not replace the other.
        findViewById(R.id.park_forbidden_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listeners run, so a listener that shows
                // another dialog does not stack it on this one.
                dismiss();
                if (dialogClickListener != null) {
                    dialogClickListener.onClick();
                }
                // Called after the dialog click listener, so code relying on order sees onClick
                // first.
                if (sureClickListener != null) {
                    sureClickListener.onSureClick();
                }
            }
        });
    }

    public interface OnDialogClickListener {
        void onClick();
    }

    public interface OnSureClickListener {
        void onSureClick();
    }
}
