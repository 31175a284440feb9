package com.sensorsdata.analytics.android.app.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * name is the key that is cached and sent; cname is the name shown.
 */
@NoArgsConstructor
@Data
public class Project {
    @SerializedName("name")
    private String name;
    @SerializedName("cname")
    private String cname;
}
