/*
 * Shows three levels of scenes from SceneRepository. The first level is a row of equal-width tab
 * views added at run time; the second and third levels are NumberPickers. mFirstIndex and the two
 * picker values together name the current scene. selectFirst refills the second picker and then
 * the third, and moving the second picker refills the third again. Confirm saves the scene and the
 * flag to SceneRepository, dismisses, then tells the listener.
 */
package com.selbera.recording.module.audiofuc.atotext.widget

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.speech.SceneRepository
import app.ui.binding.CtSceneDialogBinding
import com.dordenia.common.app.KiiBaseDialog
import com.dordenia.common.utils.ScreenUtils
import com.selbera.recording.R
import com.selbera.recording.module.basetool.objects.RecordYunSceneData
import com.selbera.recording.module.basetool.objects.RecordYunSceneFirst
import listener.DebouncedClickListener

/**
 * 转文字前选择识别场景：一级为页签，二、三级为滚轮；默认选中上次的场景。
 * "不再提示" 记入 SceneRepository，之后直接用所选场景。
 */
class SwrdConvertSceneDialog : KiiBaseDialog<CtSceneDialogBinding>() {

    interface SelectListener {
        fun onSelectedScene(scene: RecordYunSceneData)
    }

    private var mListener: SelectListener? = null
    /**
     * Filled in onInitializeView; every index lookup into it uses getOrNull, so a missing level
     * yields nothing rather than an exception.
     */
    private var mScenes: List<RecordYunSceneFirst> = emptyList()
    private var mFirstIndex = 0
    /**
     * Toggled by the no-more-tips view and saved only on confirm.
     */
    private var mNoMoreTips = false

    fun setOnSelectListener(listener: SelectListener?) {
        mListener = listener
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CtSceneDialogBinding =
        CtSceneDialogBinding.inflate(inflater, parent, attachToParent)

    override fun getDialogStyle(): Int = R.style.Theme_SwrdBottomDialog

    override fun getWindowAnimation(): Int = R.style.SwrdBottomAnimation

    override fun getWindowGravity(): Int = Gravity.BOTTOM

    override fun getDialogWidth(): Int = ScreenUtils.getScreenWidth()

    override fun onInitializeView(bundle: Bundle?) {
        mScenes = SceneRepository.getConvertScenes()
        val selectedId = SceneRepository.getConvertSelectedScene().id
        var selectedSecond = 0
        var selectedThird = 0
        // Walks all three levels for the saved id; if the id appears more than once the last match
        // wins, and with no match all three indexes stay at 0.
        mScenes.forEachIndexed { first, item ->
            item.secondScenes?.forEachIndexed { second, group ->
                group.scenes?.forEachIndexed { third, scene ->
                    if (scene.id == selectedId) {
                        mFirstIndex = first
                        selectedSecond = second
                        selectedThird = third
                    }
                }
            }
        }
        mScenes.forEachIndexed { index, item ->
            binding.ctSceneTabContainer.addView(TextView(requireContext()).apply {
                text = item.name
                gravity = Gravity.CENTER
                // A tab tap starts at the first entry of both pickers.
                setOnClickListener { selectFirst(index, 0, 0) }
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
        }
        // Moving the second picker resets the third to its first entry.
        binding.ctSceneSelectSecond.setOnValueChangedListener { _, _, value -> showThird(value, 0) }
        selectFirst(mFirstIndex, selectedSecond, selectedThird)

        binding.ctSceneNoMoreTipsView.setOnClickListener {
            mNoMoreTips = !mNoMoreTips
            it.isSelected = mNoMoreTips
        }
        binding.ctSceneCancelView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                dismissAllowingStateLoss()
            }
        })
        binding.ctSceneConfirmView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // When the indexes reach no scene, for example on empty lists, the previously
                // saved scene is kept and reported.
                val scene = currentScene() ?: SceneRepository.getConvertSelectedScene()
                SceneRepository.setConvertSelectedScene(scene)
                SceneRepository.setConvertNoMoreTips(mNoMoreTips)
                dismissAllowingStateLoss()
                // The listener is told after the dialog is dismissed.
                mListener?.onSelectedScene(scene)
            }
        })
    }

    private fun selectFirst(first: Int, second: Int, third: Int) {
        mFirstIndex = first
        for (i in 0 until binding.ctSceneTabContainer.childCount) {
            binding.ctSceneTabContainer.getChildAt(i).isSelected = i == first
        }
        val names = mScenes.getOrNull(first)?.secondScenes?.map { it.name.orEmpty() }.orEmpty()
        setValues(binding.ctSceneSelectSecond, names, second)
        // The second picker's value is read back after setValues clamped it, so the third list
        // belongs to the entry actually shown.
        showThird(binding.ctSceneSelectSecond.value, third)
    }

    private fun showThird(second: Int, third: Int) {
        val names = mScenes.getOrNull(mFirstIndex)?.secondScenes?.getOrNull(second)?.scenes?.map { it.name.orEmpty() }.orEmpty()
        setValues(binding.ctSceneSelectThird, names, third)
    }

    private fun setValues(picker: android.widget.NumberPicker, names: List<String>, selected: Int) {
        // Cleared first, so the old names never cover fewer entries than the new range, which
        // NumberPicker does not allow.
        picker.displayedValues = null
        picker.minValue = 0
        // Three names give 0..2; no names give 0..0 with one blank entry.
        picker.maxValue = (names.size - 1).coerceAtLeast(0)
        picker.displayedValues = if (names.isEmpty()) arrayOf("") else names.toTypedArray()
        // An index past the end snaps to the last entry: 5 with three names selects 2.
        picker.value = selected.coerceIn(0, picker.maxValue)
    }

    /**
     * Null when any level is missing, which includes the blank entry of an empty picker.
     */
    private fun currentScene(): RecordYunSceneData? = mScenes.getOrNull(mFirstIndex)?.secondScenes
        ?.getOrNull(binding.ctSceneSelectSecond.value)?.scenes?.getOrNull(binding.ctSceneSelectThird.value)
}
