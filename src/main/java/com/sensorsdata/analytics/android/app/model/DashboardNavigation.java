/*
 * Holds a default Navigation group, read from default_group, and a list of further Navigation
 * groups.
 */
package com.sensorsdata.analytics.android.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class DashboardNavigation {

    @SerializedName("default_group")
    private Navigation defaultGroup;

    private List<Navigation> groups;

}
