/*
 * Supplies the scene catalogue for two speech features, realtime recognition and recording
 * transcription, and remembers which scene the user picked for each. Each catalogue is parsed from
 * a raw JSON resource into a three-level tree and cached in memory on first use. Selections are
 * stored only as scene ids in SharedPrefs2 and resolved back against the tree on every read,
 * falling back to a default scene when the id is absent or unknown.
 */
package app.speech

import com.selbera.recording.module.basetool.objects.RecordYunSceneData
import com.selbera.recording.module.basetool.objects.RecordYunSceneFirst

import app.resource.ResourceUtils

import app.config.LibraryConfig

import app.gson.GsonProvider

import app.storage.SharedPrefs2

import com.selbera.recording.R

import com.google.gson.reflect.TypeToken

/**
 * 场景仓库：加载场景配置、读写选中场景。
 */
object SceneRepository {
    /**
     * Realtime and convert selections use separate keys, so choosing a scene in one feature leaves
     * the other unchanged.
     */
    private const val KEY_REALTIME_SELECT_SCENE_ID = "sp_realtime_select_scene_id"
    private const val KEY_CONVERT_SELECT_SCENE_ID = "sp_convert_select_scene_id"
    private const val KEY_CONVERT_NO_MORE_TIPS = "sp_convert_no_more_tips_key"

    /**
     * Both TypeToken subclasses capture the same generic List<RecordYunSceneFirst> type so that
     * Gson can build typed lists despite erasure.
     */
    private class RealtimeSceneListType : TypeToken<List<RecordYunSceneFirst>>() {}
    private class ConvertSceneListType : TypeToken<List<RecordYunSceneFirst>>() {}

    // ==================== 实时识别 ====================

    private var realtimeScenes: List<RecordYunSceneFirst>? = null

    fun setRealtimeSelectedScene(sceneData: RecordYunSceneData?) {
        SharedPrefs2.putString(KEY_REALTIME_SELECT_SCENE_ID, sceneData?.id)
    }

    /**
     * The stored id is resolved against the current catalogue on each call rather than cached as
     * an object, so a null, empty or no-longer-listed id yields the default scene, and the result
     * is never null.
     */
    fun getRealtimeSelectedScene(): RecordYunSceneData {
        val id = SharedPrefs2.getString(KEY_REALTIME_SELECT_SCENE_ID)
        val scenes = getRealtimeScenes()
        return if (id.isNullOrEmpty()) {
            getDefaultScene(scenes)
        } else {
            findSceneById(id, scenes) ?: getDefaultScene(scenes)
        }
    }

    /**
     * A null or empty cache triggers a reload, so a failed parse is retried on the next call, and
     * callers get an empty list instead of null.
     */
    fun getRealtimeScenes(): List<RecordYunSceneFirst> {
        if (realtimeScenes.isNullOrEmpty()) {
            realtimeScenes = loadRealtimeScenes()
        }
        return realtimeScenes ?: mutableListOf()
    }

    private fun loadRealtimeScenes(): List<RecordYunSceneFirst>? {
        val content = ResourceUtils.readRawText(LibraryConfig.getAppContext(), R.raw.swrd_realtime_scene)
        // Missing or empty resource text gives null, and any Gson exception is swallowed by
        // runCatching, so a broken file shows up only as an empty catalogue.
        if (content.isNullOrEmpty()) return null
        return runCatching {
            GsonProvider.createGson().fromJson<List<RecordYunSceneFirst>>(content, RealtimeSceneListType().type)
        }.getOrNull()
    }

    // ==================== 录音转写 ====================

    private var convertScenes: List<RecordYunSceneFirst>? = null

    fun setConvertSelectedScene(sceneData: RecordYunSceneData?) {
        SharedPrefs2.putString(KEY_CONVERT_SELECT_SCENE_ID, sceneData?.id)
    }

    /**
     * Same resolution as the realtime getter, but against the convert catalogue and key.
     */
    fun getConvertSelectedScene(): RecordYunSceneData {
        val id = SharedPrefs2.getString(KEY_CONVERT_SELECT_SCENE_ID)
        val scenes = getConvertScenes()
        return if (id.isNullOrEmpty()) {
            getDefaultScene(scenes)
        } else {
            findSceneById(id, scenes) ?: getDefaultScene(scenes)
        }
    }

    fun getConvertScenes(): List<RecordYunSceneFirst> {
        if (convertScenes.isNullOrEmpty()) {
            convertScenes = loadConvertScenes()
        }
        return convertScenes ?: mutableListOf()
    }

    private fun loadConvertScenes(): List<RecordYunSceneFirst>? {
        val content = ResourceUtils.readRawText(LibraryConfig.getAppContext(), R.raw.swrd_convert_scene)
        if (content.isNullOrEmpty()) return null
        return runCatching {
            GsonProvider.createGson().fromJson<List<RecordYunSceneFirst>>(content, ConvertSceneListType().type)
        }.getOrNull()
    }

    // ==================== 公共 ====================

    private fun findSceneById(id: String, scenes: List<RecordYunSceneFirst>): RecordYunSceneData? {
        // Walks first level, then secondScenes, then scenes, skipping null or empty branches; the
        // return inside the inline forEach exits the whole function, so when ids repeat the first
        // match in traversal order wins.
        scenes.forEach { first ->
            if (first.secondScenes.isNullOrEmpty()) return@forEach
            first.secondScenes!!.forEach { second ->
                if (second.scenes.isNullOrEmpty()) return@forEach
                second.scenes!!.forEach { scene ->
                    if (id == scene.id) return scene
                }
            }
        }
        return null
    }

    /**
     * Only the first entry at each level is tried: if the first group has no secondScenes, the
     * built-in scene is returned even when later groups hold scenes.
     */
    private fun getDefaultScene(scenes: List<RecordYunSceneFirst>): RecordYunSceneData {
        return scenes.firstOrNull()?.secondScenes?.firstOrNull()?.scenes?.firstOrNull()
            ?: RecordYunSceneData().apply {
                id = "1001"
                name = "普通话"
                appKey = "YOUR_DEFAULT_APP_KEY"
            }
    }

    /**
     * Persists the choice to suppress the convert tip; isConvertNoMoreTips reads false until this
     * is called.
     */
    fun setConvertNoMoreTips(noMoreTips: Boolean) {
        SharedPrefs2.putBoolean(KEY_CONVERT_NO_MORE_TIPS, noMoreTips)
    }

    fun isConvertNoMoreTips(): Boolean {
        return SharedPrefs2.getBoolean(KEY_CONVERT_NO_MORE_TIPS, false)
    }
}
