package com.sensorsdata.analytics.android.app.model;

import androidx.annotation.NonNull;

import com.google.gson.u.c_2;

import java.math.BigInteger;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok generates accessors, equals and hashCode over every field; the hand-written toString
 * below takes the place of Lombok's own.
 */
@Data
@EqualsAndHashCode
public class ProjectLicense {
    @c_2("customer_id")
    private String customerId;
    /**
     * BigInteger lets message counts exceed Long.MAX_VALUE without overflow, while node, project,
     * core and memory counts stay plain long.
     */
    @c_2("max_message_num")
    private BigInteger maxMessageNum;
    @c_2("install_time")
    private String installTime;
    @c_2("expire_time")
    private String expireTime;
    @c_2("remind_time")
    private String remindTime;
    @c_2("dead_time")
    private String deadTime;
    @c_2("max_node_num")
    private long maxNodeNum;
    @c_2("max_project_num")
    private long maxProjectNum;
    @c_2("max_core_num")
    private long maxCoreNum;
    @c_2("max_memory_gb")
    private long maxMemoryGb;
    @c_2("message_num")
    private BigInteger messageNum;
    @c_2("node_num")
    private long nodeNum;
    @c_2("project_num")
    private long projectNum;
    @c_2("core_num")
    private long coreNum;
    @c_2("memory_gb")
    private long memoryGb;

    @NonNull
    @Override
    public String toString() {
        // String fields are quoted and a null one prints as customerId='null'; a null BigInteger
        // prints bare as null.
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
