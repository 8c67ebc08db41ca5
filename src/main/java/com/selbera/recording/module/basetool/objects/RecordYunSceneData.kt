/*
 * Three levels of a scene list: first-level groups hold second-level groups, and these hold scenes
 * that each carry a recognition app key. Every field is nullable and starts as null.
 */
package com.selbera.recording.module.basetool.objects

/**
 * 识别场景：一个阿里云语音识别 app key 及其名称（场景列表的第三级）。
 */
class RecordYunSceneData {
    var id: String? = null
    var name: String? = null
    var appKey: String? = null
}

/**
 * 场景列表的第二级。
 */
class RecordYunSceneSecond {
    var name: String? = null
    var scenes: List<RecordYunSceneData>? = null
}

/**
 * 场景列表的第一级（raw/realtime_scene、raw/convert_scene 的元素）。
 */
class RecordYunSceneFirst {
    var name: String? = null
    var secondScenes: List<RecordYunSceneSecond>? = null
}
