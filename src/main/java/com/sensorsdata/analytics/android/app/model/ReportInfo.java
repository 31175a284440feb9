/*
 * Describes one report entry: its identifiers, title, time strings, username, detail link, and two
 * nested objects, an overview and a max-range detail. Gson maps it from snake_case JSON keys
 * through SerializedName, and Lombok's @Data adds accessors.
 */
package com.sensorsdata.analytics.android.app.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class ReportInfo {
    @SerializedName("id")
    String id;
    @SerializedName("dashboard_id")
    int dashboardId;
    @SerializedName("title")
    String title;
    @SerializedName("time")
    String time;
    @SerializedName("data_time")
    String dataTime;
    @SerializedName("username")
    String username;
    @SerializedName("detail_url")
    String detailUrl;
    @SerializedName("overview")
    ReportOverView overview;
    @SerializedName("max_range_detail")
    ReportMaxRangeDetail maxRangeDetail;

    @Override
    @NonNull
    public String toString() {
        return "ReportInfo{id='" + id + "', dashboardId=" + dashboardId + ", title='" + title + "', time='" + time
                + "', dataTime='" + dataTime + "', username='" + username + "', detailUrl='" + detailUrl
                + "', overview=" + overview + ", maxRangeDetail=" + maxRangeDetail + "}";
    }
}
