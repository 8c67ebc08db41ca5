package com.zalnevan.uc.phone

import androidx.appcompat.app.AppCompatActivity

/**
 * The bind-phone page, opened by UserCenter.showBindPhone. Its screen (over PhoneBindViewModel) is
 * not built yet (issue 14, job "bind or change phone"); only the entry exists.
 */
class JBUserCenterBindPhoneActivity : AppCompatActivity()
