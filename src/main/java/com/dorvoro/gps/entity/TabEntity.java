/*
 * Tab and menu item model for CommonTabLayout, whose three overridden getters supply the title and
 * the selected and unselected icons. The first two constructors build tabs. The titleId
 * constructor builds menu entries.
 */
package com.dorvoro.gps.entity;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A tab of CommonTabLayout (title + icons), also used as a menu entry (titleId + selectIcon).
 */
public class TabEntity implements CustomTabEntity {
    private String title;
    public int titleId;
    public int selectIcon;
    private int unSelectIcon;

    /**
     * Title-only tab: both icon ids stay 0.
     */
    public TabEntity(String title) {
        this.title = title;
    }

    public TabEntity(String title, int selectIcon, int unSelectIcon) {
        this.title = title;
        this.selectIcon = selectIcon;
        this.unSelectIcon = unSelectIcon;
    }

    /**
     * Menu form: title stays null, so getTabTitle returns null and the caller must use titleId;
     * the same icon serves both tab states.
     */
    public TabEntity(int titleId, int selectIcon) {
        this.titleId = titleId;
        this.selectIcon = selectIcon;
        this.unSelectIcon = selectIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectIcon;
    }
}
