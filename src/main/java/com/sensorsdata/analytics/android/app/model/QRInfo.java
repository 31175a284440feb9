/*
 * Lombok-generated accessors hold QR scan details; the fields carry no serialization annotations.
 */
package com.sensorsdata.analytics.android.app.model;

import lombok.Data;

@Data
public class QRInfo {
    String connectType;
    String infoId;
    String featureCode;
    String protocal;
    String project;
    String path;
    String scheme;
    String authority;
}
