/*
 * A tab bar that places one equal-width tab view per tab type in a horizontal row and highlights
 * the selected one. It reports changes to a HomeTabController.TabSelectListener. setHomeTabTypes
 * replaces the list and rebuilds every tab view. Both taps and setCurrentHomeTab go through
 * onTabClicked, which either reports a reselect or stores the new index, notifies the listener and
 * recolors all tabs. The selected index is kept when the tab list is replaced.
 */
package com.selbera.recording.home.tablet

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.selbera.recording.R
import app.hometab.HomeTabController
import iK.TabUtils
import js.ViewConstructor

class SwHomeTabLayout : FrameLayout {

    private val tabContainer: LinearLayout
    private var listener: HomeTabController.TabSelectListener? = null

    /**
     * Index into tabTypes and into tabContainer's children; it starts at 0, so the first tab is
     * highlighted after the first build.
     */
    private var currentIndex = 0
    /**
     * Display order of the tabs; entry i matches child i of tabContainer.
     */
    private val tabTypes : ArrayList<SwHomeTabTypes> = ArrayList()

    @ViewConstructor
    constructor(context: Context) : this(context, null)

    @ViewConstructor
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    @ViewConstructor
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        tabContainer = LinearLayout(context)
        setWillNotDraw(false)
        // Lets tab contents draw past the bounds of this layout.
        clipChildren = false
        clipToPadding = false
        tabContainer.orientation = LinearLayout.HORIZONTAL
        addView(tabContainer, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    // Clicking the already selected tab reports a reselect instead of a selection change
    private fun onTabClicked(tabLayout: SwHomeTabLayout, position: Int, view: View?) {
        if (tabLayout.currentIndex == position) {
            listener?.onTabReselected(tabLayout.getTabType(position))
        } else {
            // Stored before the listener runs, so getCurrentHomeTab called from onTabSelected
            // already returns the new tab.
            currentIndex = position
            listener?.onTabSelected(tabLayout.getTabType(position))
            updateTabSelection(currentIndex)
        }
    }

    private fun bindTab(position: Int, tabView: View, tabType: SwHomeTabTypes) {
        val icon = tabView.findViewById<ImageView>(R.id.home_tab_type_image_view)
        val title = tabView.findViewById<TextView>(R.id.home_tab_type_text_view)
        if (icon != null) {
            icon.setImageResource(tabType.iconRes())
        }
        if (title != null) {
            title.text = tabType.tabTitle()
        }
        // The position is captured when the view is bound; this stays correct because any change
        // to the list rebuilds all the tab views.
        tabView.setOnClickListener { view ->
            onTabClicked(this@SwHomeTabLayout, position, view)
        }
        // Zero width with weight 1 splits the row evenly; for example, four tabs each get a
        // quarter of the width.
        val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
        params.weight = 1f
        params.gravity = Gravity.CENTER
        // Tabs are added in list order, so position always equals the current child count and each
        // view is appended.
        tabContainer.addView(tabView, position, params)
    }

    private fun populateTabs() {
        // Old views are cleared first, so rebuilding never leaves duplicate tabs.
        tabContainer.removeAllViews()
        tabTypes.forEachIndexed { index, type ->
            val tabView = View.inflate(context, R.layout.record_home_tabtype_view, null)
            bindTab(index, tabView, type)
        }
        // Reapplies the kept index, which is not reset to match the new list.
        updateTabSelection(currentIndex)
    }

    private fun updateTabSelection(selectedIndex: Int) {
        val childCount = tabContainer.childCount
        for (i in 0 until childCount) {
            val tabView = tabContainer.getChildAt(i)
            val icon = tabView.findViewById<ImageView>(R.id.home_tab_type_image_view)
            val title = tabView.findViewById<TextView>(R.id.home_tab_type_text_view)
            val type = getTabType(i)
            // If no type is found, only the icon update is skipped and the title is still colored.
            if (type != null) {
                icon?.setImageResource(
                    if (selectedIndex == i) type.selectedIconRes()
                    else type.iconRes()
                )
            }
            // The selected tab's title gets one fixed color and every other tab's title gets a
            // second one.
            title?.setTextColor(
                if (selectedIndex == i) Color.parseColor("#3BAA93")
                else Color.parseColor("#969B99")
            )
        }
    }

    fun setHomeTabTypes(tabs: List<SwHomeTabTypes>?) {
        // A null or empty list is ignored, and the current tabs stay as they are.
        if (tabs == null || tabs.isEmpty()) {
            return
        }
        tabTypes.clear()
        tabTypes.addAll(tabs)
        populateTabs()
    }

    private fun getTabType(index: Int): SwHomeTabTypes? {
        return TabUtils.safeGet(tabTypes, index)
    }

    fun setCurrentHomeTab(tab: SwHomeTabTypes) {
        // Only the first matching tab is selected, as a tap on it selects it (the listener is
        // notified); a tab not in the list changes nothing.
        for ((index, type) in tabTypes.withIndex()) {
            if (type == tab) {
                // No view is passed, and onTabClicked does not read it; if this tab is already
                // current, the listener gets a reselect instead.
                onTabClicked(this, index, null)
                break
            }
        }
    }

    fun getCurrentHomeTab(): SwHomeTabTypes? {
        return getTabType(currentIndex)
    }

    fun setOnSelectListener(listener: HomeTabController.TabSelectListener?) {
        // Replaces any earlier listener; passing null stops all notifications.
        this.listener = listener
    }

}
