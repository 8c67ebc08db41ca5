package com.selbera.recording.module.remoted.objects

/** Answer of /api/trial/report and /api/trial/reset: the trial state after the call. */
class SwrdTrailStatus(var available: Boolean = false, var used: Int = 0)
