/*
 * Account name, id and session id mapped by Gson, with accessors from Lombok's @Data.
 */
package com.sensorsdata.analytics.android.app.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class AccountGlobal {
    @SerializedName("account_name")
    private String accountName;
    @SerializedName("account_id")
    private int accountId;
    @SerializedName("session_id")
    private String sessionId;
}
