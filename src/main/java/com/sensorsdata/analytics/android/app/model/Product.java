/*
 * Gson-mapped product record with a name, a display name and its projects; the snake_case JSON
 * keys are mapped to shorter field names.
 */
package com.sensorsdata.analytics.android.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class Product {
    @SerializedName("product_name")
    private String name;
    @SerializedName("product_cname")
    private String cname;
    @SerializedName("projects")
    private List<Project> projects;
}
