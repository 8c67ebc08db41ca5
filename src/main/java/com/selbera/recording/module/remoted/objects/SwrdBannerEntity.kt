package com.selbera.recording.module.remoted.objects

/** One home banner in /api/operations/banners. */
class SwrdBannerEntity(var id: String? = null, var title: String? = null, var image: String? = null, var url: String? = null)
