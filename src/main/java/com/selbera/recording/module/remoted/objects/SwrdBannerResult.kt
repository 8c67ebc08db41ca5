package com.selbera.recording.module.remoted.objects

/** Answer of /api/operations/banners. */
class SwrdBannerResult(var banners: List<SwrdBannerEntity>? = null)
