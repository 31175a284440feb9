/*
 * Makes a modal spinner dialog: Builder collects message and cancel flags, and create assembles a
 * spinner above the message in a fresh LoadingDialog. The constructor is private, so Builder is
 * the only way to get one.
 */
package com.sensorsdata.analytics.android.app.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Modal spinner with a message, built through its Builder.
 */
public class LoadingDialog extends Dialog {

    private LoadingDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        private String mMessage;
        /**
         * Both flags start true, so an untouched Builder gives a dialog that back and an outside
         * tap can close.
         */
        private boolean mCancelable = true;
        private boolean mCancelOutside = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            mCancelOutside = cancelOutside;
            return this;
        }

        /**
         * Each call builds a new dialog with new views; one Builder can produce several
         * independent dialogs.
         */
        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            int padding = (int) (16 * mContext.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(padding, padding, padding, padding);
            layout.addView(new ProgressBar(mContext));
            TextView message = new TextView(mContext);
            // A message left unset leaves the text view empty, below the spinner.
            message.setText(mMessage);
            layout.addView(message);
            dialog.setContentView(layout);
            dialog.setCancelable(mCancelable);
            // Dialog.setCanceledOnTouchOutside(true) turns cancelable back on, so a non-cancelable
            // dialog also needs setCancelOutside(false).
            dialog.setCanceledOnTouchOutside(mCancelOutside);
            return dialog;
        }
    }
}
