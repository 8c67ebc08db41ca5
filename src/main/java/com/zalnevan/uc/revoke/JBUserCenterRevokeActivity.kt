package com.zalnevan.uc.revoke

import androidx.appcompat.app.AppCompatActivity

/**
 * The delete-account page, opened by UserCenter.showRevoke. Its screen (reasons, SMS check) is not
 * built yet (issue 14, job "delete the account"); only the entry exists.
 */
class JBUserCenterRevokeActivity : AppCompatActivity()
