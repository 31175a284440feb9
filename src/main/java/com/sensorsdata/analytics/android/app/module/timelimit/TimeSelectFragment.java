/*
 * Shows the preset ranges in a grid backed by TimeAdapter. Tapping a cell turns its TimeEnum into
 * a TimeEvent, posts it on the default EventBus and tells the host through onSelected. A separate
 * custom-time control asks the host to switch pages instead. Both the grid tap and the click are
 * reported to Sensors Data tracking after they are handled.
 */
package com.sensorsdata.analytics.android.app.module.timelimit;

import android.view.View;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sensorsdata.analytics.android.app.R;
import com.sensorsdata.analytics.android.app.base.BaseFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

/**
 * 预选的时间选择器
 */
public class TimeSelectFragment extends BaseFragment {

    @BindView(R.id.time_limit_grid)
    GridView timeGridView;

    private TimeAdapter adapter;

    /**
     * Set by the constructor taking a LimitTimeInterface; a page the framework restored takes it
     * from its parent dialog in initView.
     */
    private LimitTimeInterface limitTime;

    public TimeSelectFragment(){}

    public TimeSelectFragment(LimitTimeInterface limitTime) {
        this.limitTime = limitTime;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_time_select;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        // Same fallback as the custom page: the parent fragment is cast to the listener, so the
        // parent must implement it.
        if (limitTime == null) {
            limitTime = (LimitTimeInterface) getParentFragment();
        }
        adapter = new TimeAdapter(requireContext());
        timeGridView.setAdapter(adapter);
        timeGridView.setOnItemClickListener((parent, view1, position, id) -> {
            // The adapter's items are cast to TimeEnum, so the adapter must hold TimeEnum values.
            TimeEnum item = (TimeEnum) adapter.getItem(position);
            EventBus.getDefault().post(TimeEnum.getTimeEvent(item, requireContext()));
            // The host is told only after the event has been posted.
            limitTime.onSelected();
            SensorsDataAutoTrackHelper.trackListView(parent, view1, position);
        });
    }

    @OnClick({R.id.rad_custom_time})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rad_custom_time:
                // Passes 1 to the host's switchFragment; this path posts no event.
                limitTime.switchFragment(1);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
