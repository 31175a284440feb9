/*
 * Pairs an Account with its list of Role objects, read from the JSON keys account and
 * related_roles.
 */
package com.sensorsdata.analytics.android.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class CurrentAccount {

    @SerializedName(value = "account")
    private Account account;

    @SerializedName(value = "related_roles")
    private List<Role> roles;
}
