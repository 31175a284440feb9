package com.sensorsdata.analytics.android.app.model;

import com.google.gson.u.c_2;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode
public class PubKey {
    /**
     * The field is package-private, but Lombok still generates getKey and setKey.
     */
    @c_2("public")
    String key;
}
