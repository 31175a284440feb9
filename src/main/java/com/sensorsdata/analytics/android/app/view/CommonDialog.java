/*
 * Builds a title-less message dialog in code: a vertical layout holds the message text and a
 * right-aligned row with cancel and confirm buttons. Both buttons go through one handler that
 * tells them apart by identity, calls the listener, and then hands the view to the Sensors SDK
 * click tracking. The setters return this so calls can be chained before show().
 */
package com.sensorsdata.analytics.android.app.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.app.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Message dialog with a negative and a positive button; setSingle(true) keeps only the positive
 * one. The buttons only report to the listener, which decides whether to dismiss.
 */
public class CommonDialog extends Dialog {
    private final TextView mMessage;
    private final Button mNegative;
    private final Button mPositive;
    private OnClickBottomListener mOnClickBottomListener;

    public CommonDialog(Activity activity) {
        super(activity);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16dp in pixels; at density 2 the sides and top get 32px and the bottom 16px.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding / 2);
        mMessage = new TextView(activity);
        layout.addView(mMessage);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.END);
        mNegative = new Button(activity, null, android.R.attr.borderlessButtonStyle);
        mNegative.setText(R.string.cancel);
        // Both buttons share onButtonClick, so the listener's choice of method depends only on
        // which button was clicked.
        mNegative.setOnClickListener(this::onButtonClick);
        buttons.addView(mNegative);
        mPositive = new Button(activity, null, android.R.attr.borderlessButtonStyle);
        mPositive.setText(R.string.confirm);
        mPositive.setOnClickListener(this::onButtonClick);
        buttons.addView(mPositive);
        layout.addView(buttons);
        setContentView(layout);
    }

    public CommonDialog setMessage(String message) {
        mMessage.setText(message);
        return this;
    }

    /**
     * Changes only the label; the click still reaches onPositiveClick.
     */
    public CommonDialog setPositive(String positive) {
        mPositive.setText(positive);
        return this;
    }

    public CommonDialog setSingle(boolean single) {
        // GONE rather than INVISIBLE, so the positive button takes no space from a hidden cancel
        // button.
        mNegative.setVisibility(single ? View.GONE : View.VISIBLE);
        return this;
    }

    public CommonDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        mOnClickBottomListener = onClickBottomListener;
        return this;
    }

    @SensorsDataInstrumented
    private void onButtonClick(View view) {
        if (mOnClickBottomListener != null) {
            // Any view other than mPositive counts as negative.
            if (view == mPositive) {
                mOnClickBottomListener.onPositiveClick();
            } else {
                mOnClickBottomListener.onNegtiveClick();
            }
        }
        // Runs after the listener, and runs even when no listener is set, so every button click is
        // reported.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}
