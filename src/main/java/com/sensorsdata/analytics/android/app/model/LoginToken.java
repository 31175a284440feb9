/*
 * Gson-mapped holder for the token field of a JSON response, with Lombok accessors and a
 * no-argument constructor.
 */
package com.sensorsdata.analytics.android.app.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class LoginToken {
    /**
     * Replaces the toString Lombok would generate; a null token prints as token='null'.
     */
    @NonNull
    @Override
    public String toString() {
        return "LoginToken{" +
                "token='" + token + '\'' +
                '}';
    }

    @SerializedName("token")
    private String token;
}
