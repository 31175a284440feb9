/*
 * Carries an error code and message to listeners; Lombok @Data generates the accessors.
 */
package com.sensorsdata.analytics.android.app.network;

import lombok.Data;

@Data
public class HttpError {
    private int code;
    private String message;
}
