/*
 * Holds a single string that Gson reads from the "version" key. Lombok @Data supplies the
 * accessors, equals and hashCode.
 */
package com.sensorsdata.analytics.android.app.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class VersionInfo {
    @SerializedName("version")
    private String version;

    @NonNull
    @Override
    public String toString() {
        return "VersionInfo{" +
                "version='" + version + '\'' +
                '}';
    }
}
