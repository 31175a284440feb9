/*
 * Carries a single lan string, with accessors generated by Lombok @Data.
 */
package com.sensorsdata.analytics.android.app.model.event;

import lombok.Data;

@Data
public class LanguageEvent {
    private String lan;
}
