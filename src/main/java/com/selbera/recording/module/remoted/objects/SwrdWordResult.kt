package com.selbera.recording.module.remoted.objects

/** Answer of /api/doc/str2docx: where the generated .docx can be downloaded. */
class SwrdWordResult(var url: String? = null)
