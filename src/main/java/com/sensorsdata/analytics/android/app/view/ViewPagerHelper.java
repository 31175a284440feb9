/*
 * Forwards each of the three ViewPager page-change callbacks to a MagicIndicator with the same
 * arguments, so the indicator's scroll offset, selected tab and scroll state follow the pager as
 * it moves.
 */
package com.sensorsdata.analytics.android.app.view;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Keeps a tab strip in step with its pager.
 */
public class ViewPagerHelper {

    /**
     * Adds a listener instead of replacing one, so other listeners on the pager keep working;
     * calling bind twice for one pair forwards every event twice.
     */
    public static void bind(MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }
}
