/*
 * Asks for Android runtime permissions, and for all-files access on API 30 and later, on behalf of
 * one host activity or fragment, then reports the outcome through a PermissionCallback. Each
 * constructor registers two result launchers. One handles the runtime-permission request and the
 * other handles a return from a system settings screen. Both feed shared handlers that dismiss the
 * tips dialog, then either report success or, while showSettings is true, show a dialog pointing
 * the user to system settings. The callback must be set before a request starts, because results
 * are delivered only to whatever callback is stored when they arrive.
 */
package app.permission

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import app.config.LibraryConfig
import listener.DebouncedClickListener
import com.zalnevan.permission.JBPermissionDialog
import com.zalnevan.permission.JBPermissionShowTips
import com.zalnevan.permission.JBPermissionTips
import com.zalnevan.permission.R
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.app.KiiBaseFragment
import com.dordenia.common.utils.DeviceInfoUtils
import com.dordenia.common.utils.SpannableTextBuilder
import com.dordenia.common.utils.ToastUtils

class PermissionRequester {

    /**
     * Exactly one of hostActivity and hostFragment is set, depending on the constructor used; the
     * dialog and show code below tries the activity first and falls back to the fragment.
     */
    private var hostActivity: KiiBaseActivity<*>? = null
    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null
    private var settingsLauncher: ActivityResultLauncher<Intent>? = null
    private var hostFragment: KiiBaseFragment<*>? = null
    private var tipsDialog: JBPermissionShowTips? = null
    private var permissionTips: List<JBPermissionTips>? = null
    private var callback: PermissionCallback? = null
    /**
     * Decides whether a denial leads to the settings dialog and the toast, or goes straight to
     * onDenied; each request overwrites it, and it defaults to true.
     */
    private var showSettings = true

