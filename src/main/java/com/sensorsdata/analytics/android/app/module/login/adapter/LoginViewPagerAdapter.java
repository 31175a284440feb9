package com.sensorsdata.analytics.android.app.module.login.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sensorsdata.analytics.android.app.base.BaseFragmentAdapter;

import java.util.List;

/**
 * The login form pages, in list order. Tab titles come from the indicator, not from here.
 */
public class LoginViewPagerAdapter extends BaseFragmentAdapter {

    public LoginViewPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }
}
