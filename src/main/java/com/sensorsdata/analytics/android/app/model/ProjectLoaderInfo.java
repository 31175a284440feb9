/*
 * Holds loader status read from JSON by Gson, with @SerializedName mapping snake_case keys to
 * fields and Lombok generating accessors, equals and hashCode around the hand-written toString.
 */
package com.sensorsdata.analytics.android.app.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode
public class ProjectLoaderInfo {
    @SerializedName("last_update_time")
    private long lastUpdateTime;
    @SerializedName("last_update_instance")
    private String lastUpdateInstance;
    /**
     * An int stays 0 when the key is absent.
     */
    @SerializedName("latency")
    private int latency;
    @SerializedName("earliest_nginx_log_time")
    private long earliestNginxLogTime;

    @NonNull
    @Override
    public String toString() {
        return "ProjectLoaderInfo{" +
                "lastUpdateTime=" + lastUpdateTime +
                ", lastUpdateInstance='" + lastUpdateInstance + '\'' +
                ", latency=" + latency +
                ", earliestNginxLogTime=" + earliestNginxLogTime +
                '}';
    }
}
