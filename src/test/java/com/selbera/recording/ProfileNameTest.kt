package com.selbera.recording

import app.ui.adapter.AccountManager
import app.usercenter.UserCenter
import app.usercenter.callback.ProfileListener
import app.usercenter.profile.ProfileViewModel
import com.dordenia.common.profile.objects.AccountProfile
import com.selbera.recording.StandInLogin.await
import com.selbera.recording.StandInLogin.login
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The profile's nickname through ProfileViewModel and the stand-in (the profile page is not built yet). */
@RunWith(RobolectricTestRunner::class)
class ProfileNameTest {

    @Test
    fun aNewNicknameIsStoredHereAndOnTheServerAndATooLongOneRefused() {
        login("13600000006")
        val vm = ProfileViewModel()
        // The change goes to the server first; the success toast shows once it answers.
        vm.changeName("小明")
        await("renamed") { ShadowToast.getTextOfLatestToast() == "修改成功" }
        assertEquals("小明", UserCenter.getAccountProfile()!!.nickname)

        var fetched: AccountProfile? = null
        // A separate fetch reads the profile back from the server, so the name is checked there
        // and not only in the local copy.
        AccountManager.fetchProfile(object : ProfileListener {
            override fun onProfileLoaded(accountProfile: AccountProfile) {
                fetched = accountProfile
            }
        })
        await("profile") { fetched != null }
        assertEquals("小明", fetched!!.nickname)

        vm.changeName("名".repeat(21))
        await("refused") { ShadowToast.getTextOfLatestToast() == "修改失败" }
        // A refused change leaves the stored nickname as it was.
        assertEquals("小明", UserCenter.getAccountProfile()!!.nickname)
    }
}
