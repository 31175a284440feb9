package com.sensorsdata.analytics.android.app.model;

import androidx.annotation.NonNull;

import com.google.gson.u.c_2;

import lombok.Data;

/**
 * All three strings stay null until set; toString quotes each, so a null one prints as 'null'.
 */
@Data
public class Rule {
    @c_2("DASHBOARD")
    private String dashboard;
    @c_2("REPORT_DETAIL")
    private String reportDetail;
    @c_2("REPORT_MEASURE_DETAIL")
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
