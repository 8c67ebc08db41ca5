package com.selbera.recording.module.remoted.objects

/** Answer of /api/t2a/templates: text templates by category ({"categories":[{"id","name","templates":[{"id","title","content"}]}]}). */
class SwrdTextTemplateResult(var categories: List<SwrdTextTemplateCategory>? = null)

class SwrdTextTemplateCategory(var id: String? = null, var name: String? = null, var templates: List<SwrdTextTemplate>? = null)

class SwrdTextTemplate(var id: String? = null, var title: String? = null, var content: String? = null)
