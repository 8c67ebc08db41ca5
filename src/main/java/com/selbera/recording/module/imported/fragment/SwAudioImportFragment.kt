package com.selbera.recording.module.imported.fragment

import android.annotation.SuppressLint
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.BaseRecyclerAdapter
import divider.DividerItemDecoration
import app.util.intToPx
import com.selbera.recording.R
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import com.selbera.recording.module.imported.vmodel.ImportViewModel
import control.MediaItemListener
import adapter.SwAudioImportAdapter as MediaAdapter

/**
 * Shows the audio tab of the media import screen. Its ImportViewModel is scoped to the host
 * activity, so it shares selection and scan state with other parts of that activity. Clicks, long
 * presses and selection events from the adapter are passed to the view model. The fragment reacts
 * to two LiveData streams: importState, where codes 1, 2 and 3 mean loading, scan complete and
 * scan refresh, and dataSetChanged, which redraws the whole list.
 */
class SwAudioImportFragment : SwMediaImportFragment() {

    private var mMediaAdapter: MediaAdapter? = null
    /**
     * activityViewModels returns the activity's instance, so every fragment of the same activity
     * that uses it sees the same state.
     */
    private val mViewModel: ImportViewModel by activityViewModels()

    override fun getEmptyViewDesc(): String = "暂无音频"

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewInitialized(view: View) {
        super.onViewInitialized(view)
        binding.emptyView.setEmptyImage(R.mipmap.sw_audio_common_empty_voice)

        mMediaAdapter = MediaAdapter(requireContext())
        binding.contentRecyclerView.layoutManager = LinearLayoutManager(requireContext())

        // 添加Divider
        val dividerDecoration = DividerItemDecoration(requireContext())
        // 16 is converted by intToPx and used for both the start and the end inset of the
        // dividers.
        dividerDecoration.setStartAndEndOffset(
            intToPx(16).toInt(), intToPx(16).toInt()
        )
        binding.contentRecyclerView.addItemDecoration(dividerDecoration)

        binding.contentRecyclerView.adapter = mMediaAdapter

        // 开始设置各种事件监听
        mMediaAdapter?.setActionListener(object: MediaItemListener {
            override fun onAudioSelected(audioEntity: SwrdAudioEntity?) {
                mViewModel.onAudioItemClick(audioEntity)
            }
        })

        // Only codes 1 to 3 are handled, and any other value leaves the view as it is. The
        // fragment itself is the lifecycle owner here.
        mViewModel.importState.observe(this) {
         when(it) {
             1 -> showLoadingView()
             2 -> refreshWithScanComplete()
             3 -> refreshWithScanRefresh()
         }
        }

        mMediaAdapter?.setPositionPredicate(object : BaseRecyclerAdapter.PositionPredicate {
            override fun test(position: Int): Boolean {
                // The view model decides the Boolean that the predicate returns, and it can
                // receive a null item if the position has no item.
                return mViewModel.onAudioItemLongClick(mMediaAdapter?.getItem(position))
            }
        })
        
        mMediaAdapter?.setItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                mViewModel.onAudioItemSelected(mMediaAdapter?.getItem(position))
            }
        })

        // A full notifyDataSetChanged is used because this signal does not say which rows changed.
        mViewModel.dataSetChanged.observe(this){
            mMediaAdapter?.notifyDataSetChanged()
        }
    }
    
    /**
     * After a completed scan, an empty or missing result shows the empty view.
     */
    private fun refreshWithScanComplete() {
        val data = mViewModel.getScanResult(mMediaScanType)?.data
        if (data.isNullOrEmpty()) {
            showEmptyView()
        }else {
            showContentView()
            mMediaAdapter?.setData(data)
        }
    }

    private fun refreshWithScanRefresh() {
        val data = mViewModel.getScanResult(mMediaScanType)?.data
        // On a refresh, an empty or missing result returns early, so the current view and the
        // current adapter data stay as they are.
        if (data.isNullOrEmpty()) return
        showContentView()
        mMediaAdapter?.setData(data)
    }
}
