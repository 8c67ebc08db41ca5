/*
 * Shows the current profile and lets the user change the avatar and nickname. The delete-account
 * and log-out entries appear only when start's two flags ask for them. Changes go through
 * ProfileViewModel, and its profile LiveData repaints the nickname, masked phone and avatar. The
 * avatar path runs the choice dialog, then PhotoPicker, whose callback uploads the returned file;
 * a null file uploads nothing. onResume closes the page once no account is logged in.
 */
package com.zalnevan.uc.profile

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.ui.adapter.PhoneNumberUtils
import app.ui.adapter.PhotoPicker
import app.usercenter.UserCenter
import app.usercenter.profile.ProfileViewModel
import com.bumptech.glide.Glide
import com.dordenia.common.profile.objects.AccountProfile
import com.dordenia.common.utils.ActivityUtils
import com.zalnevan.uc.R
import java.io.File

/**
 * The user's profile page, opened by UserCenter.showProfile: avatar from the camera or the gallery
 * (PhotoPicker crops and scales it, ProfileViewModel uploads it), nickname through
 * JBUserCenterModifyNameDialog, the bound phone; delete account and log out when the caller shows
 * them.
 */
class JBUserCenterProfileActivity : AppCompatActivity() {
    companion object {
        /**
         * Both extras are read with a default of false, so an intent without them hides both
         * entries.
         */
        const val EXTRA_SHOW_REVOKE = "extra_show_revoke"
        const val EXTRA_SHOW_LOGOUT = "extra_show_logout"

        fun start(context: Context?, showRevoke: Boolean, showLogout: Boolean) {
            // A null context makes start do nothing.
            if (context == null) return
            val intent = Intent(context, JBUserCenterProfileActivity::class.java)
            intent.putExtra(EXTRA_SHOW_REVOKE, showRevoke)
            intent.putExtra(EXTRA_SHOW_LOGOUT, showLogout)
            ActivityUtils.startActivitySafely(context, intent)
        }
    }

    private lateinit var viewModel: ProfileViewModel
    private lateinit var photoPicker: PhotoPicker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jbuser_activity_profile)
        viewModel = ViewModelProvider(this).get(ProfileViewModel::class.java)
        // The callback is set right after the picker is built, before any click can launch it.
        photoPicker = PhotoPicker(this).apply {
            callback = object : PhotoPicker.PhotoCallback {
                override fun onResult(photoFile: File?) {
                    if (photoFile != null) viewModel.uploadAvatar(photoFile)
                }
            }
        }
        findViewById<View>(R.id.jbuser_profile_back)!!.setOnClickListener { finish() }
        findViewById<View>(R.id.jbuser_profile_avatar_row)!!.setOnClickListener { chooseAvatar() }
        findViewById<View>(R.id.jbuser_profile_nickname_row)!!.setOnClickListener { modifyName() }
        findViewById<View>(R.id.jbuser_profile_revoke_view)!!.apply {
            visibility = if (intent.getBooleanExtra(EXTRA_SHOW_REVOKE, false)) View.VISIBLE else View.GONE
            // Inside apply, this is the view, so the activity has to be named with
            // this@JBUserCenterProfileActivity.
            setOnClickListener { UserCenter.showRevoke(this@JBUserCenterProfileActivity) }
        }
        findViewById<View>(R.id.jbuser_profile_logout_view)!!.apply {
            visibility = if (intent.getBooleanExtra(EXTRA_SHOW_LOGOUT, false)) View.VISIBLE else View.GONE
            setOnClickListener {
                // UserCenter's name for AccountManager's log out (server, then the session).
                UserCenter.setToastEnabled(true)
                finish()
            }
        }
        // Every posted value, null included, repaints the nickname, phone and avatar views.
        viewModel.getProfileLiveData().observe(this) { showProfile(it) }
    }

    override fun onResume() {
        super.onResume()
        // Back from the delete-account page with no account left.
        if (!UserCenter.isLoggedIn()) finish()
    }

    private fun showProfile(profile: AccountProfile?) {
        // A null profile gives the TextView null text, which shows as empty, and passes null to
        // maskPhone.
        findViewById<TextView>(R.id.jbuser_profile_nickname_view)!!.text = profile?.nickname
        findViewById<TextView>(R.id.jbuser_profile_phone_view)!!.text = PhoneNumberUtils.maskPhone(profile?.phoneNumber)
        // The default avatar shows as a placeholder until the image loads.
        Glide.with(this).load(profile?.avatarUrl).placeholder(R.mipmap.jbuser_icon_avatar_default)
            .into(findViewById<ImageView>(R.id.jbuser_profile_avatar_image)!!)
    }

    private fun chooseAvatar() {
        // Item 0 is the camera and any other choice is the gallery, matching the order of the
        // array.
        AlertDialog.Builder(this)
            .setItems(arrayOf("拍照", "从相册选择")) { _, which ->
                if (which == 0) photoPicker.launchTakePicture() else photoPicker.launchPickImage()
            }
            .show()
    }

    private fun modifyName() {
        val dialog = JBUserCenterModifyNameDialog()
        // Pre-fills the dialog with the current nickname, or null when no profile has loaded yet.
        dialog.setCurrentEditName(viewModel.getProfile()?.nickname)
        dialog.setModifyNameListener(object : JBUserCenterModifyNameDialog.ModifyNameListener {
            // Whatever the dialog returns, possibly null, goes to changeName unchanged.
            override fun onModifyName(modifyName: String?) = viewModel.changeName(modifyName)
        })
        dialog.show(supportFragmentManager, "modify_name")
    }
}
