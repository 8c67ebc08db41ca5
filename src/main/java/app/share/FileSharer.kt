/*
 * Offers a local file to other apps through the system chooser. shareFile returns without doing
 * anything when the context is null, the path is empty, or the path is not an existing regular
 * file. Otherwise it turns the file into a content URI through FileUriHelper and builds an
 * ACTION_SEND intent that carries that URI with read and write grants. It then starts that intent
 * wrapped in a chooser titled 导出.
 */
package app.share

import android.content.Context
import android.content.Intent
import android.os.Build
import app.usercenter.files.FileUriHelper
import java.io.File

/**
 * 文件分享组件
 *
 **/
object FileSharer {

    /**
     * 分享文件
     */
    fun shareFile(context: Context?, shareFilePath: String?) {
        if (context == null || shareFilePath.isNullOrEmpty()) {
            return
        }
        val file = File(shareFilePath)
        if (!file.exists() || !file.isFile) {
            return
        }

        try {
            val fileUri = FileUriHelper.toUri(context, file)
            // 获取文件类型
            val type = context.applicationContext.contentResolver.getType(fileUri)
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            shareIntent.addCategory(Intent.CATEGORY_DEFAULT)
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            // 添加数据流
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri)
            // Android 7.1 及以下使用通配类型，之后的版本填写实际类型
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                shareIntent.setDataAndType(fileUri, "*/*")
            } else {
                shareIntent.setDataAndType(fileUri, type)
            }

            context.startActivity(createChooser(context, shareIntent))
        } catch (e: Throwable) {

        }
    }


    /**
     * 创建选择框
     *
     * @param context 上下文
     * @param intent  意图
     */
    private fun createChooser(context: Context?, intent: Intent?): Intent? {
        return if (context == null || intent == null) {
            null
        } else Intent.createChooser(intent, "导出")
    }
}
