/*
 * Holds four integer counts that Gson reads from the JSON keys all_measures, inc_measures,
 * dec_measures and flat_measures. Lombok @Data adds the accessors. The fields are package-private,
 * so the Parcelable wrapper in this package reads and writes them directly.
 */
package com.sensorsdata.analytics.android.app.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class ReportOverView {
    @SerializedName("all_measures")
    int allMeasures;
    @SerializedName("inc_measures")
    int incMeasures;
    @SerializedName("dec_measures")
    int decMeasures;
    @SerializedName("flat_measures")
    int flatMeasures;

    @NonNull
    @Override
    public String toString() {
        return "ReportOverView{" +
                "allMeasures=" + allMeasures +
                ", incMeasures=" + incMeasures +
                ", decMeasures=" + decMeasures +
                ", flatMeasures=" + flatMeasures +
                '}';
    }
}
