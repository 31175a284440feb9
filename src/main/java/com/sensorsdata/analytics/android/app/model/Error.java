/*
 * Error body mapped by Gson, holding the message string under the key error.
 */
package com.sensorsdata.analytics.android.app.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class Error {

    @SerializedName("error")
    private String error;
}
