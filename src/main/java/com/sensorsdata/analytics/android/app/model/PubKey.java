/*
 * Maps the JSON field "public", a reserved Java word, onto key.
 */
package com.sensorsdata.analytics.android.app.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode
public class PubKey {
    @SerializedName("public")
    String key;
}
