/* STAND-IN (see PermissionRequester): the answer to one request. */
package permission

class PermissionResult(val granted: Boolean, val shouldShowRationale: Boolean)
