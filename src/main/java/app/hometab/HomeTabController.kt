/*
 * Wraps a tab layout: at construction it installs four tabs and an inner selection listener, which
 * reports each selected tab's event name before forwarding selections and reselections to the
 * listener last passed to setListener. Reselections are forwarded but not reported.
 */
package app.hometab

import app.analytics.EventReporter
import com.selbera.recording.home.tablet.SwHomeTabLayout
import com.selbera.recording.home.tablet.SwHomeTabTypes

/**
 * 包装 {@link SwHomeTabLayout}，提供 setListener/switchTab 钩子。
 */
class HomeTabController(private val homeTabLayout: SwHomeTabLayout) {

    interface TabSelectListener {
        /**
         * Both callbacks have empty defaults, so an implementer may override only the one it
         * needs.
         */
        fun onTabSelected(types: SwHomeTabTypes?) {}
        fun onTabReselected(types: SwHomeTabTypes?) {}
    }

    private var listener: TabSelectListener? = null

    init {
        homeTabLayout.setHomeTabTypes(buildTabTypes())
        // The forwarding listener reads the listener field at call time, so setListener may be
        // called after construction, or with null to stop forwarding.
        homeTabLayout.setOnSelectListener(object : TabSelectListener {
            override fun onTabSelected(types: SwHomeTabTypes?) {
                EventReporter.reportEvent(types?.getEventName())
                listener?.onTabSelected(types)
            }

            override fun onTabReselected(types: SwHomeTabTypes?) {
                listener?.onTabReselected(types)
            }
        })
    }

    fun buildTabTypes(): List<SwHomeTabTypes> {
        val types = mutableListOf<SwHomeTabTypes>()
        types.add(SwHomeTabTypes.TAB_TYPE_HOME)
        types.add(SwHomeTabTypes.TAB_TYPE_FILE)
        types.add(SwHomeTabTypes.TAB_TYPE_TOOL)
        types.add(SwHomeTabTypes.TAB_TYPE_MINE)
        return types
    }

    fun setListener(listener: TabSelectListener?) { this.listener = listener }
    fun switchTab(tab: SwHomeTabTypes) { homeTabLayout.setCurrentHomeTab(tab) }
}
