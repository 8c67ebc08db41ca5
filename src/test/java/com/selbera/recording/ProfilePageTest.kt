package com.selbera.recording

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.usercenter.UserCenter
import com.selbera.recording.StandInLogin.await
import com.selbera.recording.StandInLogin.login
import com.zalnevan.uc.R
import com.zalnevan.uc.profile.JBUserCenterProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** The profile page from UserCenter.showProfile: a new nickname through its dialog, an avatar from the gallery. */
@RunWith(RobolectricTestRunner::class)
class ProfilePageTest {

    @Before
    fun freshFileProvider() = forgetFileProviderRoots()

    @Test
    fun theNewNicknameAndAvatarAreUploadedAndShown() {
        val app = RuntimeEnvironment.getApplication()
        login("13600000141")
        UserCenter.showProfile(app, true, true)
        val page = Robolectric.buildActivity(JBUserCenterProfileActivity::class.java, shadowOf(app).nextStartedActivity)
            .setup().get()

        page.findViewById<View>(R.id.jbuser_profile_nickname_row)!!.performClick()
        StandInLogin.idle()
        val dialog = (page.supportFragmentManager.findFragmentByTag("modify_name") as DialogFragment).requireView()
        // An empty name keeps the dialog open for another try.
        dialog.findViewById<EditText>(R.id.jbuser_modify_name_edit)!!.setText("")
        dialog.findViewById<View>(R.id.jbuser_modify_name_confirm)!!.performClick()
        StandInLogin.idle(600)
        assertTrue(page.supportFragmentManager.findFragmentByTag("modify_name") != null)
        dialog.findViewById<EditText>(R.id.jbuser_modify_name_edit)!!.setText("小红")
        dialog.findViewById<View>(R.id.jbuser_modify_name_confirm)!!.performClick()
        await("renamed") { ShadowToast.getTextOfLatestToast() == "修改成功" }
        assertEquals("小红", page.findViewById<TextView>(R.id.jbuser_profile_nickname_view)!!.text.toString())

        page.findViewById<View>(R.id.jbuser_profile_avatar_row)!!.performClick()
        pickFromGallery(page, drawLine(File(app.cacheDir, "face.png"), "Me"))
        // The picker then asks the system's crop page, which writes over the picture it was given.
        val crop = shadowOf(page).nextStartedActivityForResult
        assertEquals("com.android.camera.action.CROP", crop.intent.action)
        shadowOf(page).receiveResult(crop.intent, Activity.RESULT_OK, null)
        await("avatar uploaded") { UserCenter.getAccountProfile()!!.avatarUrl.orEmpty().isNotEmpty() }
        assertTrue(UserCenter.getAccountProfile()!!.avatarUrl.startsWith("http://www.api-server.example/files/avatar-"))
    }
}

/** Chooses 从相册选择 in the page's picture dialog and answers the gallery with [picture]. */
internal fun pickFromGallery(page: FragmentActivity, picture: Uri) {
    StandInLogin.idle()
    shadowOf(ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).clickOnItem(1)
    val pick = shadowOf(page).nextStartedActivityForResult
    assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
    shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picture))
}

/** A PNG of one printed line, black on white, drawn with java.awt. */
internal fun drawLine(file: File, text: String): Uri {
    System.setProperty("java.awt.headless", "true")
    val image = BufferedImage(900, 300, BufferedImage.TYPE_INT_RGB)
    image.createGraphics().apply {
        color = Color.WHITE; fillRect(0, 0, 900, 300)
        color = Color.BLACK; font = Font(Font.SANS_SERIF, Font.PLAIN, 56)
        drawString(text, 60, 170)
        dispose()
    }
    ImageIO.write(image, "png", file)
    return Uri.fromFile(file)
}

/**
 * FileProvider keeps each authority's folders in a static cache, which outlives the test's
 * application (and its folders) in this JVM; each test that hands out files starts without it.
 */
internal fun forgetFileProviderRoots() {
    (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        .get(null) as HashMap<*, *>).clear()
}
