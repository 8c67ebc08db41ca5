package com.selbera.recording.module.audiofuc.denoise

import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.listener.AudioItemActionListener
import app.ui.binding.AudioDenoiseBinding
import audioadapter.AudioFucFormatAdapter
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.ToastUtils
import com.selbera.recording.home.SwrdTabPageActivity
import com.selbera.recording.home.tablet.SwHomeTabTypes
import com.selbera.recording.module.audiofuc.denoise.vmodel.AudioFucDenoiseViewModel
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import com.selbera.recording.usual.widget.SwRecordLoadingDialog
import listener.DebouncedClickListener

/**
 * 音频功能页-音频降噪: the recordings not yet denoised; a row's button denoises it into a new
 * recording (AudioFucDenoiseViewModel, tag 9), then the files tab opens.
 */
class SwAudioFucDenoiseActivity : KiiBaseActivity<AudioDenoiseBinding>() {
    private val viewModel: AudioFucDenoiseViewModel by viewModels()
    private var adapter: AudioFucFormatAdapter? = null
    private var loadingDialog: SwRecordLoadingDialog? = null

    override fun createBinding(inflater: LayoutInflater): AudioDenoiseBinding = AudioDenoiseBinding.inflate(inflater)

    override fun getPaddingTargetView(): View = binding.statusBar

    override fun isStatusBarLight(): Boolean = true

    override fun initViews() {
        binding.titleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                finish()
            }
        })
        binding.emptyView.setEmptyDesc("暂无音频，快去导入吧~~")
        adapter = AudioFucFormatAdapter(this).apply { setTitle("降噪") }
        adapter?.setActionListener(object : AudioItemActionListener {
            override fun onItemClick(entity: SwrdAudioEntity?) {
                startDenoise(entity)
            }

            override fun onItemPlay(entity: SwrdAudioEntity?) {
                viewModel.selectAudio(entity)
            }
        })
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        viewModel.getAudioData().observe(this) {
            binding.loadingView.visibility = View.GONE
            binding.emptyView.visibility = if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
            binding.recyclerView.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
            adapter?.setData(it?.toMutableList())
        }
        viewModel.getDenoiseProgress().observe(this) {
            loadingDialog?.refreshPercent(it)
        }
        viewModel.getDenoiseState().observe(this) {
            dismissLoadingDialog()
            if (it) {
                ToastUtils.showShortToast("降噪成功~")
                SwrdTabPageActivity.start(this, SwHomeTabTypes.TAB_TYPE_FILE)
                finish()
            } else {
                ToastUtils.showShortToast("降噪失败~")
            }
        }
        binding.loadingView.visibility = View.VISIBLE
        binding.emptyView.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
    }

    override fun onDelayedInit() {
        viewModel.startQueryAllData()
    }

    private fun startDenoise(entity: SwrdAudioEntity?) {
        if (!viewModel.startDenoise(entity?.filePath)) {
            ToastUtils.showShortToast("降噪失败~")
            return
        }
        dismissLoadingDialog()
        loadingDialog = SwRecordLoadingDialog().also {
            it.setShowDesc("正在降噪...")
            it.show(supportFragmentManager, "denoise_dialog")
        }
    }

    private fun dismissLoadingDialog() {
        loadingDialog?.dismissAllowingStateLoss()
        loadingDialog = null
    }
}
