package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Stand-in for the tab indicator library's title type (the library is not served here): a title
 * view told when its page is selected or not.
 */
public interface IPagerTitleView {
    void onSelected();

    void onDeselected();
}
