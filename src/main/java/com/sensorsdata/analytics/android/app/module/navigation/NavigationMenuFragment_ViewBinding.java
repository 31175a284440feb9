/*
 * Binds the required ExpandableListView into NavigationMenuFragment and releases it on unbind. A
 * second unbind throws because the target is cleared first.
 */
package com.sensorsdata.analytics.android.app.module.navigation;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sensorsdata.analytics.android.app.R;

public class NavigationMenuFragment_ViewBinding implements Unbinder {
  private NavigationMenuFragment target;

  @UiThread
  public NavigationMenuFragment_ViewBinding(NavigationMenuFragment target, View source) {
    this.target = target;

    // Fails with the quoted description if nav_data is missing or is not an ExpandableListView.
    target.mNavListView = Utils.findRequiredViewAsType(source, R.id.nav_data, "field 'mNavListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NavigationMenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavListView = null;
  }
}
