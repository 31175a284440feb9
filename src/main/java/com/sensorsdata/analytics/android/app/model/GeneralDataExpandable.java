/*
 * Lombok data holder pairing a group name with its GeneralData entries.
 */
package com.sensorsdata.analytics.android.app.model;

import java.util.List;

import lombok.Data;

@Data
public class GeneralDataExpandable {
    private List<GeneralData> groupGeneralData;
    private String groupName;

}
