/*
 * Dashboard record read by Gson and carried through Android parcels by DashboardsInfo$$Parcelable.
 * Identity rests only on id, so equals and hashCode replace what Lombok's @Data would supply.
 */
package com.sensorsdata.analytics.android.app.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class DashboardsInfo {
    public static final Integer DASH_MINE = 0;
    public static final Integer DASH_PUBLIC = 1;
    public static final Integer DASH_PRESET = 2;

    /**
     * The value -1 stays when the source gives no id, and all such instances compare equal to each
     * other.
     */
    @SerializedName(value = "id")
    int id = -1;
    @SerializedName("user_id")
    int userId;
    @SerializedName("name")
    String name;
    @SerializedName("focus")
    boolean focus;

    int type;
    String url;
    String navigationId = "55555";

    boolean hasPermission = true;

    /**
     * Two dashboards are equal when they have the same id.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DashboardsInfo info = (DashboardsInfo) o;
        // Two objects with id 7 but different names are equal. A subclass instance never equals a
        // DashboardsInfo, because the classes must match.
        return getId() == info.getId();
    }

    @Override
    public int hashCode() {
        // Returns the id itself, so equal objects share a hash.
        return getId();
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Leaves out type, navigationId and hasPermission.
        sb.append("{")
                .append("id=").append(id)
                .append(", userId=").append(userId)
                .append(", name='").append(name).append('\'')
                .append(", focus=").append(focus)
                .append(", url=").append(url)
                .append('}');

        return sb.toString();
    }
}
