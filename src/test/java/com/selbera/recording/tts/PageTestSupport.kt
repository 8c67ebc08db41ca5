/*
 * Finds a list row by its name text, for pages whose lists fill in asynchronously.
 */
package com.selbera.recording.tts

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The row of any list on [activity]'s screen whose [nameId] text is [name], after a layout pass. */
fun rowNamed(activity: Activity, nameId: Int, name: String): View? {
    // The whole window is laid out at 1080 by 1920 first, so only rows bound on that screen can be
    // found.
    activity.window.decorView.let { it.measure(0, 0); it.layout(0, 0, 1080, 1920) }
    val rows = mutableListOf<View>()
    fun walk(v: View) {
        // Children of every RecyclerView are collected, nested ones included. The first row whose
        // name view matches wins.
        if (v is RecyclerView) (0 until v.childCount).forEach { rows += v.getChildAt(it) }
        if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) }
    }
    walk(activity.window.decorView)
    return rows.firstOrNull { it.findViewById<TextView>(nameId)?.text?.toString() == name }
}
