/*
 * Builds ffmpeg command lines as single strings for audio work (mixing with a background track,
 * format conversion, splitting, fixed-length segmenting, concatenation, cutting and pulling audio
 * out of video) and runs them through FFmpegKit. Each builder checks its inputs and returns null,
 * or a pair of nulls, when they are unusable. Otherwise it quotes every path and starts with
 * -hide_banner -y, so existing outputs are overwritten. The two execute methods start an
 * asynchronous session and post the Boolean result, and optionally throttled progress fractions,
 * onto the main looper through one shared Handler. Duration and format probing instead run ffprobe
 * synchronously and parse its JSON output.
 */
package app.audio.ffmpeg

import android.os.Handler
import android.os.Looper
import app.log.AppLogger
import app.media.MediaHelper
import app.storage2.AudioPathConfig
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFmpegSession
import com.arthenica.ffmpegkit.FFprobeKit
import com.arthenica.ffmpegkit.Level
import com.arthenica.ffmpegkit.Log
import com.arthenica.ffmpegkit.ReturnCode
import com.arthenica.ffmpegkit.Statistics
import com.selbera.recording.home.helper.MediaFormatChecker
import com.selbera.recording.module.constant.SwrdAudioFormat
import com.dordenia.common.utils.RandomUtils
import org.json.JSONObject
import java.io.File

/**
 * ffmpeg命令合集
 */
object FfmpegCommands {

    /**
     * Separates command tokens; every builder relies on it to keep options and quoted paths as
     * distinct arguments.
     */
    private const val SPACE = " "
    /**
     * Created once for the main looper; every completion and progress callback is posted through
     * it, so callers receive them on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Time of the last progress post, shared by every progress run of this singleton; the starting
     * 0 lets the first qualifying statistics update through.
     */
    private var lastProgressMillis = 0L

    /**
     * A null or empty command completes with false at once, on the calling thread and without
     * posting. Otherwise the command runs asynchronously, and complete gets true only for a
     * success return code, always on the main looper; statistics are dropped.
     */
    fun executeCommand(command: String?, complete: (Boolean) -> Unit) {
        if (command.isNullOrEmpty()) {
            complete.invoke(false)
            return
        }
        AppLogger.errorWithTag("exe-ffmpeg", "start exe ffmpeg command: $command")
        FFmpegKit.executeAsync(
            command, { session -> postCompleteCallback(complete, session) },
            { log -> logIfWarning(log) }, { statistics -> ignoreStatistics(statistics) }
        )
    }

    /**
     * Works like executeCommand, but statistics updates become progress fractions; duration is in
     * milliseconds and must be above zero for any progress to be reported.
     */
    fun executeCommandWithProgress(
        command: String?,
        duration: Long,
        complete: (Boolean) -> Unit,
        progress: (Float) -> Unit
    ) {
        if (command.isNullOrEmpty()) {
            complete.invoke(false)
            return
        }
        AppLogger.errorWithTag("exe-ffmpeg", "start exe ffmpeg command: $command")
        FFmpegKit.executeAsync(
            command, { session -> postCompleteCallbackWithProgress(complete, session) },
            { log -> logIfWarningOrAbove(log) },
            { statistics -> onStatistics(duration, progress, statistics) }
        )
    }

    /**
     * A message passes when its Level sorts at or after AV_LOG_WARNING in the enum's declaration
     * order; each passing message goes to AppLogger's error channel under the exe-ffmpeg tag.
     */
    fun logIfWarning(log: Log) {
        if (log.level.compareTo(Level.AV_LOG_WARNING) >= 0) {       // 警告日志及以上输出
            AppLogger.errorWithTag("exe-ffmpeg", log.message)
        }
    }

    /**
     * Statistics callback for executeCommand; since it does nothing, runs started there report no
     * progress.
     */
    fun ignoreStatistics(statistics: Statistics) {

    }

