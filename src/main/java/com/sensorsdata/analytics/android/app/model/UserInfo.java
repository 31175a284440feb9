package com.sensorsdata.analytics.android.app.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class UserInfo {
    @SerializedName("token")
    private String token;
    @SerializedName("username")
    private String username;
    /**
     * An int, because CacheManager stores it through SPUtils, which keeps ints.
     */
    @SerializedName("id")
    private int userId;
}
