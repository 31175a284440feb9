/*
 * Holds a server URL, project name and access token, and checks that all three were filled in.
 */
package com.sensorsdata.analytics.android.app.model;

import android.text.TextUtils;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class ProjectInfo {
    String serverUrl;
    String projectName;
    String accessToken;

    /**
     * Returns false if any of the three strings is null or empty, and true only when all are
     * non-empty.
     */
    public boolean isValidQRCode() {
        if (TextUtils.isEmpty(serverUrl) || TextUtils.isEmpty(projectName) || TextUtils.isEmpty(accessToken)) {
            return false;
        } else {
            return true;
        }
  }
}
