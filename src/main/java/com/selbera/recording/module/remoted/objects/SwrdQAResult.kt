/*
 * Holds question and answer pairs as plain mutable fields; items stays null until set.
 */
package com.selbera.recording.module.remoted.objects

/** Answer of /api/qa: the common problems and their answers. */
class SwrdQAResult(var items: List<Item>? = null) {
    class Item(var question: String? = null, var answer: String? = null)
}
