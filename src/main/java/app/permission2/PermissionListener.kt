/*
 * Each callback gets the array of permission names it applies to.
 */
package app.permission2

/** The answer to FragmentPermissionUtils' request for a group of permissions. */
interface PermissionListener {
    fun onGranted(permissions: Array<String>)
    fun onDenied(permissions: Array<String>)
    fun onRationale(permissions: Array<String>)
}
