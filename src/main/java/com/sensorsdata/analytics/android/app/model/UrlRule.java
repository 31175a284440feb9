package com.sensorsdata.analytics.android.app.model;

import androidx.annotation.NonNull;

import com.google.gson.u.c_2;

import lombok.Data;

/**
 * toString nests Rule's own toString, or prints null when urlRules is unset.
 */
@Data
public class UrlRule {

    @c_2("URL_RULES")
    private Rule urlRules;

    @NonNull
    @Override
    public String toString() {
        return "UrlRule{" +
                "urlRules=" + urlRules +
                '}';
    }
}
