/*
 * Shows a full-width, bottom-anchored dialog where the user picks a target audio format for
 * conversion. The caller stores the current format and a listener through the setters, and
 * onInitializeView reads both when it builds the view. That step sets the title, picks which
 * formats to offer, preselects the current format in FormatAdapter and wires the confirm button.
 * On confirm, the dialog dismisses itself and then passes the adapter's selection to the listener.
 */
package com.selbera.recording.module.audiofuc.format.widget

import com.selbera.recording.R
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AudioFormatDialogBinding
import com.selbera.recording.home.helper.MediaFormatChecker
import com.selbera.recording.module.constant.SwrdAudioFormat
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.ScreenUtils
import listener.DebouncedClickListener
import adapter.FormatAdapter

/**
 * Bottom-anchored dialog whose width comes from ScreenUtils.getScreenWidth().
 */
public class SwAudioFormatSelectDialog() : KiiBaseDialog<AudioFormatDialogBinding>() {

    /**
     * Read only in onInitializeView, so it affects the title and list only if set before the view
     * is built; null means the current format is unknown.
     */
    private var mCurAudioFormat: SwrdAudioFormat? = null;
    private var mFormatAdapter: FormatAdapter? = null;
    private var mAudioFormatListener: OnAudioFormatSelectedListener? = null;

    override fun onInitializeView(savedInstanceState: Bundle?) {
        binding.audioFormatConfirmView.setOnClickListener(object : DebouncedClickListener() {
            override fun onValidClick(v: View?) {
                dismissAllowingStateLoss()
                // Read after the dismiss call; the adapter's selection can be null, and that null
                // goes to the listener unchanged.
                val selectedFormat = mFormatAdapter?.selectedFormat
                mAudioFormatListener?.onFormatSelected(selectedFormat);
            }
        })

        // The title names the current format only when one was set; otherwise it just asks the
        // user to pick a format.
        val titleTips = if (mCurAudioFormat == null) "请选择需要转换的格式" else
            "此音频当前格式为${mCurAudioFormat?.formatName()}，请选择要转换的格式"
        binding.audioFormatTitleView.text = titleTips

        // Recycler View
        val mFormatList = ArrayList<SwrdAudioFormat>()
        val curAudioFormat = mCurAudioFormat
        // A null or non-operable current format offers only MP3, WAV and AAC; an operable one also
        // adds M4A, AMR and FLAC.
        if (curAudioFormat == null || !MediaFormatChecker.isOperableAudioFormat(curAudioFormat)) {
            mFormatList.add(SwrdAudioFormat.MP3)
            mFormatList.add(SwrdAudioFormat.WAV)
            mFormatList.add(SwrdAudioFormat.AAC)
        } else {
            mFormatList.add(SwrdAudioFormat.MP3)
            mFormatList.add(SwrdAudioFormat.WAV)
            mFormatList.add(SwrdAudioFormat.AAC)
            mFormatList.add(SwrdAudioFormat.M4A)
            mFormatList.add(SwrdAudioFormat.AMR)
            mFormatList.add(SwrdAudioFormat.FLAC)
        }
        mFormatAdapter = FormatAdapter(requireContext(), mFormatList);
        // Preselects the current format, so confirming without tapping a row returns the format
        // the audio already has.
        mFormatAdapter?.selectedFormat = mCurAudioFormat
        binding.audioFormatRecyclerView.layoutManager = object : LinearLayoutManager(requireContext()) {
            // Makes each row fill the list's width instead of wrapping its content.
            override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
                return RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        binding.audioFormatRecyclerView.adapter = mFormatAdapter
    }

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean
    ): AudioFormatDialogBinding {
        return AudioFormatDialogBinding.inflate(inflater, container, attachToRoot);
    }

    override fun getDialogStyle(): Int {
        return R.style.Theme_SwrdBottomDialog
    }

    override fun getDialogWidth(): Int {
        return ScreenUtils.getScreenWidth();
    }

    override fun getWindowGravity(): Int {
        return Gravity.BOTTOM;
    }

    override fun getWindowAnimation(): Int {
        return R.style.SwrdBottomAnimation
    }

    public fun setCurrentAudioFormat(audioFormat: SwrdAudioFormat?) {
        mCurAudioFormat = audioFormat;
    }

    public fun setAudioFormatListener(listener: OnAudioFormatSelectedListener?) {
        mAudioFormatListener = listener;
    }

    public interface OnAudioFormatSelectedListener {
        /**
         * toFormat is null when the adapter has no selection at confirm time.
         */
        fun onFormatSelected(toFormat: SwrdAudioFormat?);
    }
}