    /**
     * Applies the same level filter as logIfWarning and serves as the log callback of
     * executeCommandWithProgress.
     */
    fun logIfWarningOrAbove(log: Log) {
        if (log.level.compareTo(Level.AV_LOG_WARNING) >= 0) {       // 警告日志及以上输出
            AppLogger.errorWithTag("exe-ffmpeg", log.message)
        }
    }

    /**
     * Turns elapsed encoding time into a fraction of durationMillis and posts it to the main
     * looper, at most about once per 500 ms across all runs.
     */
    fun onStatistics(
        durationMillis: Long,
        progress: (Float) -> Unit,
        statistics: Statistics
    ) {
        // A durationMillis of zero or below turns reporting off, which also keeps zero out of the
        // divisor.
        if (durationMillis > 0 && shouldReportProgress()) {
            // The timestamp is stored before posting, so any further update within 500 ms is
            // skipped.
            lastProgressMillis = System.currentTimeMillis()
            // Elapsed time divided by the total, both in milliseconds: a statistics time of 2500
            // with durationMillis 10000 gives 0.25.
            var ratio = statistics.time / (durationMillis.toFloat())
            ratio = ratio.toDouble()
            mainHandler.post({ progress.invoke(ratio.toFloat()) })          // change call back to main looper
        }
    }

    /**
     * Maps the session's return code to true for success and false for any other code, and
     * delivers the result on the main looper.
     */
    fun postCompleteCallbackWithProgress(
        complete: (Boolean) -> Unit,
        session: FFmpegSession?
    ) {
        if (ReturnCode.isSuccess(session?.returnCode)) {
            mainHandler.post { complete.invoke(true) }      // change call back to main looper
        } else {
            mainHandler.post { complete.invoke(false) }     // change call back to main looper
        }
    }

    /**
     * 使用噪音文件循环来混合音频文件，给音频添加背景音乐，两个文件音量不能调节，且背景音可以在音频时长内可循环播放但不能循环超过音频时长，超过时长部分忽略
     *
     * @param audioPath 主音频文件
     * @param bgPath 噪声文件
     * @param audioDuration 时长
     * @param destPath 输出文件
     * @return 连接好的ffmpeg命令
     */
    fun buildLoopMixCommand(
        audioPath: String?,
        bgPath: String?,
        audioDuration: Long,
        destPath: String?
    ): String? {
        // All three paths must be non-empty and the duration positive, because the duration is the
        // only thing that ends the output.
        if (audioPath.isNullOrEmpty() || bgPath.isNullOrEmpty() || audioDuration <= 0 || destPath.isNullOrEmpty()) {
            return null      // input null
        }
        val sb = StringBuilder()
        // -stream_loop -1 comes before the second -i, so only the background input repeats
        // endlessly; amix joins both inputs, and -t cuts the output at audioDuration. For example,
        // 30000 gives -t 30000ms, and any background loop that runs past that point is dropped.
        sb.append("-hide_banner -y")
            .append(SPACE)
            .append("-i").append(SPACE)
            .append("\"").append(audioPath).append("\"")
            .append(SPACE)
            .append("-stream_loop -1 ")
            .append("-i").append(SPACE)
            .append("\"").append(bgPath).append("\"")
            .append(SPACE)
            .append("-filter_complex").append(SPACE)
            .append("\"[0:a][1:a]amix\"").append(SPACE)
            .append("-t").append(SPACE).append(audioDuration).append("ms")
            .append(SPACE)
            .append("\"").append(destPath).append("\"")
        return sb.toString()
    }

    /**
     * Get audio duration
     *
     * @return 单位：毫秒
     */
    fun getAudioDurationMillis(mediaPath: String?): Long {
        // A null or empty path returns 0, the same value as any probe or parse failure, so callers
        // cannot tell an unreadable file from a zero length.
        if (mediaPath.isNullOrEmpty()) {
            return 0
        }
        // Asks for quiet JSON output holding only the container section, which is read back
        // through executeForOutput.
        val command =
            "-v quiet -hide_banner -print_format json -show_format -i \"$mediaPath\""
        val result = executeForOutput(command)
        if (result.isNullOrEmpty()) {
            return 0
        }
        // ffprobe reports the duration in seconds as text, so "12.345" becomes 12345 ms; a missing
        // or unparsable field, or invalid JSON, yields 0 through runCatching.
        return runCatching {
            val duration: String? = JSONObject(result).optJSONObject("format")?.optString("duration")
            if (!duration.isNullOrEmpty()) (duration.toFloat() * 1000).toLong() else 0
        }.getOrNull() ?: 0
    }

