package com.sensorsdata.analytics.android.app.model;

import androidx.annotation.NonNull;

import com.google.gson.u.c_2;

import lombok.Data;

@Data
public class VersionInfo {
    @c_2("version")
    private String version;

    @NonNull
    @Override
    public String toString() {
        return "VersionInfo{" +
                "version='" + version + '\'' +
                '}';
    }
}
