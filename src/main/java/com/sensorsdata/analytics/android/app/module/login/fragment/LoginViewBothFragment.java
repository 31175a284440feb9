/*
 * Shows two login pages in a ViewPager, a global-account page and a project page, each a
 * LoginViewTypeDefault, with a MagicIndicator tab strip above them. initView builds the pages, the
 * tab titles and the indicator, then binds indicator and pager together. Tapping a title switches
 * the pager and records the click.
 */
package com.sensorsdata.analytics.android.app.module.login.fragment;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.sensorsdata.analytics.android.app.R;
import com.sensorsdata.analytics.android.app.base.BaseFragment;
import com.sensorsdata.analytics.android.app.module.login.adapter.LoginViewPagerAdapter;
import com.sensorsdata.analytics.android.app.view.ViewPagerHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class LoginViewBothFragment extends BaseFragment {
    @BindView(R.id.account_type)
    MagicIndicator magicIndicator;
    @BindView(R.id.account_type_view_pager)
    ViewPager loginViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_both;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView(View rootView) {
        // Page order must match CHANNELS: index 0 is the global-account page (true), index 1 the
        // project page. The construction order of globalAccountFragment and
        // projectAccountFragment does not matter, only the add order.
        List<Fragment> fragments = new ArrayList<>();
        LoginViewTypeDefault projectAccountFragment = new LoginViewTypeDefault(false);
        LoginViewTypeDefault globalAccountFragment = new LoginViewTypeDefault(true);
        fragments.add(globalAccountFragment);
        fragments.add(projectAccountFragment);
        // getChildFragmentManager makes the pages children of this fragment, so they are attached
        // and restored with it rather than with the activity.
        LoginViewPagerAdapter loginViewPagerAdapter = new LoginViewPagerAdapter(getChildFragmentManager(), fragments);
        loginViewPager.setAdapter(loginViewPagerAdapter);

        // Titles are read from string resources when the view is built; their order and count must
        // line up with the fragments list, since getCount and getTitleView index this array by
        // page position.
        final String[] CHANNELS = new String[]{
                getActivity().getString(R.string.platform_username),
                getActivity().getString(R.string.project_username)};

        CommonNavigator commonNavigator = new CommonNavigator(requireActivity());
        // Adjust mode spreads the two titles across the full width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return CHANNELS.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT sizes the underline to the title text rather than the whole
                // tab; the 2 dp height is converted to pixels for the current screen density.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(context.getResources().getColor(R.color.tab_checked));
                indicator.setLineHeight(UIUtil.dip2px(context, 2.0));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setTextSize(16);
                // Selected titles and the underline share the tab_checked color; unselected titles
                // use tab_unchecked.
                colorTransitionPagerTitleView.setNormalColor(context.getResources().getColor(R.color.tab_unchecked));
                colorTransitionPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.tab_checked));
                colorTransitionPagerTitleView.setText(CHANNELS[index]);
                // The lambda captures this title's index, so tapping the second title moves the
                // pager to page 1.
                colorTransitionPagerTitleView.setOnClickListener(v -> selectTab(index, v));
                return colorTransitionPagerTitleView;
            }

            // Switches pages first, then reports the tap to the analytics helper as a view click.
            @SensorsDataInstrumented
            private void selectTab(int index, View view) {
                loginViewPager.setCurrentItem(index);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, loginViewPager);
    }
}