    /**
     * get audio format name
     *
     * @return 返回一个格式名一般为：mp3
     */
    fun getFormatName(mediaPath: String?): String? {
        if (mediaPath.isNullOrEmpty()) {
            return null
        }
        // Runs the same probe as getAudioDurationMillis; each call starts its own ffprobe pass.
        val command =
            "-v quiet -hide_banner -print_format json -show_format -i \"$mediaPath\""
        val result = executeForOutput(command)
        if (result.isNullOrEmpty()) {
            return null
        }
        // org.json's optString yields an empty string when format has no format_name, so callers
        // can get "" as well as null; an exception while parsing gives null.
        return runCatching {
            val formatName: String? = JSONObject(result).optJSONObject("format")?.optString("format_name")
            formatName
        }.getOrNull()
    }

    /**
     * 转换音频格式,不会改变原文件
     * @param fromPath 源文件
     * @param toPath 转换后的目标文件
     * @return null 表示无法识别文件格式
     */
    fun buildFormatConvertCommand(fromPath: String?, toPath: String?): String? {
        // Both formats come from MediaFormatChecker; if either path has no recognized format, no
        // command is built.
        val srcAudioFormat: SwrdAudioFormat? = MediaFormatChecker.parseAudioFormat(fromPath)
        if (srcAudioFormat == null) {
            return null;
        }
        val destAudioFormat: SwrdAudioFormat? = MediaFormatChecker.parseAudioFormat(toPath);
        if (destAudioFormat == null) {
            return null;
        }

        val sb = StringBuilder()
        sb.append("-hide_banner -y");
        // A PCM source is raw samples with no header, so its sample format, codec and 16000 Hz
        // rate are placed before -i, where ffmpeg treats them as input options.
        when (srcAudioFormat) {
            SwrdAudioFormat.PCM -> {
                sb.append(SPACE)
                    .append("-f s16be -acodec pcm_s16le -ar 16000");
            }
            else -> {}
        }
        sb.append(SPACE)
            .append("-i")
            .append(SPACE)
            .append("\"")
            .append(fromPath)
            .append("\"");
        // Output options follow the input. PCM gets raw 16000 Hz mono and AMR gets 8000 Hz mono;
        // every other format only forces mono and leaves the other settings to ffmpeg.
        when(destAudioFormat) {
            SwrdAudioFormat.PCM -> {
                sb.append(SPACE)
                    .append("-f s16be -ar 16000 -ac 1 -acodec pcm_s16le")
            }
            SwrdAudioFormat.AMR -> {
                sb.append(SPACE)
                    .append("-ar 8000 -ac 1")
            }
            else -> {
                sb.append(SPACE)
                    .append("-ac 1")
            }
        }
        sb.append(SPACE)
            .append("\"")
            .append(toPath)
            .append("\"");
        val resultCommand = sb.toString();
        return resultCommand;
    }

