/*
 * Gson maps the JSON "result" array to a list of ReportInfo. If the key is absent, the list stays
 * null, and toString prints it as null.
 */
package com.sensorsdata.analytics.android.app.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class ReportResult {
    @SerializedName("result")
    private List<ReportInfo> reportInfoList;

    @NonNull
    @Override
    public String toString() {
        return "ReportResult{" +
                "reportInfoList=" + reportInfoList +
                '}';
    }
}
