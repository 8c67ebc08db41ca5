/*
 * Builds, in code, a top-aligned white card listing the stored tips. Each tip adds a title line
 * and a smaller grey description line in list order. The tips are read only when inflateBinding
 * builds the view.
 */
package com.zalnevan.permission

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dordenia.common.app.KiiBaseDialog

/**
 * 申请权限时在屏幕顶部显示的用途说明：每组权限一个标题和一段描述，与系统授权框同时出现。
 */
class JBPermissionShowTips : KiiBaseDialog<ViewBinding>() {

    /**
     * Must be set before the dialog is shown, because later changes do not rebuild the view.
     */
    private var permissionTips: List<JBPermissionTips>? = null

    fun setPermissionTips(tips: List<JBPermissionTips>?) {
        permissionTips = tips
    }

    /**
     * Places the dialog window at the top edge of the screen instead of the base class default.
     */
    override fun getWindowGravity(): Int = Gravity.TOP

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewBinding {
        val context = inflater.context
        val dp = context.resources.displayMetrics.density
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            setPadding((16 * dp).toInt(), (12 * dp).toInt(), (16 * dp).toInt(), (12 * dp).toInt())
        }
        // Null or empty tips leave only the padded card. Each tip adds exactly two TextViews,
        // title then description.
        permissionTips?.forEach { tips ->
            root.addView(TextView(context).apply {
                text = tips.title
                textSize = 16f
                setTextColor(Color.parseColor("#FF222222"))
            })
            root.addView(TextView(context).apply {
                text = tips.description
                textSize = 13f
                setTextColor(Color.parseColor("#FF969B99"))
            })
        }
        return ViewBinding { root }
    }

    override fun onInitializeView(bundle: Bundle?) {}
}
