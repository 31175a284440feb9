/*
 * Item mapped by Gson with a long id, name, navigation name and source type, plus accessors from
 * @Data.
 */
package com.sensorsdata.analytics.android.app.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class GeneralData {

    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;
    @SerializedName("navigation_name")
    private String navigationName;
    @SerializedName("source_type")
    private String sourceType;


}
