package com.sensorsdata.analytics.android.app.model;

import androidx.annotation.NonNull;

import com.google.gson.u.c_2;

import lombok.Data;

/**
 * Hand-written toString takes the place of Lombok's. Every counter stays 0 until set, and the
 * parcel wrapper writes them dec, flat, all, inc.
 */
@Data
public class ReportOverView {
    @c_2("all_measures")
    int allMeasures;
    @c_2("inc_measures")
    int incMeasures;
    @c_2("dec_measures")
    int decMeasures;
    @c_2("flat_measures")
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
