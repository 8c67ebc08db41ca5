/*
 * Runs the audio import page: it scans device media through ImportViewModel, shows the results in
 * category pages of a ViewPager2 kept in step with a tab widget, and lets the user search for
 * audio and pick it from a result list. The view model owns the data and state. The activity
 * observes its LiveData (list, import state, import result, progress and data-set changes) and
 * turns each value into view visibility, a loading dialog, a toast or closing the page. A single
 * file can also come from the system picker or from another app's SEND or VIEW intent; it goes to
 * SwrdHomeImportHelper, whose callback drives the same loading dialog. A scan starts only through
 * the storage permission check, which runs from the delayed init, the refresh button or a
 * permission retry.
 */
package com.selbera.recording.module.imported

import adapter.SwAudioImportAdapter
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import listener.DebouncedClickListener
import com.zalnevan.permission.JBPermissionTips
import com.selbera.recording.home.helper.SwrdHomeImportHelper
import com.selbera.recording.module.constant.SwrdFuncType
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import com.selbera.recording.module.imported.fragment.SwAudioImportFragment
import com.selbera.recording.module.imported.fragment.SwMediaImportFragment
import com.selbera.recording.module.imported.vmodel.ImportViewModel
import com.selbera.recording.module.imported.widget.SwCategoryTabWidget
import com.selbera.recording.usual.widget.SwRecordLoadingDialog
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.ActivityUtils
import com.dordenia.common.utils.ToastUtils
import contract.PickContentContract
import control.MediaImportControl
import control.MediaItemListener
import divider.DividerItemDecoration as ListItemDivider
import extension.putEnum
import app.permission.PermissionChecker
import app.permission.PermissionRequester
import app.adapter.BaseRecyclerAdapter
import app.util.intToPx
import app.ui.binding.MediaImportBinding

/**
 * Each page fragment gets this activity as its MediaImportControl, so fragments call back here
 * through onPermissionRetry and openFilePicker.
 */
class SwAudioImportActivity : KiiBaseActivity<MediaImportBinding>(), MediaImportControl {
    private val mViewModel: ImportViewModel by viewModels()
    private var audioAdapter: SwAudioImportAdapter? = null
    private var mImportLoadingDialog: SwRecordLoadingDialog? = null
    /**
     * Created once with this activity. requestStoragePermission sets a new callback on it before
     * each request.
     */
    private val helper = PermissionRequester(this@SwAudioImportActivity)
    /**
     * Registered in a field initializer, so registration happens during construction and before
     * the activity is started, as the Activity Result API requires. A null uri from a cancelled
     * pick is ignored by onUriPicked.
     */
    private val mPickContentLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(PickContentContract()) { uri: Uri? ->
            this.onUriPicked(uri)
        }

    /**
     * One page per entry of mViewModel.pages. The count is read from that list each time the pager
     * asks.
     */
    inner class ImportPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        override fun createFragment(position: Int): Fragment {
            val mediaImportFragment: SwMediaImportFragment
            // getOrNull turns an out-of-range position into null, and the fragment then gets scan
            // type -1 instead of an exception.
            val type = mViewModel.pages.getOrNull(position)
            // Every page is an SwAudioImportFragment; pages differ only in the scan type set on
            // them.
            mediaImportFragment = SwAudioImportFragment()
            mediaImportFragment.setMediaScanType(type?.code() ?: -1)
            mediaImportFragment.setMediaImportControl(this@SwAudioImportActivity)
            return mediaImportFragment
        }

