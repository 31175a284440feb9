/*
 * Gson-mapped project configuration holding refresh, login and export flags, build details, and
 * nested license and loader info objects, with Lombok accessors and a no-argument constructor for
 * Gson.
 */
package com.sensorsdata.analytics.android.app.model;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Gson leaves fields missing from the JSON at their defaults, so absent flags read as false and
 * absent strings or nested objects stay null.
 */
@NoArgsConstructor
@Data
public class ProjectConfig {
    /**
     * 是否自动刷新
     */
    @SerializedName("auto_refresh")
    private boolean autoRefresh;
    /**
     * 用户名是否为邮箱 true=用户名为邮箱 false=用户名非邮箱
     */
    @SerializedName("username_must_be_email")
    private boolean usernameMustBeEmail;
    /**
     * 构建版本
     */
    @SerializedName("build_version")
    private String buildVersion;
    /**
     * 构建时间
     */
    @SerializedName("build_time")
    private String buildTime;
    /**
     * 用户体验改进计划 true=开启 false=关闭
     */
    @SerializedName("customer_experience_improvement_program")
    private boolean customerExperienceImprovementProgram;
    /**
     * 导出模板
     */
    @SerializedName("export_template")
    private boolean exportTemplate;

    /**
     * license
     */
    @SerializedName("license")
    private ProjectLicense license;

    /**
     * loader info
     * {@link com.sensorsdata.analytics.android.app.model.ProjectLoaderInfo}
     */
    @SerializedName("loader_info")
    private ProjectLoaderInfo loaderInfo;
}
