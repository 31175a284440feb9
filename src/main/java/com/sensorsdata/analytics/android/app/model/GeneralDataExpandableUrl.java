/*
 * Lombok data holder grouping a list of child names and a list of URLs under one group name.
 */
package com.sensorsdata.analytics.android.app.model;

import java.util.List;

import lombok.Data;

@Data
public class GeneralDataExpandableUrl {
    private List<String> childName;
    private String groupName;
    private List<String> urls;

}
