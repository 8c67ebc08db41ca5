/*
 * Each constant bundles a tab's normal and selected icons, its title and an event name, which the
 * four accessors return unchanged. Declaration order fixes the ordinals and the order of values().
 */
package com.selbera.recording.home.tablet

import com.selbera.recording.R

/**
 * The four tabs of the home page, in the order HomeTabController gives them to SwHomeTabLayout.
 */
enum class SwHomeTabTypes(
    private val icon: Int,
    private val selectedIcon: Int,
    private val title: String,
    private val eventName: String
) {
    TAB_TYPE_HOME(R.mipmap.sw_home_tab_icon_home_normal, R.mipmap.sw_home_tab_icon_home_select, "首页", "home_tab_home"),
    TAB_TYPE_FILE(R.mipmap.sw_home_tab_icon_file_normal, R.mipmap.sw_home_tab_icon_file_select, "文件", "home_tab_file"),
    TAB_TYPE_TOOL(R.mipmap.sw_home_tab_icon_tools_normal, R.mipmap.sw_home_tab_icon_tools_select, "工具", "home_tab_tool"),
    TAB_TYPE_MINE(R.mipmap.sw_home_tab_icon_mine_normal, R.mipmap.sw_home_tab_icon_mine_select, "我的", "home_tab_mine");

    fun iconRes(): Int = icon

    fun selectedIconRes(): Int = selectedIcon

    fun tabTitle(): String = title

    /**
     * Each tab has its own event name, so events tell the tabs apart.
     */
    fun getEventName(): String = eventName
}
