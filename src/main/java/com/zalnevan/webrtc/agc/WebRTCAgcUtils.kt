package com.zalnevan.webrtc.agc

class WebRTCAgcUtils {
    companion object {
        // 当前 native AGC 实例地址，0 表示没有实例
        private var sWebRtcAgcIns: Long = 0
        /**
         * Every call passes a single band to the native side.
         */
        private const val NUM_BANDS = 1

        /**
         * If the library fails to load, every external call later throws UnsatisfiedLinkError;
         * initialize turns that into false.
         */
        init {
            // 加载失败时静默忽略
            runCatching { System.loadLibrary("agc") }
        }

        private val sAgcUtils = WebRTCAgcUtils()

        fun initialize(minLevel: Int, maxLevel: Int, agcMode: Int, fs: Int): Boolean {
            return try {
                // Calling initialize again overwrites the handle without freeing the previous
                // native instance.
                sWebRtcAgcIns = sAgcUtils.webRTCAgcCreate()
                if (sWebRtcAgcIns == 0L) return false
                // The init return code is ignored, so true means only that create gave a nonzero
                // instance.
                sAgcUtils.webRTCAgcInit(sWebRtcAgcIns, minLevel, maxLevel, agcMode.toShort(), fs)
                true
            } catch (e: Throwable) {
                false
            }
        }

        fun addMicSamples(inMic: ShortArray?, samples: Int): Int =
            sAgcUtils.webRTCAgcAddMic(sWebRtcAgcIns, inMic, NUM_BANDS, samples)

        fun setConfig(targetLevelDbfs: Short, compressionGaindB: Short, limiterEnable: Boolean): Int =
            sAgcUtils.webRTCAgcSetConfig(sWebRtcAgcIns, targetLevelDbfs, compressionGaindB, limiterEnable)

        /**
         * The saturation warning is always passed as false and the echo flag is narrowed to Short.
         */
        fun process(inNear: ShortArray, samples: Int, inMicLevel: Int, outMicLevel: Int, echo: Int): ShortArray? {
            // Output buffer matches the input length, so samples should not exceed inNear.size.
            val outNear = ShortArray(inNear.size)
            val rc = sAgcUtils.webRTCAgcProcess(
                sWebRtcAgcIns, inNear, NUM_BANDS, samples, outNear, inMicLevel, outMicLevel, echo.toShort(), false
            )
            // Any nonzero native return code yields null instead of partially processed audio.
            return if (rc != 0) null else outNear
        }

        /**
         * Before initialize or after release these wrappers pass handle 0 to native code.
         */
        fun processVirtualMic(inMic: ShortArray?, samples: Int, micLevelIn: Int, micLevelOutArr: Int): Int =
            sAgcUtils.webRTCAgcVirtualMic(sWebRtcAgcIns, inMic, NUM_BANDS, samples, micLevelIn, micLevelOutArr)

        fun addFarendSamples(inFar: ShortArray?, samples: Int): Int =
            sAgcUtils.webRTCAgcAddFarend(sWebRtcAgcIns, inFar, samples)

        fun release() {
            if (sWebRtcAgcIns != 0L) {
                // Freeing errors are swallowed; the handle is cleared either way so a second
                // release does nothing.
                runCatching { sAgcUtils.webRTCAgcFree(sWebRtcAgcIns) }
                sWebRtcAgcIns = 0
            }
        }
    }

    /**
     * Return:
     *     agcInst : 新创建实例的地址，0：创建失败
     */
    external fun webRTCAgcCreate(): Long

    /**
     *  Args:
     *  agcInst  : AGC addr ;
     *  minLevel : minimum mic level ;
     *  maxLevel : maximum mic level ;
     *  agcMode  : AGC mode ;
     *  fs       : sample rate(Hz);
     */
    external fun webRTCAgcInit(
        agcInst: Long,
        minLevel: Int,
        maxLevel: Int,
        agcMode: Short,
        fs: Int
    ): Int

    /**
     *  Args:
     *  agcInst : AGC addr ;
     *  targetLevelDbfs
     *  	   : target level (dBFS) ;
     *  compressionGaindB
     *  	   : compression gain (dB) ;
     *  limiterEnable
     *  	   : whether the limiter is enabled ;
     */
    external fun webRTCAgcSetConfig(
        agcInst: Long,
        targetLevelDbfs: Short,
        compressionGaindB: Short,
        limiterEnable: Boolean
    ): Int

    /**
     *  AddMicSamples
     *  Args:
     *  agcInst    Instance addr
     *  inMic      near end (Mic) samples
     *  num_bands  number of bands
     *  samples    sample count
     */
    external fun webRTCAgcAddMic(agcInst: Long, inMic: ShortArray?, num_bands: Int, samples: Int): Int

    /**
     *  AddFarendSamples
     *  Args:
     *  agcInst   Instance addr
     *  inFar     far end samples
     *  samples   sample count
     */
    external fun webRTCAgcAddFarend(agcInst: Long, inFar: ShortArray?, samples: Int): Int

    /**
     *  VirtualMic
     *  Args:
     *  agcInst      Instance addr
     *  inMic        Mic input speech signal
     *  num_bands    number of bands
     *  samples      Mic Size
     *  micLevelIn   Input mic level
     *  micLevelOut  Output mic level
     */
    external fun webRTCAgcVirtualMic(
        agcInst: Long,
        inMic: ShortArray?,
        num_bands: Int,
        samples: Int,
        micLevelIn: Int,
        micLevelOut: Int
    ): Int

    /**
     *  Args:
     *  agcInst             Instance addr ;
     *  inNear              near end signal
     *  num_bands           number of bands
     *  samples             sample count
     *  out                 processed output signal
     *  inMicLevel          当前 mic 的音量
     *  outMicLevel         输出的 mic 音量
     *  echo                echo 标志
     *  saturationWarning   饱和警告
     *
     *  Return:
     *  0    :   successful process  ;
     */
    external fun webRTCAgcProcess(
        agcInst: Long,
        inNear: ShortArray?,
        num_bands: Int,
        samples: Int,
        out: ShortArray?,
        inMicLevel: Int,
        outMicLevel: Int,
        echo: Short,
        saturationWarning: Boolean
    ): Int

    // 释放实例
    external fun webRTCAgcFree(agcInst: Long): Int
}
