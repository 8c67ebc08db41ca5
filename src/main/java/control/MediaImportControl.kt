/*
 * What a tab calls on its host: open the system file picker, or run the permission step again.
 */
package control

/** What an import page's tab asks of its host: import through the system picker, or scan again. */
interface MediaImportControl {
    fun openFilePicker()
    fun onPermissionRetry()
}
