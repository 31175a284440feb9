/*
 * Slide-down navigation overlay that holds a dashboard pager of one or two pages with tab titles,
 * plus a search box that swaps the pager for a search child fragment. The presenter is created in
 * onCreate and loads URL rules and then dashboards from initData, which also reruns on a
 * ProjectEvent or on onRefresh. showAndHide toggles the overlay, and closing it hides the
 * keyboard, clears the query and returns to the pager. The search fragment reference is looked up
 * lazily from the child FragmentManager. Search key handling and clearing depend on that lookup
 * having already run.
 */
package com.sensorsdata.analytics.android.app.module.navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.app.R;
import com.sensorsdata.analytics.android.app.base.BaseFragment;
import com.sensorsdata.analytics.android.app.base.BaseFragmentAdapter;
import com.sensorsdata.analytics.android.app.module.eventbus.ProjectEvent;
import com.sensorsdata.analytics.android.app.utils.VersionUtils;
import com.sensorsdata.analytics.android.app.utils.ViewUtils;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NavigationFragment extends BaseFragment implements OnRefreshListener {
    @BindView(R.id.nav_content_layout)
    LinearLayout nav_content_layout;

    @BindView(R.id.refreshLayout_main_look)
    SmartRefreshLayout mRefreshLayout;// 列表

    @BindView(R.id.dashboard_type)
    MagicIndicator magicIndicator;

    @BindView(R.id.nav_viewPager)
    ViewPager mViewPager;

    @BindView(R.id.search_content)
    AppCompatEditText mSearchContent;

    @BindView(R.id.clear_search_content)
    AppCompatImageView mClearSearchContent;

    @BindView(R.id.layout_nav_viewpager)
    LinearLayoutCompat mViewPagerContainer;

    @BindView(R.id.search_image)
    AppCompatImageView mSearchImage;

    @BindView(R.id.search_cancel)
    AppCompatTextView searchCancel;

    /**
     * Child fragment found by id in the child FragmentManager. It stays null until
     * hideSearchFragment or showSearchFragment first runs, and initView guarantees that through
     * its final call.
     */
    private NavigationSearchFragment mSearchFragment;

    /**
     * Created in onCreate and told to drop its fragment reference in onDestroy.
     */
    private NavigationPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_navigation_top_menu;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initView(final View rootView) {
        // Consumes every touch on the overlay root so that touches do not pass through to views
        // beneath it.
        rootView.setOnTouchListener((v, event) -> true);

        ViewUtils.setViewHeight(nav_content_layout, this.requireActivity());

        // The overlay starts hidden, and showAndHide reveals it.
        rootView.setVisibility(View.GONE);

        mRefreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh only re-requests dashboards, and load-more is switched off.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> refreshDashboards(refreshLayout));

        initViewPager();
        initSearchView();

        // Makes the pager the starting view, and this call also resolves mSearchFragment for later
        // search handling.
        hideSearchFragment();
    }

    private void initViewPager() {
        NavigationMenuFragment fragment1 = new NavigationMenuFragment();
        GeneralNavigationMenuFragment fragment2 = new GeneralNavigationMenuFragment();
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(fragment1);
        // The second page is added only when VersionUtils.isBiggerThan117() is true. The title
        // array below uses the same check, so tab indices match page indices.
        if (VersionUtils.isBiggerThan117()){
            fragmentList.add(fragment2);
        }
        BaseFragmentAdapter fragmentAdapter = new BaseFragmentAdapter(
                getChildFragmentManager(), fragmentList, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        );
        mViewPager.setAdapter(fragmentAdapter);
        // Keeps one page on each side alive, so with at most two pages neither page is torn down
        // when switching.
        mViewPager.setOffscreenPageLimit(1);

        String[] mineOnlyChannels={getString(R.string.dashboard_mine)};
        String[] CHANNELS = VersionUtils.isBiggerThan117() ? new String[]{getString(R.string.dashboard_mine),getString(R.string.dashboard_public)} :mineOnlyChannels;

        CommonNavigator commonNavigator = new CommonNavigator(requireActivity());
        // Adjust mode spreads the one or two titles across the full width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return CHANNELS.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline is as wide as the title text and 2dp tall.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(context.getResources().getColor(R.color.tab_checked));
                indicator.setLineHeight(UIUtil.dip2px(context, 2.0));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setTextSize(14);
                colorTransitionPagerTitleView.setNormalColor(context.getResources().getColor(R.color.tab_unchecked));
                colorTransitionPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.tab_checked));
                colorTransitionPagerTitleView.setText(CHANNELS[index]);
                // Tapping a title jumps the pager to that index and then records the click for
                // analytics tracking.
                colorTransitionPagerTitleView.setOnClickListener(v -> {
                    mViewPager.setCurrentItem(index);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                return colorTransitionPagerTitleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Links pager scrolling and selection to the indicator, so the underline follows swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    private void initSearchView() {
        mSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear button only while the box has text. Only an INVISIBLE button is
                // turned VISIBLE, so a button set GONE by the cancel branch stays hidden until the
                // text is emptied once, which makes it INVISIBLE.
                if (mSearchContent.getText() != null){
                    if (mSearchContent.getText().toString().length() == 0){
                        mClearSearchContent.setVisibility(View.INVISIBLE);
                    }else {
                        if (mClearSearchContent.getVisibility() == View.INVISIBLE){
                            mClearSearchContent.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        // Key presses go to handleSearchKey, which may run a search but never consumes the key.
        mSearchContent.setOnKeyListener((v, keyCode, event) -> handleSearchKey(v, keyCode, event));

        // Gaining focus opens the search fragment, and losing focus resets the search icon.
        mSearchContent.setOnFocusChangeListener((v, hasFocus) -> onSearchFocusChanged(v, hasFocus));
    }

    @Override
    protected void initData() {
        // Loads URL rules first, and the presenter requests dashboards only after caching them.
        presenter.apiNativeConfig();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    public void showAndHide() {
        // The root view's visibility is the overlay's open or closed state.
        View rootView = getRootView();
        if (rootView.getVisibility() == View.GONE) {
            ViewUtils.showMenu(nav_content_layout, rootView);
        } else {
            // Closing resets the search: the keyboard goes down, the text is emptied and the pager
            // is shown again, so the next open starts clean.
            ViewUtils.hideShowKeyboard(this.requireActivity());
            ViewUtils.hideMenu(nav_content_layout, rootView);
            mSearchContent.setText("");
            hideSearchFragment();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here rather than in the constructor because NavigationPresenter calls
        // requireContext, which needs the fragment to be attached, and onCreate runs after
        // onAttach.
        presenter = new NavigationPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter drop its fragment reference once the fragment is gone.
        presenter.onDestroy();
    }

    @Override
    protected boolean needRegister() {
        return true;
    }

    @OnClick({R.id.emptyView,
            R.id.search_content,
            R.id.clear_search_content,
            R.id.search_cancel
    })
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.emptyView:
                // There is no break, so after toggling the overlay this case continues into the
                // cancel steps below, clearing the query and hiding the search fragment.
                showAndHide();
            case R.id.search_cancel:
                // Cancel hides the clear button and the cancel text, empties the query, drops the
                // keyboard and returns to the pager.
                mClearSearchContent.setVisibility(View.GONE);
                mSearchContent.setText("");
                searchCancel.setVisibility(View.INVISIBLE);
                ViewUtils.hideShowKeyboard(this.requireActivity());
                hideSearchFragment();
                break;
            case R.id.search_content:
                // Tapping the box opens the search fragment even when the box already has focus, a
                // case in which the focus listener would not fire again.
                searchCancel.setVisibility(View.VISIBLE);
                showSearchFragment();
                break;
            case R.id.clear_search_content:
                clearSearchContent();
            default:
                break;
        }
        // Every routed click is reported for analytics tracking, whichever case ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void refreshDashboards(RefreshLayout refreshLayout) {
        // finishRefresh runs right after the request is issued, so the spinner stops without
        // waiting for dashboard data.
        presenter.refreshGetDashboards();
        mRefreshLayout.finishRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyProjectChanged(ProjectEvent projectEvent) {
        initData();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Does a full reload through initData, unlike the pull-to-refresh lambda, which only
        // refetches dashboards.
        initData();
    }

    // 按键或输入法动作触发搜索
    private boolean handleSearchKey(View view, int keyCode, KeyEvent event) {
        // On a matching key this sets the checked search icon, passes the current text to the
        // search fragment and hides the keyboard.
        if (mSearchContent.getText() != null && keyCode == KeyEvent.KEYCODE_BACK ||
                keyCode == EditorInfo.IME_ACTION_DONE ||
                (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && KeyEvent.ACTION_DOWN == event.getAction())){
            mSearchImage.setImageDrawable(getResources().getDrawable(R.drawable.search_checked));
            // mSearchFragment is already set here because initView ended with hideSearchFragment.
            mSearchFragment.search(mSearchContent.getText().toString());
            ViewUtils.hideShowKeyboard(this.requireActivity());
        }
        // Returning false leaves the key unconsumed, so the EditText still handles it normally.
        return false;
    }

    private void clearSearchContent() {
        // Switches the search fragment back to its history list, empties and refocuses the box,
        // then asks for the soft keyboard so typing can resume at once.
        mSearchFragment.showHistoryPage();
        mSearchContent.setText("");
        mSearchContent.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mSearchContent, InputMethodManager.SHOW_IMPLICIT);
    }

    private void onSearchFocusChanged(View view, boolean hasFocus) {
        if (hasFocus){
            searchCancel.setVisibility(View.VISIBLE);
            showSearchFragment();
        }else {
            // Losing focus only resets the icon, and the search fragment stays shown until cancel
            // or close.
            mSearchImage.setImageDrawable(getResources().getDrawable(R.drawable.search));
        }
    }

    private void hideSearchFragment(){
        FragmentManager fragmentManager = this.getChildFragmentManager();
        // Lazily looks up the search child fragment declared in the layout under
        // R.id.search_fragment.
        if (mSearchFragment == null) {
            mSearchFragment = (NavigationSearchFragment) fragmentManager.findFragmentById(R.id.search_fragment);
        }
        // Commits only when visibility actually changes, so repeated calls add no transactions,
        // and the pager container is shown in step.
        if (!mSearchFragment.isHidden()) {
            fragmentManager.beginTransaction().hide(mSearchFragment).commit();
            mViewPagerContainer.setVisibility(View.VISIBLE);
        }
    }

    private void showSearchFragment(){
        FragmentManager fragmentManager =  this.getChildFragmentManager();
        if (mSearchFragment == null) {
            mSearchFragment = (NavigationSearchFragment) fragmentManager.findFragmentById(R.id.search_fragment);
        }
        if (mSearchFragment.isHidden()) {
            // The pager is made INVISIBLE, not GONE, so it keeps its layout space.
            mViewPagerContainer.setVisibility(View.INVISIBLE);
            fragmentManager.beginTransaction().show(mSearchFragment).commit();
        }
    }
}
