/*
 * Main screen with three tabs in a ViewPager2 (overview, report and personal centre), switched
 * only from the bottom navigation. initView builds the pager first and then the navigation, which
 * selects mDefaultTabPosition. Extras in the launching intent, and in any later intent delivered
 * through onNewIntent, are handed to MainPresenter. Back sends the user to the home screen instead
 * of closing this activity.
 */
package com.sensorsdata.analytics.android.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sensorsdata.analytics.android.app.R;
import com.sensorsdata.analytics.android.app.base.BaseActivity;
import com.sensorsdata.analytics.android.app.fragments.PersonalCenterFragment;
import com.sensorsdata.analytics.android.app.fragments.TabOverviewFragment;
import com.sensorsdata.analytics.android.app.fragments.TabReportFragment;
import com.sensorsdata.analytics.android.app.module.main.MainFragmentPagerAdapter;
import com.sensorsdata.analytics.android.app.module.main.MainPresenter;
import com.sensorsdata.analytics.android.app.module.navigation.NavigationFragment;
import com.sensorsdata.analytics.android.app.utils.SPUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
  private NavigationFragment mNavFragment;

  @BindView(R.id.main_viewPager)
  public ViewPager2 mViewPager;

  @BindView(R.id.navigation)
  BottomNavigationView mBottomNavigationView;

  /**
   * Index of the tab selected when the navigation is set up; it is read only there.
   */
  public int mDefaultTabPosition = 0;

  private final MainPresenter presenter = new MainPresenter(this);

  public static void startActivity(Context context) {
    Intent intent = new Intent(context, MainActivity.class);
    context.startActivity(intent);
  }

  @SensorsDataInstrumented
  private boolean handleMenuItemSelected(MenuItem item) {
    selectTab(item);
    SensorsDataAutoTrackHelper.trackMenuItem(MainActivity.this, item);
    // Returning true keeps the tapped item shown as selected.
    return true;
  }

  private void initBottomNavigationView() {
    selectTab(mDefaultTabPosition);

    // A null tint list leaves the menu icons in their own colours instead of tinting them.
    mBottomNavigationView.setItemIconTintList(null);

    mBottomNavigationView.setOnNavigationItemSelectedListener(
        item -> {
          return handleMenuItemSelected(item);
        });
  }

  private void initViewPager() {
    List<Fragment> fragments = new ArrayList<>(3);
    fragments.add(new TabOverviewFragment());
    fragments.add(new TabReportFragment());
    fragments.add(new PersonalCenterFragment());

    MainFragmentPagerAdapter adapter = new MainFragmentPagerAdapter(this, fragments);

    mViewPager.setAdapter(adapter);
    // Swiping is turned off, so pages change only through selectTab.
    mViewPager.setUserInputEnabled(false);
    // Because the limit equals the item count, here 3, every page stays created once it has
    // loaded.
    mViewPager.setOffscreenPageLimit(adapter.getItemCount());
  }

  private void selectTab(int index) {
    mViewPager.setCurrentItem(index);
  }

  private void selectTab(MenuItem item) {
    // The home, dashboard and person items map to pages 0, 1 and 2; any other id changes nothing.
    switch (item.getItemId()) {
      case R.id.navigation_home:
        {
          selectTab(0);
          break;
        }
      case R.id.navigation_dashboard:
        {
          selectTab(1);
          break;
        }
      case R.id.navigation_person:
        {
          selectTab(2);
          break;
        }
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.layout_activity_main;
  }

  @Override
  protected boolean hasBackButton() {
    return false;
  }

  @Override
  protected void initData() {}

  @Override
  protected void getBundleData(Bundle bundle) {
    // 处理 extra.
    presenter.processExtraData();
  }

  @Override
  protected void initView() {
    setTitle(R.string.app_name);

    initViewPager();
    initBottomNavigationView();
    // Logs the stored language_select value, or 0 when none is stored.
    Log.e("SA.Language", "" + SPUtils.getInt("language_select", 0));
  }

  public void clickLeftMenu() {
    // The navigation fragment is looked up by container id on first use and then cached. If it is
    // missing, nothing is shown or hidden, and the lookup is tried again on the next call.
    if (mNavFragment == null) {
      mNavFragment =
          (NavigationFragment) getSupportFragmentManager().findFragmentById(R.id.menu_fragment);
    }
    if (mNavFragment != null) mNavFragment.showAndHide();
  }

  @Override
  public void onBackPressed() {
    // Starting the home intent moves the app to the background without finishing this activity.
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_MAIN);
    intent.addCategory(Intent.CATEGORY_HOME);
    startActivity(intent);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    // setIntent must come before processExtraData so that getIntent() returns the new intent from
    // here on.
    setIntent(intent);
    presenter.processExtraData();
  }
}
