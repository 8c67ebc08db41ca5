/*
 * Wraps the inflated guide layout's Lottie view. setLottieAssetName loads an asset animation and
 * sets it to loop forever. updatePage rewinds to 0 and plays, so a page shown again starts from
 * the top rather than mid-loop.
 */
package com.selbera.recording.splash.novice

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.NoviceGuideBinding
import com.airbnb.lottie.LottieDrawable

/**
 * One page of the novice guide: plays the Lottie animation of its asset in a loop.
 */
class SwrdNoviceGuideLottieView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = NoviceGuideBinding.inflateInto(LayoutInflater.from(context), this)

    fun setLottieAssetName(assetName: String) {
        binding.lottieView.setAnimation(assetName)
        binding.lottieView.repeatCount = LottieDrawable.INFINITE
    }

    /**
     * Called when the page is bound at [position]; the animation starts again from its beginning.
     */
    fun updatePage(position: Int, isLast: Boolean) {
        binding.lottieView.progress = 0f
        binding.lottieView.playAnimation()
    }
}