    /**
     * 使用噪音文件混合音频文件，给音频添加背景音乐，两个文件音量可以调节
     *
     * @param audioPath 主音频文件
     * @param audioVolume 主音频音量 1.0 100%
     * @param bgPath 噪声文件
     * @param bgVolume 噪音音量 1.0 100%
     * @param audioDuration 混合后音频文件时长
     * @param destPath 混合后的目标文件
     * @return 混合命令
     */
    fun buildVolumeMixCommand(
        audioPath: String?, audioVolume: Float,
        bgPath: String?, bgVolume: Float,
        audioDuration: Long, destPath: String?
    ): String? {
        if (audioPath.isNullOrEmpty() || bgPath.isNullOrEmpty() || audioDuration <= 0 || destPath.isNullOrEmpty()) {
            return null      // input null
        }
        // The filter graph scales each input with volume before amix; audioVolume 1.0 and bgVolume
        // 0.3 produce [0]volume=1.0[a0];[1]volume=0.3[a1];[a0][a1]amix[out].
        var ffmpegArgsValue =
            "\"[0]volume=" + audioVolume + "[a0];[1]volume=" + bgVolume + "[a1];[a0][a1]amix[out]\""
        val sb = StringBuilder()
        // As in buildLoopMixCommand, the background loops without end, so -t is what stops the
        // output; -map selects the labeled [out] pad as the only output stream.
        sb.append("-hide_banner -y")
            .append(SPACE)
            .append("-i").append(SPACE)
            .append("\"").append(audioPath).append("\"")
            .append(SPACE)
            .append("-stream_loop -1 ")
            .append("-i").append(SPACE)
            .append("\"").append(bgPath).append("\"")
            .append(SPACE)
            .append("-filter_complex").append(SPACE)
            .append(ffmpegArgsValue)
            .append(SPACE)
            .append("-map \"[out]\"")
            .append(SPACE)
            .append("-t").append(SPACE).append(audioDuration).append("ms")
            .append(SPACE)
            .append("\"").append(destPath).append("\"")
        return sb.toString()
    }

    /**
     * 分割文件，原文件与两个目标文件的格式必须一致
     * @param audioPath 原文件
     * @param splitTimeInMillis 分割点
     * @param audioDuration 原文件时长
     * @param dest1Path 分割后文件1
     * @param dest2Path 分割后文件2
     * @param acodecCopy 是否强制拷贝编码格式
     */
    fun buildSplitCommand(
        audioPath: String?,
        splitTimeInMillis: Long,
        audioDuration: Long,
        dest1Path: String?,
        dest2Path: String?,
        acodecCopy: Boolean = true
    ): String? {
        if (audioPath.isNullOrEmpty() || dest1Path.isNullOrEmpty() || dest2Path.isNullOrEmpty()) {
            return null
        }
        // A split point past the end yields null; a point equal to the duration is accepted.
        if (splitTimeInMillis > audioDuration) {
            return null
        }
        val srcAudioFormat: SwrdAudioFormat? = MediaFormatChecker.parseAudioFormat(audioPath);
        val dest1AudioFormat: SwrdAudioFormat? = MediaFormatChecker.parseAudioFormat(dest1Path);
        val dest2AudioFormat: SwrdAudioFormat? = MediaFormatChecker.parseAudioFormat(dest2Path);
        // All three formats must be equal before any command is built, which lets stream copy keep
        // the encoded data unchanged in both outputs.
        if (srcAudioFormat != dest1AudioFormat || srcAudioFormat != dest2AudioFormat) {
            return null
        }

        val sb = StringBuilder()
        // One run writes both outputs, because options placed between -i and an output path apply
        // only to that output. With a split at 4000 and a duration of 10000, the first file covers
        // 0 to 4000 ms and the second 4000 to 10000 ms.
        sb.append("-hide_banner -y")
            .append(SPACE)
            .append("-i").append(SPACE)
            .append("\"").append(audioPath).append("\"")
            .append(SPACE)
            .append("-ss 0ms -to").append(SPACE).append(splitTimeInMillis).append("ms")
        // With acodecCopy false, ffmpeg re-encodes each output with the default encoder for its
        // format instead of copying the stream.
        if (acodecCopy) {
            sb.append(SPACE).append("-acodec copy")
        }
        sb.append(SPACE)
            .append("\"").append(dest1Path).append("\"")
            .append(SPACE)
            .append("-ss").append(SPACE).append(splitTimeInMillis).append("ms")
            .append(SPACE)
            .append("-to").append(SPACE).append(audioDuration).append("ms")
        if (acodecCopy) {
            sb.append(SPACE).append("-acodec copy")
        }
        sb.append(SPACE)
            .append("\"").append(dest2Path).append("\"")
        return sb.toString()
    }

