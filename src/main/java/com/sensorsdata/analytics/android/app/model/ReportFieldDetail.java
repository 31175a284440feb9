/*
 * Holds one field's comparison figures, the year-on-year and month-on-month rates plus three
 * string lists, mapped from snake_case JSON keys by Gson's SerializedName, with accessors from
 * Lombok's @Data.
 */
package com.sensorsdata.analytics.android.app.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class ReportFieldDetail {
    @SerializedName("year_on_year_rate")
    double yearOnYearRate;
    @SerializedName("month_on_month_rate")
    double monthOnMonthRate;
    @SerializedName("by_values")
    List<String> byValues;
    @SerializedName("by_fields_cname")
    List<String> byFieldsCNames;
    @SerializedName("by_fields")
    List<String> byFields;

    @Override
    @NonNull
    public String toString() {
        return "ReportFieldDetail{yearOnYearRate=" + yearOnYearRate + ", monthOnMonthRate=" + monthOnMonthRate
                + ", byValues=" + byValues + ", byFieldsCNames=" + byFieldsCNames + ", byFields=" + byFields + "}";
    }
}
