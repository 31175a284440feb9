package com.sensorsdata.analytics.android.app.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

/**
 * View helpers: sizes, the soft keyboard and the drop-down navigation panel.
 */
public class ViewUtils {

    private static final long MENU_ANIMATION_MS = 200;

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Hides the soft keyboard if it is shown.
     */
    public static void hideShowKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The panel's content takes two thirds of the screen height.
     */
    public static void setViewHeight(View view, Activity activity) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = activity.getResources().getDisplayMetrics().heightPixels * 2 / 3;
        view.setLayoutParams(params);
    }

    /**
     * Shows the panel: root becomes VISIBLE and the content slides down from the top.
     */
    public static void showMenu(View content, View root) {
        root.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(MENU_ANIMATION_MS);
        content.startAnimation(animation);
    }

    /**
     * Hides the panel: root becomes GONE at once.
     */
    public static void hideMenu(View content, View root) {
        content.clearAnimation();
        root.setVisibility(View.GONE);
    }
}
