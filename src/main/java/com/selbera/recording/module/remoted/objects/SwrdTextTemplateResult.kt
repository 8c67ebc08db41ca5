/*
 * Holds the template answer as Gson-mapped classes: a result holds categories, and each category
 * holds its templates.
 */
package com.selbera.recording.module.remoted.objects

import com.google.gson.annotations.SerializedName

/** Answer of /api/t2a/templates: text templates by category ({"categories":[{"id","name","templates":[{"id","title","content"}]}]}). */
class SwrdTextTemplateResult(var categories: MutableList<SwrdTextTemplateCategory>? = null)

/**
 * templateList is filled from the JSON key "templates" through SerializedName.
 */
class SwrdTextTemplateCategory(
    var id: String? = null,
    var name: String? = null,
    @SerializedName("templates") var templateList: List<SwrdTextTemplate>? = null
)

class SwrdTextTemplate(var id: String? = null, var title: String? = null, var content: String? = null)
