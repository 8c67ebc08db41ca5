/*
 * Builds a three-level scene picker from SceneRepository. It finds the stored scene's position in
 * the tree and fills three NumberPicker wheels from it. Whenever a higher wheel turns, the lower
 * wheels are refilled and reset to their first entry. Confirm reads whatever the wheels point at
 * through currentSecond, stores it as the selected scene, then notifies the listener. The scenes
 * list is loaded once per view creation, so every index lookup refers to that snapshot.
 */
package com.selbera.recording.module.recorder.realt.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import app.speech.SceneRepository
import app.ui.binding.RtSceneBinding
import com.dordenia.common.app.KiiBaseDialog
import com.selbera.recording.module.basetool.objects.RecordYunSceneData
import com.selbera.recording.module.basetool.objects.RecordYunSceneFirst
import com.selbera.recording.module.basetool.objects.RecordYunSceneSecond

/**
 * 实时转写的场景选择：三级滚轮（[SceneRepository.getRealtimeScenes]），确认后保存为选中场景。
 */
class SwRealTimeSceneDialog : KiiBaseDialog<RtSceneBinding>() {

    interface SelectListener {
        fun onSelected(scene: RecordYunSceneData)
    }

    private var listener: SelectListener? = null
    private var scenes: List<RecordYunSceneFirst> = emptyList()

    fun setOnSelectListener(listener: SelectListener?) {
        this.listener = listener
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RtSceneBinding =
        RtSceneBinding.inflate(inflater, parent, attachToParent)

    override fun onInitializeView(bundle: Bundle?) {
        scenes = SceneRepository.getRealtimeScenes()
        binding.noMoreTipsView.visibility = View.GONE
        // Starts at the stored scene.
        val selectedId = SceneRepository.getRealtimeSelectedScene().id
        var first = 0
        var second = 0
        var third = 0
        // If the stored id is not found, every index stays 0; if it appears more than once, the
        // last match wins.
        scenes.forEachIndexed { i, f ->
            f.secondScenes.orEmpty().forEachIndexed { j, s ->
                s.scenes.orEmpty().forEachIndexed { k, scene ->
                    if (scene.id == selectedId) {
                        first = i; second = j; third = k
                    }
                }
            }
        }
        fill(binding.selectFirst, scenes.map { it.name.orEmpty() }, first)
        fillSecond(second, third)
        // Turning the first wheel resets both lower wheels to 0; turning the second resets only
        // the third.
        binding.selectFirst.setOnValueChangedListener { _, _, _ -> fillSecond(0, 0) }
        binding.selectSecond.setOnValueChangedListener { _, _, _ -> fillThird(0) }
        binding.cancelView.setOnClickListener { dismissAllowingStateLoss() }
        binding.confirmView.setOnClickListener {
            // Null when the third wheel shows the blank placeholder of an empty level; the dialog
            // then closes without storing or notifying.
            val scene = currentSecond()?.scenes?.getOrNull(binding.selectThird.value)
            if (scene != null) {
                SceneRepository.setRealtimeSelectedScene(scene)
                listener?.onSelected(scene)
            }
            dismissAllowingStateLoss()
        }
    }

    /**
     * A missing level or an out-of-range index gives null through getOrNull instead of throwing.
     */
    private fun currentSecond(): RecordYunSceneSecond? =
        scenes.getOrNull(binding.selectFirst.value)?.secondScenes?.getOrNull(binding.selectSecond.value)

    private fun fillSecond(second: Int, third: Int) {
        fill(binding.selectSecond, scenes.getOrNull(binding.selectFirst.value)?.secondScenes.orEmpty().map { it.name.orEmpty() }, second)
        fillThird(third)
    }

    private fun fillThird(third: Int) {
        fill(binding.selectThird, currentSecond()?.scenes.orEmpty().map { it.name.orEmpty() }, third)
    }

    private fun fill(picker: NumberPicker, names: List<String>, index: Int) {
        // The old names are cleared first, because NumberPicker rejects a names array shorter than
        // its range, and the old array may not fit the new range.
        picker.displayedValues = null
        picker.minValue = 0
        picker.maxValue = maxOf(0, names.size - 1)
        // An empty list still gets one blank entry, so the wheel has the range 0..0 and something
        // to draw.
        picker.displayedValues = if (names.isEmpty()) arrayOf("") else names.toTypedArray()
        // Clamped into range: index 5 with three names becomes 2, and a negative index becomes 0.
        picker.value = index.coerceIn(0, picker.maxValue)
    }
}
