package com.sensorsdata.analytics.android.app.model;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A row of ThirdSDKListActivity: the SDK, its purpose, the data it collects and its policy link.
 */
@NoArgsConstructor
@Data
public class ThirdSDKInfo {
    private String title;
    private String use;
    private String type;
    private String link;
}