    /**
     * 按照固定时长对音频进行分段切割命令
     *
     * @param audioPath 源文件
     * @param splitTime 每段时长
     * @param duration 音频总时长
     * @return kotlin pair对象，第一个是切割命令，第二个是切割后的文件列表，参数无效时均为null
     */
    fun buildSegmentCommand(
        audioPath: String?,
        splitTime: Long,
        duration: Long
    ): Pair<String?, List<String>?> {
        // An empty path, or a segment length not shorter than the whole, gives a pair of nulls.
        if (audioPath.isNullOrEmpty() || splitTime >= duration) {
            return Pair(null, null);
        }

        val extensionString = MediaHelper.getFileExtension(audioPath)
        // Segment files are named fileId_index plus the source extension inside the app audio
        // directory, so all pieces of one call share this random 10-character id and differ by
        // index.
        val fileId = RandomUtils.randomString(10)
        val destDir = AudioPathConfig.audioDir();
        val audioPaths: MutableList<String> = mutableListOf()

        val sb = StringBuilder()
        sb.append("-hide_banner -y")
            .append(SPACE)
            .append("-i").append(SPACE)
            .append("\"").append(audioPath).append("\"")
        var startTime = 0L
        var index = 0
        // A new segment starts only while more than 1000 ms remain. With duration 10500 and
        // splitTime 3000, segments start at 0, 3000, 6000 and 9000, and the last one ends at
        // 10500. With duration 10000 the loop stops at 9000, so the final 1000 ms gets no segment.
        while (startTime < duration - 1000L) {
            sb.append(SPACE)
                .append("-ss").append(SPACE)
                .append(startTime).append("ms")
            startTime += splitTime
            sb.append(SPACE)
                .append("-to")
            // The last end point is clamped to duration rather than running past it.
            if (startTime > duration) {
                sb.append(SPACE).append(duration).append("ms")
            } else {
                sb.append(SPACE).append(startTime).append("ms")
            }
            val destPath =
                File(destDir, fileId + "_" + index + extensionString).absolutePath
            // Paths are recorded in segment order and returned before any file exists; the files
            // appear only after the command is executed.
            audioPaths.add(destPath)

            // Each segment is stream-copied into a file that keeps the source extension.
            sb.append(SPACE)
                .append("-acodec copy")
                .append(SPACE)
                .append("\"").append(destPath).append("\"")
            index++
        }
        return Pair(sb.toString(), audioPaths)
    }

    /**
     * 按照顺序连接多个音频文件，默认全部转为单声道，采样率转为16000（amr为8000）
     *
     * @param inputPaths 输入列表
     * @param destPath 目标文件
     * @return 连接好的ffmpeg命令
     */
    fun buildConcatCommand(inputPaths: List<String>?, destPath: String?): String? {
        // A null or empty input list or destination gives null.
        if (inputPaths.isNullOrEmpty() || destPath.isNullOrEmpty()) {
            return null      // input null
        }
        val sb = StringBuilder()
        sb.append("-hide_banner -y")
        for (filePath in inputPaths) {
            sb.append(SPACE)
                .append("-i").append(SPACE)
                .append("\"").append(filePath).append("\"")
        }
        sb.append(SPACE)
            .append("-filter_complex")
            .append(SPACE)
            .append("\"")
        // [i:0] takes stream 0 of each input, so three inputs give [0:0][1:0][2:0]
        // concat=n=3:v=0:a=1 [a].
        for (i in inputPaths.indices) {
            sb.append("[").append(i).append(":0]")
        }
        // v=0:a=1 makes an audio-only concat with one output stream, labeled [a] and selected by
        // -map.
        sb.append(SPACE)
            .append("concat=n=").append(inputPaths.size).append(":v=0:a=1")
            .append(" ")
            .append("[a]")
            .append("\"")
            .append(SPACE)
            .append("-map \"[a]\"")
        // The output rate follows the destination format: AMR gets 8000 Hz mono, and any other or
        // unrecognized format gets 16000 Hz mono.
        val srcAudioFormat: SwrdAudioFormat? = MediaFormatChecker.parseAudioFormat(destPath);
        if (srcAudioFormat == SwrdAudioFormat.AMR) {
            sb.append(SPACE)
                .append("-ac 1 -ar 8000")
        } else {
            sb.append(SPACE)
                .append("-ac 1 -ar 16000")
        }
        sb.append(SPACE)
            .append("\"").append(destPath).append("\"")
        return sb.toString()
    }

