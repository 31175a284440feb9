/*
 * Holds three strings that Gson fills from the upper-case keys DASHBOARD, REPORT_DETAIL and
 * REPORT_MEASURE_DETAIL; UrlRule nests this class under URL_RULES. toString wraps each value in
 * single quotes, so a missing value prints as 'null'.
 */
package com.sensorsdata.analytics.android.app.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class Rule {
    @SerializedName("DASHBOARD")
    private String dashboard;
    @SerializedName("REPORT_DETAIL")
    private String reportDetail;
    @SerializedName("REPORT_MEASURE_DETAIL")
    private String reportMeasureDetail;

    @NonNull
    @Override
    public String toString() {
        return "Rule{" +
                "dashboard='" + dashboard + '\'' +
                ", reportDetail='" + reportDetail + '\'' +
                ", reportMeasureDetail='" + reportMeasureDetail + '\'' +
                '}';
    }
}
