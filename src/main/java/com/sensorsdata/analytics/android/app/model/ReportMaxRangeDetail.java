/*
 * Pairs a measure name and a total rate with one nested ReportFieldDetail, mapped from JSON by
 * Gson's SerializedName, with accessors from Lombok's @Data.
 */
package com.sensorsdata.analytics.android.app.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class ReportMaxRangeDetail {
    @SerializedName("measure_name")
    String measureName;
    @SerializedName("total_rate")
    double totalRate;
    @SerializedName("field_detail")
    ReportFieldDetail fieldDetail;

    @Override
    @NonNull
    public String toString() {
        return "ReportMaxRangeDetail{measureName='" + measureName + "', totalRate=" + totalRate + ", fieldDetail="
                + fieldDetail + "}";
    }
}