    /**
     * 按照顺序连接多个音频文件，可单独调节每个音频文件音量
     *
     * @param inputPaths 输入文件列表
     * @param inputVolumes 输入文件列表对应的音量，1.0 为 100%
     * @param destPath 目标文件
     * @return 连接命令
     */
    fun buildConcatWithVolumesCommand(
        inputPaths: List<String>?, inputVolumes: List<Float>?,
        destPath: String?
    ): String? {
        // Volumes must pair one-to-one with the inputs, which also keeps inputVolumes[i] in range
        // below.
        if (inputPaths.isNullOrEmpty() || destPath.isNullOrEmpty()
            || (inputVolumes == null || inputVolumes.size != inputPaths.size)
        ) {
            return null      // input null
        }
        val sb = StringBuilder()
        sb.append("-hide_banner -y")
        for (inputPath in inputPaths) {
            sb.append(SPACE)
                .append("-i").append(SPACE)
                .append("\"").append(inputPath).append("\"")
        }
        sb.append(SPACE)
            .append("-filter_complex")
            .append(SPACE)
            .append("\"")
        // Each input gets its own volume stage: volumes 1.0 and 0.5 give
        // [0:0]volume=1.0[a0];[1:0]volume=0.5[a1];
        for (i in inputPaths.indices) {
            sb.append("[").append(i).append(":0]")
                .append("volume=")
                .append(inputVolumes[i])
                .append("[a").append(i).append("];")
        }
        // The labeled streams then feed concat in input order, producing [a0][a1]
        // concat=n=2:v=0:a=1[out].
        for (i in inputPaths.indices) {
            sb.append("[a").append(i).append("]")
        }
        sb.append(SPACE)
            .append("concat=n=").append(inputPaths.size).append(":v=0:a=1[out]")
            .append("\"")
            .append(SPACE)
            .append("-map").append(SPACE).append("\"[out]\"")
        // Uses the same rate rule as buildConcatCommand: 8000 Hz for AMR, 16000 Hz for everything
        // else, always mono.
        val srcAudioFormat: SwrdAudioFormat? = MediaFormatChecker.parseAudioFormat(destPath);
        if (srcAudioFormat == SwrdAudioFormat.AMR) {
            sb.append(SPACE)
                .append("-ac 1 -ar 8000")
        } else {
            sb.append(SPACE)
                .append("-ac 1 -ar 16000")
        }
        sb.append(SPACE)
            .append("\"").append(destPath).append("\"")
        return sb.toString()
    }

