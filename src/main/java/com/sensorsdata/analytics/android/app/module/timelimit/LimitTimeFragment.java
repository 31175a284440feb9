/*
 * Bottom dialog holding a two-page pager: page 0 is TimeSelectFragment and page 1
 * TimeCustomFragment, both given this fragment as their LimitTimeInterface. currentId holds the
 * page to show; flushView moves the pager to it and shows the back button only away from page 0.
 * Child pages call switchFragment to change page and onSelected to close the dialog. currentId is
 * saved in onSaveInstanceState and read back in createView, and onResume forces page 0 while the
 * LimitTimeUtils cancel flag is set.
 */
package com.sensorsdata.analytics.android.app.module.timelimit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.app.R;
import com.sensorsdata.analytics.android.app.view.BottomDialog;
import com.sensorsdata.analytics.android.app.view.ViewPagerSlide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class LimitTimeFragment extends BottomDialog implements LimitTimeInterface {

    /**
     * Page index: 0 for the select page, 1 for the custom page.
     */
    private int currentId;

    @BindView(R.id.time_vp)
    ViewPagerSlide viewPager;
    @BindView(R.id.custom_time_back)
    AppCompatTextView mBack;

    /**
     * Call after every change to currentId so the pager and the back button stay in step with it.
     */
    private void flushView() {
        viewPager.setCurrentItem(currentId);
        if (currentId == 0) {
            mBack.setVisibility(View.INVISIBLE);
        } else {
            mBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化,基础数据
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_limit_time, container, false);
        ButterKnife.bind(this, view);
        // Restoring before initView lets the pager open straight on the saved page.
        if (savedInstanceState != null) {
            currentId = savedInstanceState.getInt("currentId");
        }
        // initView must run first so the adapter is set before initData's flushView moves the
        // pager.
        initView();
        initData();
        return view;
    }

    protected void initData() {
        flushView();
    }

    /**
     * 对View中各组件进行初始化
     */
    protected void initView() {
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(new TimeSelectFragment(this));
        fragments.add(new TimeCustomFragment(this));
        // With this behavior only the page in view is resumed; the other page is held at most at
        // STARTED.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }
        };
        viewPager.setAdapter(fragmentPagerAdapter);
        viewPager.setCurrentItem(currentId);
    }

    /**
     * 点击监听
     */
    @SensorsDataInstrumented
    @OnClick(R.id.custom_time_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.custom_time_back:
                // currentId is reset too, so a later flushView or saved state does not move back
                // to the custom page.
                viewPager.setCurrentItem(0);
                currentId = 0;
                flushView();
                break;
        }
        // Runs after the switch for every click, including ids the switch does not handle.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    // ====================================== 恢复现场 ======================================

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is read but not cleared here, so while it stays true every resume returns to
        // page 0.
        if (LimitTimeUtils.getInstance().isTimeSelectCancel()) {
            currentId = 0;
        }
        flushView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one createView reads.
        outState.putInt("currentId", currentId);
    }

    @Override
    public void onSelected() {
        // A completed selection closes the whole dialog rather than changing page.
        dismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void switchFragment(int page) {
        // The page index is stored without a range check and applied at once.
        currentId = page;
        flushView();
    }
}
