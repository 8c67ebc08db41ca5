/*
 * Intent extra keys and their integer codes; the codes under FLAG_KEY reuse 0 to 3 from
 * ACTION_TYPE_KEY, so a value is ambiguous without its key.
 */
package app.intent

object ExtraKeys {
    const val SCENE_KEY = "scene_key"
    const val REQUEST_CODE = 890823

    const val ACTION_TYPE_KEY = "action_type"
    const val ACTION_DEFAULT = 0
    const val ACTION_OPEN = 1
    const val ACTION_SEARCH = 2
    const val ACTION_SHARE = 3
    const val ACTION_DELETE = 4

    const val FLAG_KEY = "flag_key"
    const val ACTION_NONE = 0
    const val ACTION_RENAME = 1
    const val ACTION_EXPORT = 2
    const val ACTION_MOVE = 3
}
