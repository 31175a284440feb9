package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * Stand-in for the tab indicator library's indicator type (the library is not served here): a view
 * drawn over the titles that follows the pager, positionOffset of the way from the title at
 * position to the next.
 */
public interface IPagerIndicator {
    void onPositionChanged(List<View> titles, int position, float positionOffset);
}
