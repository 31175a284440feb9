/*
 * Connects MultiLanguageActivity's three check views and routes taps on the three language rows to
 * its single onClick, then undoes all of this in unbind. Each row view is kept in its own field so
 * unbind can detach that row's listener later. The listeners extend Butter Knife's
 * DebouncingOnClickListener, which drops a repeat tap that arrives before its shared enabled flag
 * is reset on the main thread. A second unbind throws IllegalStateException.
 */
package com.sensorsdata.analytics.android.app.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sensorsdata.analytics.android.app.R;

public class MultiLanguageActivity_ViewBinding implements Unbinder {
    private MultiLanguageActivity target;

    /**
     * Row views are held only so unbind can remove the click listeners it set on them.
     */
    private View view7f080128;
    private View view7f08012a;
    private View view7f080126;

    @UiThread
    public MultiLanguageActivity_ViewBinding(MultiLanguageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MultiLanguageActivity_ViewBinding(final MultiLanguageActivity target, View source) {
        this.target = target;

        // One local reused for each row while its listener is attached.
        View view;
        target.chineseYes = Utils.findRequiredViewAsType(source, R.id.language_simple_chinese_yes, "field 'chineseYes'", AppCompatTextView.class);
        target.taiwanYes = Utils.findRequiredViewAsType(source, R.id.language_taiwan_yes, "field 'taiwanYes'", AppCompatTextView.class);
        target.englishYes = Utils.findRequiredViewAsType(source, R.id.language_english_yes, "field 'englishYes'", AppCompatTextView.class);
        // The quoted text names the bound method in Butter Knife's error if the row is missing.
        view = Utils.findRequiredView(source, R.id.language_simple_chinese, "method 'onClick'");
        view7f080128 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Forwards the tapped view itself; onClick switches on its id to tell the rows
                // apart.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.language_taiwan, "method 'onClick'");
        view7f08012a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.language_english, "method 'onClick'");
        view7f080126 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MultiLanguageActivity target = this.target;
        // target is nulled before anything else, so a repeat call fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chineseYes = null;
        target.taiwanYes = null;
        target.englishYes = null;

        // Removing the listeners drops the references the anonymous classes hold to the activity.
        view7f080128.setOnClickListener(null);
        view7f080128 = null;
        view7f08012a.setOnClickListener(null);
        view7f08012a = null;
        view7f080126.setOnClickListener(null);
        view7f080126 = null;
    }
}
