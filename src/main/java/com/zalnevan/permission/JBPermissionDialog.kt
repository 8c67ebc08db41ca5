/*
 * Builds the permission explanation dialog in code rather than from XML. The caller stores the
 * texts, an optional icon and two listeners through the setters, and inflateBinding reads them to
 * build a vertical card. Each button comes from one helper that wraps the click so the dialog
 * dismisses first. onInitializeView has nothing left to do.
 */
package com.zalnevan.permission

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.viewbinding.ViewBinding
import com.dordenia.common.app.KiiBaseDialog
import com.zalnevan.jbui.round.JBUIRoundTextView

/**
 * 权限说明弹窗：图标、标题、说明文字，以及拒绝和确认（如“去授权”“设置”）两个按钮。
 * Texts are read when the view is built, so they are set before show. Either button dismisses the
 * dialog, then calls its listener.
 */
class JBPermissionDialog : KiiBaseDialog<ViewBinding>() {

    private var titleString: CharSequence? = null
    private var contentString: CharSequence? = null
    /**
     * Stays START when setContentString is never called.
     */
    private var contentGravity = Gravity.START
    private var negativeString: CharSequence? = null
    private var positiveString: CharSequence? = null
    @DrawableRes
    private var imageResource = 0
    private var negativeListener: View.OnClickListener? = null
    private var positiveListener: View.OnClickListener? = null

    fun setTitleString(title: CharSequence?) {
        titleString = title
    }

    /**
     * The gravity applies only to the content text; the title is always centred.
     */
    fun setContentString(content: CharSequence?, gravity: Int) {
        contentString = content
        contentGravity = gravity
    }

    fun setNegativeString(text: CharSequence?) {
        negativeString = text
    }

    fun setPositiveString(text: CharSequence?) {
        positiveString = text
    }

    fun setImageResource(@DrawableRes resId: Int) {
        imageResource = resId
    }

    /**
     * Unlike the texts, the listeners are read when a button is tapped, so setting one after the
     * dialog is shown still takes effect.
     */
    fun setNegativeClickListener(listener: View.OnClickListener?) {
        negativeListener = listener
    }

    fun setPositiveClickListener(listener: View.OnClickListener?) {
        positiveListener = listener
    }

    /**
     * Produces a white vertical card holding an optional icon, the title, the content and a row of
     * two buttons. Every size is given in dp and converted to pixels here.
     */
    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ViewBinding {
        val context = inflater.context
        // Density turns dp into pixels, and toInt truncates: 44 dp at density 2.75 gives 121 px.
        val dp = context.resources.displayMetrics.density
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setBackgroundColor(Color.WHITE)
            setPadding((20 * dp).toInt(), (20 * dp).toInt(), (20 * dp).toInt(), (16 * dp).toInt())
        }
        // An icon is added only when a drawable id was set. With 0 the title becomes the first
        // child and keeps its 12 dp top margin.
        if (imageResource != 0) {
            root.addView(ImageView(context).apply { setImageResource(imageResource) },
                LinearLayout.LayoutParams((48 * dp).toInt(), (48 * dp).toInt()))
        }
        root.addView(TextView(context).apply {
            text = titleString
            textSize = 18f
            setTextColor(Color.parseColor("#FF222222"))
            gravity = Gravity.CENTER
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .apply { topMargin = (12 * dp).toInt() })
        root.addView(TextView(context).apply {
            text = contentString
            textSize = 14f
            setTextColor(Color.parseColor("#FF222222"))
            gravity = contentGravity
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .apply { topMargin = (12 * dp).toInt() })
        // Both buttons get width 0 and weight 1, so they split the row equally once the second
        // button's 12 dp start margin is taken out.
        val buttons = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        // A null text falls back to the built-in label. With a null listener the button still
        // dismisses the dialog.
        buttons.addView(button(negativeString ?: "拒绝", Color.parseColor("#FF969B99"), Color.TRANSPARENT) {
            negativeListener?.onClick(it)
        }, LinearLayout.LayoutParams(0, (44 * dp).toInt(), 1f))
        buttons.addView(button(positiveString ?: "去授权", Color.WHITE, Color.parseColor("#FF3BAA93")) {
            positiveListener?.onClick(it)
        }, LinearLayout.LayoutParams(0, (44 * dp).toInt(), 1f).apply { marginStart = (12 * dp).toInt() })
        root.addView(buttons, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            .apply { topMargin = (20 * dp).toInt() })
        // ViewBinding has a single getRoot method, so this lambda serves as the binding and
        // returns the card built above.
        return ViewBinding { root }
    }

    /**
     * Uses requireContext, which throws unless the dialog is attached, and is called only from
     * inflateBinding. The click first dismisses with dismissAllowingStateLoss, which does not
     * throw after the state was saved, and then runs the callback with the tapped view.
     */
    private fun button(label: CharSequence, textColor: Int, background: Int, onClick: (View) -> Unit): View {
        return JBUIRoundTextView(requireContext()).apply {
            text = label
            gravity = Gravity.CENTER
            textSize = 16f
            setTextColor(textColor)
            setBackgroundColor(background)
            setOnClickListener {
                dismissAllowingStateLoss()
                onClick(it)
            }
        }
    }

    /**
     * Nothing to set up here, since all views and click handlers are wired in inflateBinding.
     */
    override fun onInitializeView(bundle: Bundle?) {}
}
