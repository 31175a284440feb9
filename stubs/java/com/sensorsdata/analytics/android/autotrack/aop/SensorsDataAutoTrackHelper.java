package com.sensorsdata.analytics.android.autotrack.aop;

import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SALog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the analytics SDK's click tracking (the maker's own package, served but not used):
 * each click the app reports becomes a $AppClick event with the element's type and content.
 */
public class SensorsDataAutoTrackHelper {

    public static void trackViewOnClick(View view) {
        click(view.getClass().getSimpleName(), view instanceof TextView ? ((TextView) view).getText() : null);
    }

    public static void trackDialog(DialogInterface dialog, int which) {
        click("Dialog", which);
    }

    public static void trackListView(AdapterView<?> parent, View view, int position) {
        click(parent.getClass().getSimpleName(), position);
    }

    public static void trackExpandableListViewOnChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition) {
        click("ExpandableListView", groupPosition + ":" + childPosition);
    }

    public static void trackMenuItem(Object page, MenuItem item) {
        click("MenuItem", item.getTitle());
    }

    /**
     * Only the element type and content are recorded, whatever auto-track types were configured.
     * The SDK also records the element id, the screen name and the page title.
     */
    private static void click(String type, Object content) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("$element_type", type);
            properties.put("$element_content", content == null ? null : String.valueOf(content));
            SensorsDataAPI.sharedInstance().track("$AppClick", properties);
        } catch (JSONException e) {
            SALog.printStackTrace(e);
        }
    }
}
