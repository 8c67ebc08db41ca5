/*
 * This is the converted-recordings page. It inherits the list page and the shared item listener,
 * and swaps only the LiveData source and the row adapter.
 */
package com.selbera.recording.home.module.file.fragment

import androidx.lifecycle.LiveData
import app.adapter.BaseRecyclerAdapter
import app.recording.list.RecordingAdapter
import com.selbera.recording.module.database.objects.SwrdAudioEntity

/** The files tab's page of recordings with text; the row's button opens the text. */
class SwHasConvertTabFragment : SwNotConvertTabFragment() {

    /**
     * The converted list takes the place of the unconverted one.
     */
    override fun audioData(): LiveData<List<SwrdAudioEntity>> = mViewModel.getHasConvertAudioData()

    /**
     * The subclass adapter gets the same item listener, so play, more and the action button behave
     * the same here.
     */
    override fun createAdapter(): BaseRecyclerAdapter<SwrdAudioEntity, *> =
        RecordingAdapter(requireContext()).also { it.setOnItemActionListener(mItemListener) }
}
