/*
 * Lists recordings through SwrdToolListActivity's shared list setup and starts a denoise from a
 * row's action button. AudioFucDenoiseViewModel supplies the list, the progress and the final
 * state. The base class shows the loading dialog, tracks the progress and presents the result,
 * whose success path opens the files tab and closes this page.
 */
package com.selbera.recording.module.audiofuc.denoise

import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import app.listener.AudioItemActionListener
import app.ui.binding.AudioDenoiseBinding
import audioadapter.AudioFucFormatAdapter
import com.dordenia.common.utils.ToastUtils
import com.selbera.recording.home.SwrdTabPageActivity
import com.selbera.recording.home.tablet.SwHomeTabTypes
import com.selbera.recording.module.audiofuc.denoise.vmodel.AudioFucDenoiseViewModel
import com.selbera.recording.module.database.objects.SwrdAudioEntity
import com.selbera.recording.usual.widget.SwrdToolListActivity

/**
 * 音频功能页-音频降噪: the recordings not yet denoised; a row's button denoises it into a new
 * recording (AudioFucDenoiseViewModel, tag 9), then the files tab opens.
 */
class SwAudioFucDenoiseActivity : SwrdToolListActivity<AudioDenoiseBinding>() {
    private val viewModel: AudioFucDenoiseViewModel by viewModels()

    override fun createBinding(inflater: LayoutInflater): AudioDenoiseBinding = AudioDenoiseBinding.inflate(inflater)

    override fun getPaddingTargetView(): View = binding.statusBar

    override fun initViews() {
        // The title given to the adapter is the label the rows show for their action.
        val adapter = AudioFucFormatAdapter(this).apply { setTitle("降噪") }
        adapter.setActionListener(object : AudioItemActionListener {
            // The row action starts denoising that recording, while the play callback only hands
            // the entity to the view model.
            override fun onItemClick(entity: SwrdAudioEntity?) {
                startDenoise(entity)
            }

            override fun onItemPlay(entity: SwrdAudioEntity?) {
                viewModel.selectAudio(entity)
            }
        })
        // The base helper binds the back button, the empty text, the loading view and the list to
        // the view model's audio data.
        initList(binding.titleBack, binding.emptyView, "暂无音频，快去导入吧~~", binding.loadingView, binding.recyclerView,
            adapter, viewModel.getAudioData())
        observeProgress(viewModel.getDenoiseProgress())
        viewModel.getDenoiseState().observe(this) {
            showResult(it, null, "降噪成功~", "降噪失败~") {
                SwrdTabPageActivity.start(this, SwHomeTabTypes.TAB_TYPE_FILE)
                finish()
            }
        }
    }

    /**
     * The query starts only after the delayed init, not while the views are being set up.
     */
    override fun onDelayedInit() {
        viewModel.startQueryAllData()
    }

    private fun startDenoise(entity: SwrdAudioEntity?) {
        // A null entity gives a null path; when the view model does not start, only the failure
        // toast shows and no dialog is opened.
        if (viewModel.startDenoise(entity?.filePath)) showLoadingDialog("正在降噪...", "denoise_dialog", true)
        else ToastUtils.showShortToast("降噪失败~")
    }
}
