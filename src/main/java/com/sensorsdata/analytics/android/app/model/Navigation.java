/*
 * Navigation menu entry with Lombok accessors whose identity rests only on its id, so sets and
 * maps treat entries with equal ids as the same menu.
 */
package com.sensorsdata.analytics.android.app.model;

import java.util.List;

import lombok.Data;

@Data
public class Navigation {
    private int type;
    private long id;
    private String title;
    private String status;
    private List<Integer> dashboards;
    private List<DashboardsInfo> dashboardsInfoList;

    //用于根据id判断相同导航菜单
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        } else if (getClass() == obj.getClass()) {
            Navigation that = (Navigation) obj;
            // Title, status and dashboards are ignored here; only the long id decides equality.
            return this.getId() == that.getId();
        }
        return false;
    }

    @Override
    public int hashCode() {
        long id = getId();
        // Folds the 64-bit id into 32 bits the same way Long.hashCode does (id 5 gives 5), so
        // equal ids give equal hashes and hashCode stays consistent with equals.
        return (int) (id ^ (id >>> 32));
    }
}
