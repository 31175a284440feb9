/*
 * Holds one titled group of search-history dashboards for the history list. Lombok's @Data
 * supplies the accessors. Because equals, hashCode and toString are written out here, Lombok does
 * not generate its own versions of them.
 */
package com.sensorsdata.analytics.android.app.module.navigation;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.app.model.DashboardsInfo;

import java.util.List;

import lombok.Data;

@Data
public class SearchHistory {
    private String name;
    private List<DashboardsInfo> infos;

    @Override
    public boolean equals(@Nullable Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof SearchHistory)) {
            return false;
        }
        SearchHistory history = (SearchHistory) other;
        if (!history.canEqual(this)) {
            return false;
        }
        String name = this.getName();
        String otherName = history.getName();
        // Names are equal when both are null or both are equal strings; the info lists compare
        // element by element through List.equals.
        if (name == null ? otherName != null : !name.equals(otherName)) {
            return false;
        }
        List<DashboardsInfo> infos = this.getInfos();
        List<DashboardsInfo> otherInfos = history.getInfos();
        if (infos == null ? otherInfos != null : !infos.equals(otherInfos)) {
            return false;
        }
        return true;
    }

    /**
     * A subclass can override this to refuse equality, and equals checks it from the other
     * object's side so that comparison stays symmetric.
     */
    protected boolean canEqual(@Nullable Object other) {
        return other instanceof SearchHistory;
    }

    @Override
    public int hashCode() {
        // Example: with name and infos both null the result is (1*59+43)*59+43 = 6061.
        final int prime = 59;
        int result = 1;
        String name = this.getName();
        result = result * prime + (name == null ? 43 : name.hashCode());
        List<DashboardsInfo> infos = this.getInfos();
        result = result * prime + (infos == null ? 43 : infos.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "SearchHistory(name=" + this.getName() + ", infos=" + this.getInfos() + ")";
    }
}
