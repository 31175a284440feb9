/*
 * Gson reads the URL_RULES object into a nested Rule. toString falls back to Rule's own output, or
 * prints null when the key is absent.
 */
package com.sensorsdata.analytics.android.app.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class UrlRule {

    @SerializedName("URL_RULES")
    private Rule urlRules;

    @NonNull
    @Override
    public String toString() {
        return "UrlRule{" +
                "urlRules=" + urlRules +
                '}';
    }
}