    /**
     * AndroidX requires registerForActivityResult to run before the host reaches STARTED, so build
     * this during the host's creation.
     */
    constructor(activity: KiiBaseActivity<*>) {
        this.hostActivity = activity
        this.permissionLauncher =
            activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                onActivityPermissionResult(it)
            }
        this.settingsLauncher =
            activity.let {
                it.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                    onActivitySettingsResult(it)
                }
            }
    }

    constructor(fragment: KiiBaseFragment<*>) {
        this.hostFragment = fragment
        this.permissionLauncher =
            fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                onFragmentPermissionResult(it)
            }
        this.settingsLauncher =
            fragment.let {
                it.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                    onFragmentSettingsResult(it)
                }
            }
    }

    /**
     * Activity and fragment hosts share the same handling; they differ only in which launcher
     * registered them.
     */
    private fun onActivityPermissionResult(result: Map<String, Boolean>) {
        val state = collectResults(result)
        onPermissionsFinished(state.first, state.second)
    }

    private fun onFragmentPermissionResult(result: Map<String, Boolean>) {
        val state = collectResults(result)
        onPermissionsFinished(state.first, state.second)
    }

    /**
     * The ActivityResult is ignored; success is judged only by re-checking storage access after
     * the user leaves the settings screen.
     */
    private fun onActivitySettingsResult(result: ActivityResult) {
        if (PermissionChecker.isStorageGranted()) {
            callback?.onGranted()
        } else {
            if (showSettings) {
                ToastUtils.showShortToast("未能获取所需权限~")
            }
            // Denials from the settings path pass null rather than a list of names.
            callback?.onDenied(null)
        }
    }

    private fun onFragmentSettingsResult(result: ActivityResult) {
        if (PermissionChecker.isStorageGranted()) {
            callback?.onGranted()
        } else {
            if (showSettings) {
                ToastUtils.showShortToast("未能获取所需权限~")
            }
            callback?.onDenied(null)
        }
    }

    //------------------------------------------ public method ---------------------------------------------------------
    fun setPermissionCallback(callback: PermissionCallback?) {
        this.callback = callback
    }

    /**
     * Returns at once with onGranted when every tip is already granted, so no dialog or system
     * prompt appears and permissionTips and showSettings keep their previous values.
     */
    fun requestPermissions(
        permissions: List<JBPermissionTips>,
        showTips: Boolean = true,
        showSets: Boolean = true
    ) {
        if (PermissionChecker.areAllTipsGranted(permissions)) {
            callback?.onGranted()
            return
        }

        this.permissionTips = permissions
        this.showSettings = showSets
        if (showTips) {
            showTipsDialog()
        } else {
            this.permissionLauncher?.launch(collectPermissionStrings())
        }
    }

    /**
     * Below API 30 this falls back to a normal runtime request with showSets defaulting to true.
     * From API 30 on it uses the all-files-access settings screen instead.
     */
    fun requestStoragePermission(
        permissionStorage: JBPermissionTips,
        showTips: Boolean = true,
        showSets: Boolean? = null
    ) {
        if (PermissionChecker.isStorageGranted()) {
            callback?.onGranted()
            return
        }

        if (Build.VERSION.SDK_INT < 30) {
            requestPermissions(listOf(permissionStorage), showTips, showSets ?: true)
        } else {
            if (showTips) {
                showRequestDialog(permissionStorage, showSets)
            } else {
                // On this path showSettings is not updated, so the settings result handler uses
                // whatever value the previous request left.
                settingsLauncher?.launch(createSettingsIntent())
            }
        }
    }

    //------------------------------------------ end  ---------------------------------------------------------


    //------------------------------------------ utils ---------------------------------------------------------
    private fun collectResults(result: Map<String, Boolean>): Pair<Boolean, List<String>> {
        // Splits the result map into an all-granted flag and the denied names. For example,
        // {CAMERA=true, READ_EXTERNAL_STORAGE=false} gives (false, [READ_EXTERNAL_STORAGE]). An
        // empty map gives (true, []), which counts as granted.
        var isAllGranted = true
        val nonGrantedPermissions = ArrayList<String>()
        val iterator = result.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val permission = entry.key
            if (entry.value == true) {
                continue
            }
            nonGrantedPermissions.add(permission)
            isAllGranted = false
        }
        return Pair(isAllGranted, nonGrantedPermissions)
    }

    private fun onPermissionsFinished(
        allGranted: Boolean,
        nonGrantedPermissions: List<String>
    ) {
        // Closes the tips dialog before reporting, so it does not outlive the system prompt it
        // accompanies.
        this.tipsDialog?.dismissAllowingStateLoss()
        this.tipsDialog = null
        // Calls the host's removeAllCallbacks or removeAllCallbacksAndMessages method, whichever
        // host is set.
        this.hostActivity?.removeAllCallbacks()
        this.hostFragment?.removeAllCallbacksAndMessages()
        if (allGranted) {
            callback?.onGranted()
        } else {
            if (this.showSettings) {
                showSettingsDialog(nonGrantedPermissions)
            } else {
                callback?.onDenied(nonGrantedPermissions)
            }
        }
    }

    /**
     * Flattens every tip's permission list into one array in tip order. Tips whose permissions is
     * null are skipped, and duplicates are kept.
     */
    private fun collectPermissionStrings(): Array<String> {
        val permissions = arrayListOf<String>()
        this.permissionTips?.forEach {
            it.permissions?.run {
                permissions.addAll(this)
            }
        }
        return permissions.toTypedArray()
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    private fun createSettingsIntent(): Intent {
        val intent = Intent()
        intent.action = Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
        intent.addCategory("android.intent.category.DEFAULT")
        // Builds a "package:<name>" URI so the settings screen opens for this app rather than the
        // general list.
        val packageName = String.format(
            "package:%s",
            DeviceInfoUtils.getPackageName(LibraryConfig.getAppContext())
        )
        val uri = Uri.parse(packageName)
        intent.data = uri
        return intent
    }

    /**
     * The body lists the title and description of every stored tip, not only the denied ones.
     */
    private fun showSettingsDialog(nonGrantedPermissions: List<String>) {
        // 系统设置 -> APP -> 权限管理 -> 打开所需权限
        val builder = SpannableTextBuilder()
        val appName = DeviceInfoUtils.getAppName(LibraryConfig.getAppContext())
        builder.appendText("未能获取所需要的权限，请前往").appendBold("系统设置", true).appendText("->")
            .appendBold(appName, true).appendText("->").appendBold("权限管理", true)
            .appendText("，打开所需权限。")
            .appendText("\n")
        this.permissionTips?.forEach {
            builder.appendText("\n")
                .appendBold(it.title, true)
                .appendText("：")
                .appendText(it.description)
        }
        val dialog = JBPermissionDialog()
        dialog.setCancelOutside(false)
        dialog.setTitleString("权限未能获取")
        dialog.setContentString(builder.getSpannable(), Gravity.START)
        dialog.setNegativeString("拒绝")
        dialog.setPositiveString("设置")
        dialog.setImageResource(R.mipmap.permission_icon_permission)
        dialog.setNegativeClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                callback?.onDenied(nonGrantedPermissions)
            }
        })
        dialog.setPositiveClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                // Opens app settings and then reports denial at once with the same list; nothing
                // here re-checks permissions when the user comes back.
                PermissionChecker.openAppSettings(hostActivity ?: hostFragment?.activity)
                callback?.onDenied(nonGrantedPermissions)
            }
        })
        // The activity branch wins when set; the Elvis operator only reaches the fragment branch
        // when hostActivity is null. Both branches use the same "perm_sets" tag.
        this.hostActivity?.run {
            dialog.show(this.supportFragmentManager, "perm_sets")
        } ?: this.hostFragment?.run {
            dialog.show(this.childFragmentManager, "perm_sets")
        }
    }

    /**
     * Only called from the API 30+ branch of requestStoragePermission, because
     * createSettingsIntent needs Build.VERSION_CODES.R.
     */
    @RequiresApi(30)
    private fun showRequestDialog(tips: JBPermissionTips, showSets: Boolean?) {
        // 本功能使用需要请求以下权限
        val builder = SpannableTextBuilder()
        builder.appendText("该功能使用需要向您申请以下权限，以获取更好的体验：").appendText("\n").appendText("\n")
            .appendStyled(tips.title, 16, null, true, null)
            .appendText("\n")
            .appendText(tips.description)
        val dialog = JBPermissionDialog()
        dialog.setCancelOutside(false)
        dialog.setTitleString("获取权限申请")
        dialog.setContentString(builder.getSpannable(), Gravity.START)
        dialog.setNegativeString("拒绝")
        dialog.setPositiveString("去授权")
        dialog.setImageResource(R.mipmap.permission_icon_permission)
        dialog.setNegativeClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                callback?.onDenied(null)
            }
        })
        // Stores the caller's showSets, or false when it was null, before launching, so the
        // settings result handler sees the value chosen for this request.
        dialog.setPositiveClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                showSettings = showSets ?: false
                settingsLauncher?.launch(createSettingsIntent())
            }
        })
        this.hostActivity?.run {
            dialog.show(this.supportFragmentManager, "perm_sets")
        } ?: this.hostFragment?.run {
            dialog.show(this.childFragmentManager, "perm_sets")
        }
    }

    /**
     * Dismisses any earlier tips dialog, starts the system permission request first, then shows
     * the tips dialog 150 ms later through the host's postRunnable. In both branches tipsDialog is
     * stored before the post, so onPermissionsFinished can dismiss it.
     */
    private fun showTipsDialog() {
        this.tipsDialog?.dismissAllowingStateLoss()
        val dialog = JBPermissionShowTips()
        dialog.setCancelOutside(false)
        dialog.setWindowDimAmount(0.7f)
        dialog.setPermissionTips(this.permissionTips)
        if (this.hostActivity != null) {
            this.permissionLauncher?.launch(collectPermissionStrings())
            this.tipsDialog = dialog
            this.hostActivity?.postRunnable({ showTipsInActivity() }, 150L)
        } else if (this.hostFragment != null) {
            this.tipsDialog = dialog
            this.permissionLauncher?.launch(collectPermissionStrings())
            this.hostFragment?.postRunnable({ showTipsInFragment() }, 150L)
        }
    }

    /**
     * The !! holds because this is only posted from the fragment branch of showTipsDialog, which
     * runs only when hostFragment is non-null.
     */
    private fun showTipsInFragment() {
        this.tipsDialog?.show(hostFragment!!.childFragmentManager, "perm_tips")
    }

    /**
     * Like showTipsInFragment, this is only posted from the activity branch, so hostActivity is
     * non-null here.
     */
    private fun showTipsInActivity() {
        this.tipsDialog?.show(hostActivity!!.supportFragmentManager, "perm_tips")
    }
    //------------------------------------------ end ---------------------------------------------------------

    public interface PermissionCallback {
        fun onGranted()
        /**
         * Receives the denied permission names from a runtime request, or null when the denial
         * comes from the all-files-access settings path or its request dialog.
         */
        fun onDenied(nonGrantedPermissions: List<String>?)
    }
}
