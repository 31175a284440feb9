/*
 * Account record mapped by Gson, with each field bound to the JSON key in its SerializedName;
 * Lombok's @Data supplies accessors, equals, hashCode and toString.
 */
package com.sensorsdata.analytics.android.app.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class Account {

    @SerializedName(value = "id")
    private int id;

    @SerializedName(value = "username")
    private String username;

    @SerializedName(value = "user_cname")
    private String userCname;

    @SerializedName(value = "email")
    private String email;

    @SerializedName(value = "phone")
    private String phone;

    @SerializedName(value = "position")
    private String position;

    /**
     * A missing is_global key leaves this false.
     */
    @SerializedName(value = "is_global")
    private boolean isGlobal = false;
}
