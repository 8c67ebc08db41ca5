/*
 * Chooses a language the way a user does, through the dialog opened by tapping a language row. The
 * dialog is found by its fragment tag. Clicks go through the caller's own tap so they wait out its
 * debounce.
 */
package com.selbera.recording.trans

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.selbera.recording.R
import com.selbera.recording.module.audiofuc.ttrans.widget.SwrdLanguageSelectDialog

/** Taps [container], then picks [name] in the language dialog it opens and confirms; [tap] is the test's own. */
fun pickLanguage(activity: FragmentActivity, container: View, name: String, tap: (View) -> Unit) {
    tap(container)
    val dialog = activity.supportFragmentManager.findFragmentByTag("show_select_language") as SwrdLanguageSelectDialog
    val list = dialog.requireView().findViewById<RecyclerView>(R.id.language_select_recycler_view)!!
    // A fixed 1080 by 4000 layout pass makes the list tall enough that the named row is among its
    // child views. single fails if the name is missing or appears twice.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 4000)
    tap((0 until list.childCount).map { list.getChildAt(it)!! }
        .single { it.findViewById<TextView>(R.id.language_select_name_view)!!.text == name })
    tap(dialog.requireView().findViewById(R.id.language_select_confirm_view)!!)
}