        override fun getItemCount(): Int {
            return mViewModel.pages.size
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initViews() {
        binding.titleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                finishPage()
            }
        })

        binding.titleView.text = "导入音频"
        binding.titleRefresh.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                checkPermissionAndScan()
            }
        })

        // A search runs only on the keyboard's search action, not on each keystroke; see
        // onEditorAction.
        binding.searchView.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
            this.onEditorAction(
                v,
                actionId,
                event
            )
        }

        binding.closeText.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                binding.searchView.setText("")
            }
        })

        binding.searchView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Visibility comes from the trimmed field text, not from s. Typing "  " therefore
            // leaves the close button hidden.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val inputText = this@SwAudioImportActivity.inputText
                binding.closeText
                    .setVisibility(if (!inputText.isNullOrEmpty()) View.VISIBLE else View.GONE)
            }

            override fun afterTextChanged(s: Editable?) {
                val inputText = s?.toString()?.trim()
                // Blank text clears the results and brings back the category pages. The close
                // button and onBackPressed use this path to leave the result list.
                if (inputText.isNullOrEmpty()) {
                    audioAdapter?.clearData()
                    showEmptyState()
                }
            }
        })

        this.audioAdapter = SwAudioImportAdapter(this)
        binding.searchResultView.layoutManager = LinearLayoutManager(
            this
        )
        val divider = ListItemDivider(
            this
        )
        divider.setStartAndEndOffset(
            intToPx(16).toInt(),
            intToPx(16).toInt()
        )
        binding.searchResultView.addItemDecoration(divider)
        binding.searchResultView.adapter = this.audioAdapter
        audioAdapter?.setActionListener(object : MediaItemListener {
            override fun onAudioSelected(audio: SwrdAudioEntity?) {
                mViewModel.onAudioItemClick(audio)
            }
        })
        // The adapter asks this predicate per position, and the answer comes from the view model's
        // long-click handler for that row's item.
        audioAdapter?.setPositionPredicate(
            object : BaseRecyclerAdapter.PositionPredicate {
                override fun test(position: Int): Boolean {
                    return onPositionPredicate(position)
                }
            }
        )
        // A row click goes to onAudioItemSelected, while the action listener goes to
        // onAudioItemClick; these are two separate view model entry points.
        audioAdapter?.setItemClickListener(
            object : BaseRecyclerAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    val audioEntity = audioAdapter?.getItem(position)
                    mViewModel.onAudioItemSelected(audioEntity)
                }
            }
        )

        // The emitted pair is ignored; any emission redraws the whole result list.
        mViewModel.dataSetChanged.observe(this) { data ->
            this.onDataSetChanged(data)
        }
        binding.viewPager.adapter = ImportPagerAdapter(this)
        // The tabs and the pager adapter read the same pages list, so tab i always matches page i.
        binding.mediaImportCategoryTab.setTabData(mViewModel.pages)
        // Keeps the tabs and the pager in step both ways: a tap moves the pager, and a swipe moves
        // the tab.
        binding.mediaImportCategoryTab.setOnTabSelectListener(object : SwCategoryTabWidget.OnTabSelectListener {
            override fun onTabSelected(position: Int) {
                binding.viewPager.setCurrentItem(position)
            }
        })
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.mediaImportCategoryTab.setCurrentTab(position)
            }
        })
        // These four observers are bound to this activity's lifecycle, so their values reach the
        // views only while it is active.
        mViewModel.audioList.observe(this) { audios ->
            this.onListChanged(audios)
        }
        mViewModel.importState.observe(this) { state ->
            this.onImportStateChanged(state)
        }
        mViewModel.importResult.observe(this) { result ->
            this.onImportResult(result)
        }
        mViewModel.progress.observe(this) { p ->
            this.onProgressChanged(p)
        }
    }

    /**
     * State 1 swaps the refresh button for the title spinner. State 2 swaps them back and rebuilds
     * the tabs. State 3 only rebuilds the tabs. Null and other values change nothing.
     */
    private fun onImportStateChanged(state: Int?) {
        when (state) {
            1 -> {
                binding.titleRefresh.visibility = View.GONE
                binding.titleLoading.visibility = View.VISIBLE
            }

            2 -> {
                binding.titleRefresh.visibility = View.VISIBLE
                binding.titleLoading.visibility = View.GONE
                binding.mediaImportCategoryTab.rebuildTabs()
            }

            3 -> binding.mediaImportCategoryTab.rebuildTabs()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onDataSetChanged(data: Pair<*, *>?) {
        audioAdapter?.notifyDataSetChanged()
    }

    /**
     * Result 0 opens the loading dialog. Result 1 closes it, shows a toast and finishes the page.
     * Result -1 closes it and shows a toast but leaves the page open. Other values are ignored.
     */
    private fun onImportResult(state: Int?) {
        when (state) {
            0 -> showLoadingDialog()

            1 -> {
                dismissLoadingDialog()
                ToastUtils.showShortToast("导入成功")
                finishPage()
            }

            -1 -> {
                dismissLoadingDialog()
                ToastUtils.showShortToast("导入失败")
            }
        }
    }

    private fun onPositionPredicate(position: Int): Boolean {
        val audioEntity = audioAdapter?.getItem(position)
        return mViewModel.onAudioItemLongClick(audioEntity)
    }

    /**
     * Callback state 0 opens the dialog, state 1 updates its percent, and state 2 ends the import.
     */
    private fun onUriPicked(uri: Uri?) {
        uri?.let {
            SwrdHomeImportHelper.importOutMedia(this@SwAudioImportActivity, it, mViewModel.funcType)
            { state, progress ->
                when (state) {
                    0 -> showLoadingDialog()
                    1 -> mImportLoadingDialog?.refreshPercent(progress)
                    2 -> {
                        dismissLoadingDialog()
                        // At the end, a progress of 1F or more counts as complete and closes the
                        // page. For example, 0.4 shows the hint toast instead and the page stays
                        // open.
                        if (progress >= 1F) {
                            finishPage()
                        } else {
                            ToastUtils.showShortToast("导入出现异常，可以尝试使用分享的方式导入~")
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing when no dialog is open, because dismissLoadingDialog nulls the field.
     */
    private fun onProgressChanged(progress: Float) {
        mImportLoadingDialog?.refreshPercent(progress)
    }

    override fun createBinding(inflater: LayoutInflater): MediaImportBinding {
        return MediaImportBinding.inflate(inflater)
    }

    override fun isStatusBarLight(): Boolean = true
    override fun getPaddingTargetView(): View = binding.mediaImportStatusBar
    override fun handleIntentExtras(bundle: Bundle?) {
        // A null bundle passes null. A bundle without the extra gives NONE. A string is mapped by
        // name with valueOf, which throws for a name that no constant has.
        mViewModel.setFuncType(if (bundle != null) {
            bundle.getString(EXTRA_FROM)?.let { SwrdFuncType.valueOf(it) } ?: SwrdFuncType.NONE
        } else null)
    }

    override fun onDelayedInit() {
        // The category pages are shown first, before any scan or import starts.
        showEmptyState()
        // A file shared into the app, or opened with it, from another app: imported as an outer
        // import, which then opens its page.
        outerUri()?.let {
            mViewModel.setFuncType(SwrdFuncType.OUTER_IMPORT)
            onUriPicked(it)
            // Returning here skips the permission check and the scan for a file that arrives from
            // outside.
            return
        }
        checkPermissionAndScan()
    }

    /** The file of the manifest's SEND and VIEW filters, or null when the page was opened in the app. */
    private fun outerUri(): Uri? = when (intent?.action) {
        Intent.ACTION_SEND -> intent.getParcelableExtra(Intent.EXTRA_STREAM)
        Intent.ACTION_VIEW -> intent.data
        else -> null
    }

    override fun onBackPressed() {
        // While the result list is showing, Back clears the search text. The watcher's
        // afterTextChanged then hides the list for the blank text, and only the next Back leaves
        // the page.
        if (isListShown()) {
            binding.searchView.setText("")
            return
        }
        super.onBackPressed()
    }

    private fun requestStoragePermission() {
        // Both outcomes call loadMedia, so a scan is started whether or not the permissions are
        // granted.
        helper.setPermissionCallback(object : PermissionRequester.PermissionCallback {
            override fun onGranted() {
                loadMedia()
            }

            override fun onDenied(deniedPermissions: List<String>?) {
                loadMedia()
            }
        })

        // The tips carry the two permissions plus a title and description for the request prompt.
        val tips = JBPermissionTips()
        tips.setPermissions(
            listOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        )
        tips.setTitle("存储")
        tips.setDescription("用于访问您设备上的音频等媒体数据，以便您选择及导入。")
        helper.requestStoragePermission(tips)
    }

    /**
     * Shows the search bar and the category content and hides the result list and empty view;
     * updateListVisibility does the reverse.
     */
    private fun showEmptyState() {
        binding.searchResultView.visibility = View.GONE
        binding.searchEmptyView.visibility = View.GONE
        binding.searchContainer.visibility = View.VISIBLE
        binding.contentContainer.visibility = View.VISIBLE
    }

    private fun showLoadingDialog() {
        // An open dialog is closed first, so mImportLoadingDialog holds at most one dialog.
        dismissLoadingDialog()
        mImportLoadingDialog = SwRecordLoadingDialog().apply {
            // Touching outside the dialog does not close it, so it stays up until the import
            // reports an end state.
            setCancelOutside(false)
            setShowDesc("正在导入...")
            show(supportFragmentManager, "import_dialog")
        }
    }

    /**
     * 更新列表展示状态：有数据显示列表，无数据显示空视图
     */
    private fun updateListVisibility(hasData: Boolean) {
        binding.searchResultView.visibility = View.VISIBLE
        binding.searchEmptyView.visibility = if (hasData) View.GONE else View.VISIBLE
        binding.searchContainer.visibility = View.VISIBLE
        binding.contentContainer.visibility = View.GONE
    }

    private fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returns true only for the search action, which consumes it. Other actions return false
        // and get the default handling. A null or empty query is passed on as it is.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val inputText = this.inputText
            mViewModel.search(inputText)
            ActivityUtils.hideSoftKeyboard(this@SwAudioImportActivity, binding.searchView)
            return true
        }
        return false
    }

    private fun checkPermissionAndScan() {
        // Both read and write storage must be granted. Otherwise the request flow runs, and its
        // callback calls loadMedia.
        if (!PermissionChecker.areAllGranted(arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ))
        ) {
            requestStoragePermission()
            return
        }
        loadMedia()
    }

    private fun dismissLoadingDialog() {
        mImportLoadingDialog?.let {
            // Clearing the field stops later progress updates from reaching a closed dialog.
            it.dismiss()
            mImportLoadingDialog = null
        }
    }

    private fun isListShown(): Boolean {
        // The result list's visibility doubles as the search-mode flag for onBackPressed.
        return binding.searchResultView.visibility == View.VISIBLE
    }

    private fun loadMedia() {
        mViewModel.scanMedia()
    }

    private fun onListChanged(audios: List<SwrdAudioEntity>?) {
        // A null or empty list clears the adapter and shows the empty view over the hidden
        // category content.
        if (audios.isNullOrEmpty()) {
            audioAdapter?.clearData()
            updateListVisibility(false)
            return
        }
        // The keyword is set before the data, so the rows are built with the current query.
        audioAdapter?.setKeyword(inputText)
        audioAdapter?.setData(audios)
        updateListVisibility(true)
    }

    private val inputText: String?
        get() {
            val charSeq = binding.searchView.text
            if (charSeq == null) {
                return null
            }
            return charSeq.toString().trim()
        }

    /**
     * Lets the view model release its own resources when the base activity releases them.
     */
    override fun onReleaseResources() {
        mViewModel.release()
    }

    private fun finishPage() {
        finish()
    }

    override fun onPermissionRetry() {
        checkPermissionAndScan()
    }

    override fun openFilePicker() {
        mPickContentLauncher.launch("audio/*")
    }

    companion object Launcher {
        private const val EXTRA_FROM: String = "extra_from"
        /**
         * With a null from, the extra is left out, which handleIntentExtras reads as NONE when a
         * bundle arrives.
         */
        fun launch(context: Context?, from: SwrdFuncType? = null) {
            val bundle = Bundle()
            from?.let { bundle.putEnum(EXTRA_FROM, it) }
            ActivityUtils.startActivityWithExtras(
                context,
                SwAudioImportActivity::class.java,
                bundle
            )
        }
    }

}