    /**
     * 截取音频命令
     *
     * @param audioPath 输入文件
     * @param startMillis 开始时间
     * @param anotherMillis 结束时间或截取时长
     * @param destPath 输出文件
     * @param specificPosition true 时 anotherMillis 为结束位置（-to），false 时为截取时长（-t）
     * @param acodecCopy 是否强制拷贝编码格式
     * @return 截取命令
     */
    fun buildCutCommand(
        audioPath: String?, startMillis: Long, anotherMillis: Long,
        destPath: String?, specificPosition: Boolean = true, acodecCopy: Boolean = true
    ): String? {
        if (audioPath.isNullOrEmpty() || destPath.isNullOrEmpty()) {
            return null
        }

        // Only with -to must the end not come before the start; with -t, anotherMillis is a length
        // and is not checked.
        if (specificPosition && anotherMillis < startMillis) {
            return null
        }

        // Source and destination formats must match, and this check runs even when acodecCopy is
        // false.
        val srcAudioFormat: SwrdAudioFormat? = MediaFormatChecker.parseAudioFormat(audioPath);
        val destAudioFormat: SwrdAudioFormat? = MediaFormatChecker.parseAudioFormat(destPath);
        if (srcAudioFormat != destAudioFormat) {
            return null;
        }

        val sb = StringBuilder()
        // With specificPosition true, a start of 2000 and anotherMillis of 5000 give -ss 2000ms
        // -to 5000ms. With false, the same span needs anotherMillis 3000 and gives -t 3000ms. Both
        // sit after -i, so they apply to the output.
        sb.append("-hide_banner -y")
            .append(SPACE)
            .append("-i").append(SPACE)
            .append("\"").append(audioPath).append("\"")
            .append(SPACE)
            .append("-ss").append(SPACE).append(startMillis).append("ms").append(SPACE)
            .append(if (specificPosition) "-to" else "-t")
            .append(SPACE).append(anotherMillis).append("ms")
        if (acodecCopy) {
            sb.append(SPACE).append("-acodec copy")
        }
        sb.append(SPACE)
            .append("\"").append(destPath).append("\"")
        return sb.toString()
    }

    /**
     * 将视频文件提取音频
     *
     * @param videoPath 输入视频文件
     * @param audioPath 输出音频文件
     * @return 提取命令
     */
    fun buildExtractAudioCommand(videoPath: String?, audioPath: String?): String? {
        if (videoPath.isNullOrEmpty() || audioPath.isNullOrEmpty()) {
            return null
        }
        val sb = StringBuilder()
        sb.append("-hide_banner -y")
            .append(SPACE)
            .append("-i").append(SPACE)
            .append("\"").append(videoPath).append("\"");
        // -vn drops any video stream and -ac 1 forces mono; only an AMR destination also fixes the
        // rate at 8000 Hz.
        val srcAudioFormat: SwrdAudioFormat? = MediaFormatChecker.parseAudioFormat(audioPath);
        if (srcAudioFormat == SwrdAudioFormat.AMR) {
            sb.append(SPACE)
                .append("-ac 1 -ar 8000 -vn");
        } else {
            sb.append(SPACE)
                .append("-ac 1 -vn");
        }
        sb.append(SPACE)
            .append("\"").append(audioPath).append("\"");
        return sb.toString()
    }

    /**
     * 轻量级执行命令，获取命令行结果，不回调错误信息
     *
     * @param command 要执行的命令
     * @return null, or output
     */
    private fun executeForOutput(command: String?): String? {
        if (command.isNullOrEmpty()) {
            return null
        }
        // Runs ffprobe synchronously on the calling thread and joins the messages logged at
        // AV_LOG_STDERR level into the text that the probe helpers parse as JSON. It returns null
        // for a null log list or any exception.
        return runCatching {
            val logs: MutableList<Log?>? = FFprobeKit.execute(command)?.allLogs ?: return null
            val value = StringBuilder()
            for (log1 in logs!!) {
                // Entries at other levels are skipped, so they do not mix into the JSON text.
                if (log1?.level == Level.AV_LOG_STDERR) {
                    value.append(log1.message)
                }
            }
            value.toString()
        }.getOrNull()
    }

    /**
     * Used by executeCommand: a success return code posts true and any other code posts false,
     * always through the main-looper Handler.
     */
    private fun postCompleteCallback(
        complete: (Boolean) -> Unit,
        session: FFmpegSession?
    ) {
        if (ReturnCode.isSuccess(session?.returnCode)) {
            mainHandler.post { complete.invoke(true) }      // change call back to main looper
        } else {
            mainHandler.post { complete.invoke(false) }     // change call back to main looper
        }
    }

    // 每隔500ms回调一次
    private fun shouldReportProgress(): Boolean {
        // Strictly more than 500 ms must pass since the last post: an update exactly 500 ms later
        // is skipped, and one at 501 ms is reported.
        return System.currentTimeMillis() - lastProgressMillis > 500
    }
}
