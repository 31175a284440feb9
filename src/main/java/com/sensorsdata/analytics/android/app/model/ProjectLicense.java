/*
 * Holds a project's license limits and current usage, read from JSON by Gson, with each snake_case
 * key mapped to a camelCase field through @SerializedName. Lombok's @Data supplies accessors,
 * equals and hashCode, while the hand-written toString replaces the generated one. Limit fields
 * such as maxNodeNum pair with usage fields such as nodeNum.
 */
package com.sensorsdata.analytics.android.app.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.math.BigInteger;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode
public class ProjectLicense {
    @SerializedName("customer_id")
    private String customerId;
    @SerializedName("max_message_num")
    private BigInteger maxMessageNum;
    @SerializedName("install_time")
    private String installTime;
    /**
     * Times stay as raw strings; nothing here parses them as dates.
     */
    @SerializedName("expire_time")
    private String expireTime;
    @SerializedName("remind_time")
    private String remindTime;
    @SerializedName("dead_time")
    private String deadTime;
    @SerializedName("max_node_num")
    private long maxNodeNum;
    @SerializedName("max_project_num")
    private long maxProjectNum;
    @SerializedName("max_core_num")
    private long maxCoreNum;
    @SerializedName("max_memory_gb")
    private long maxMemoryGb;
    @SerializedName("message_num")
    private BigInteger messageNum;
    @SerializedName("node_num")
    private long nodeNum;
    @SerializedName("project_num")
    private long projectNum;
    @SerializedName("core_num")
    private long coreNum;
    @SerializedName("memory_gb")
    private long memoryGb;

    @NonNull
    @Override
    public String toString() {
        return "ProjectLicense{" +
                "customerId='" + customerId + '\'' +
                ", maxMessageNum=" + maxMessageNum +
                ", installTime='" + installTime + '\'' +
                ", expireTime='" + expireTime + '\'' +
                ", remindTime='" + remindTime + '\'' +
                ", deadTime='" + deadTime + '\'' +
                ", maxNodeNum=" + maxNodeNum +
                ", maxProjectNum=" + maxProjectNum +
                ", maxCoreNum=" + maxCoreNum +
                ", maxMemoryGb=" + maxMemoryGb +
                ", messageNum=" + messageNum +
                ", nodeNum=" + nodeNum +
                ", projectNum=" + projectNum +
                ", coreNum=" + coreNum +
                ", memoryGb=" + memoryGb +
                '}';
    }
}
