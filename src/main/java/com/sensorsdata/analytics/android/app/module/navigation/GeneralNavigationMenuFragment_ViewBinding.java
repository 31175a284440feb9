/*
 * Connects a GeneralNavigationMenuFragment to five views in its root view and later releases them.
 * The constructor looks up each id in the source view and stores the typed view in a fragment
 * field. unbind may run only once; afterwards the binding's reference and the fragment's view
 * fields are all null.
 */
package com.sensorsdata.analytics.android.app.module.navigation;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sensorsdata.analytics.android.app.R;

public class GeneralNavigationMenuFragment_ViewBinding implements Unbinder {
  private GeneralNavigationMenuFragment target;

  @UiThread
  public GeneralNavigationMenuFragment_ViewBinding(GeneralNavigationMenuFragment target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws when the id is missing or the view has a different
    // class, and the quoted field name appears in that error, so a layout change fails here at
    // bind time.
    target.mNavListView = Utils.findRequiredViewAsType(source, R.id.gen_nav_data, "field 'mNavListView'", ExpandableListView.class);
    target.mNavListViewThreeLeave = Utils.findRequiredViewAsType(source, R.id.gen_nav_data_tree, "field 'mNavListViewThreeLeave'", ExpandableListView.class);
    target.mGenLinearLayout = Utils.findRequiredViewAsType(source, R.id.general_nav, "field 'mGenLinearLayout'", LinearLayout.class);
    target.mLinearContainer = Utils.findRequiredViewAsType(source, R.id.linearContainer, "field 'mLinearContainer'", LinearLayout.class);
    target.gen_nav_arrow = Utils.findRequiredViewAsType(source, R.id.gen_nav_arrow, "field 'gen_nav_arrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeneralNavigationMenuFragment target = this.target;
    // A second unbind call fails instead of passing silently, because the target reference has
    // already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the fragment let go of its views once they are no longer shown.
    target.mNavListView = null;
    target.mNavListViewThreeLeave = null;
    target.mGenLinearLayout = null;
    target.mLinearContainer = null;
    target.gen_nav_arrow = null;
  }
}
