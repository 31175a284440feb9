package com.sensorsdata.analytics.android.app.biz;

import com.sensorsdata.analytics.android.app.utils.SPUtils;

/**
 * The server version that VersionUtils compares, kept in memory and in SPUtils.
 */
public class VersionManager {

    private static final String KEY_SERVER_VERSION = "sa_server_version";

    private static VersionManager instance;

    private String currentVersion;

    private VersionManager() {
    }

    public static VersionManager getInstance() {
        if (null == instance) {
            instance = new VersionManager();
        }
        return instance;
    }

    /**
     * Null while no version is cached.
     */
    public String getCurrentVersion() {
        if (null == currentVersion) {
            currentVersion = SPUtils.getString(KEY_SERVER_VERSION, null);
        }
        return currentVersion;
    }

    public void cacheVersion(String version) {
        currentVersion = version;
        if (version != null) {
            SPUtils.save(KEY_SERVER_VERSION, version);
        }
    }

    /**
     * SPUtils.getString takes an empty string as absent.
     */
    public void cleanCache() {
        currentVersion = null;
        SPUtils.save(KEY_SERVER_VERSION, "");
    }
}
