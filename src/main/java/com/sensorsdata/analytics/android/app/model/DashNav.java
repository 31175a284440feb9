/*
 * Wrapper that binds the JSON key dashboardsNav to a DashboardNavigation.
 */
package com.sensorsdata.analytics.android.app.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class DashNav {
    @SerializedName("dashboardsNav")
    private DashboardNavigation dashboardNavigation;
}
