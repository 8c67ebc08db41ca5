package com.selbera.recording.module.upgrade.objects

/**
 * Answer of uc.service.example/api/apk/check-upgrade: the newest version, what it brings, and
 * whether the user may put the upgrade off ("later"), and where the package is.
 */
class SwrdUpgradeResponse(
    var versionName: String? = null,
    var upgradeContent: String? = null,
    var showLater: Boolean = false,
    var downloadUrl: String? = null
)
