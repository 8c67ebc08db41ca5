/*
 * STAND-IN for the runtime-permission library that app.permission2.FragmentPermissionUtils was
 * written against (an Rx permission requester; not served by Maven Central): checks with
 * ContextCompat and asks through a headless fragment, emitting one combined answer.
 */
package permission

import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable

class PermissionRequester(private val activity: FragmentActivity) {

    fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    /** Asks for all of [permissions]; the answer is granted only when every one is. */
    fun request(vararg permissions: String): Observable<PermissionResult> = Observable.create { emitter ->
        val asker = RequestFragment()
        asker.onAnswer = { granted ->
            val refused = permissions.filter { granted[it] != true }
            emitter.onNext(PermissionResult(refused.isEmpty(), refused.any { asker.shouldShowRequestPermissionRationale(it) }))
            emitter.onComplete()
            activity.supportFragmentManager.beginTransaction().remove(asker).commitAllowingStateLoss()
        }
        asker.permissions = arrayOf(*permissions)
        activity.supportFragmentManager.beginTransaction().add(asker, "permission_requester").commitNowAllowingStateLoss()
    }

    class RequestFragment : Fragment() {
        var permissions: Array<String> = emptyArray()
        var onAnswer: ((Map<String, Boolean>) -> Unit)? = null
        private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { onAnswer?.invoke(it) }

        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            super.onCreate(savedInstanceState)
            launcher.launch(permissions)
        }
    }
}
