/*
 * Browses the app's storage one folder at a time, starting at the parent of its external files
 * folder, or of its internal files folder when there is no external one. open() is the only way to
 * change folder. It records the folder in current and rebuilds both the file list and the
 * breadcrumb row. Taps on a folder row or a breadcrumb call open() again. root must be set before
 * the first open(), because the breadcrumb walk stops at it.
 */
package com.selbera.recording.home.module.mine

import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ExploreIndicatorBinding
import app.ui.binding.FileExploreBinding
import app.ui.binding.FileExploreItemBinding
import com.dordenia.common.app.KiiBaseActivity
import com.selbera.recording.R
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 文件浏览 (from the debug page): the app's own files, folder by folder, with the path as a row of
 * tags to step back up; "根目录" returns to the app's storage root.
 */
class SwrdFileExploreActivity : KiiBaseActivity<FileExploreBinding>() {
    /**
     * Top of the browsable tree; the breadcrumb walk and the back handling both stop here.
     */
    private lateinit var root: File
    private var current: File? = null
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    override fun createBinding(inflater: LayoutInflater): FileExploreBinding = FileExploreBinding.inflate(inflater)

    override fun getPaddingTargetView(): View = binding.statusBar

    override fun isStatusBarLight(): Boolean = true

    override fun initViews() {
        // getExternalFilesDir(null) is null when shared storage is unavailable; the chain then
        // tries the parent of filesDir, and filesDir itself if that has no parent.
        root = getExternalFilesDir(null)?.parentFile ?: filesDir.parentFile ?: filesDir
        binding.titleBack.setOnClickListener { finish() }
        binding.rootDirectoryButton.setOnClickListener { open(root) }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.indicatorView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.emptyView.setEmptyDesc("空文件夹")
        binding.emptyView.setEmptyButtonVisible(false)
        open(root)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val parent = current?.parentFile
        // File equality compares paths, which holds up because every opened folder comes from
        // listFiles, a breadcrumb or root itself; at the root, back leaves the page.
        if (current != root && parent != null) open(parent) else super.onBackPressed()
    }

    private fun open(dir: File) {
        current = dir
        // listFiles gives null for an unreadable folder, which then shows as empty. Folders sort
        // first (false before true), then names in case-sensitive order: A/, z/, a.mp3, B.txt
        // becomes A/, z/, B.txt, a.mp3.
        val files = dir.listFiles().orEmpty().sortedWith(compareBy({ !it.isDirectory }, { it.name }))
        binding.emptyView.visibility = if (files.isEmpty()) View.VISIBLE else View.GONE
        binding.recyclerView.adapter = FileAdapter(files)
        // Climbs from dir to root and reverses, so root comes first: root/a/b gives [root, a, b].
        // The walk also ends if parentFile becomes null.
        val path = generateSequence(dir) { if (it == root) null else it.parentFile }.toList().reversed()
        binding.indicatorView.adapter = IndicatorAdapter(path)
        // path always holds dir, so the last index is at least 0; scrolling there keeps the
        // deepest tag in view.
        binding.indicatorView.scrollToPosition(path.size - 1)
    }

    private class Holder<B : androidx.viewbinding.ViewBinding>(val b: B) : RecyclerView.ViewHolder(b.root)

    private inner class FileAdapter(val files: List<File>) : RecyclerView.Adapter<Holder<FileExploreItemBinding>>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(FileExploreItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = files.size

        override fun onBindViewHolder(holder: Holder<FileExploreItemBinding>, position: Int) {
            val file = files[position]
            val b = holder.b
            b.nameView.text = file.name
            b.descView.text = dateFormat.format(Date(file.lastModified()))
            b.arrowView.visibility = if (file.isDirectory) View.VISIBLE else View.GONE
            if (file.isDirectory) {
                // A folder whose list() returns null counts as 0 items.
                b.typeView.text = "${file.list()?.size ?: 0} 项"
                b.iconView.setImageResource(R.mipmap.file_explore_dir)
                b.root.setOnClickListener { open(file) }
            } else {
                b.typeView.text = Formatter.formatFileSize(this@SwrdFileExploreActivity, file.length())
                b.iconView.setImageResource(iconOf(file))
                // Cleared because holders are reused; a row that last showed a folder would
                // otherwise still open it.
                b.root.setOnClickListener(null)
            }
        }
    }

    /**
     * Lower-casing with Locale.ROOT keeps matching independent of the device language, so Memo.M4A
     * gets the audio icon; a name without an extension falls to the default.
     */
    private fun iconOf(file: File): Int = when (file.extension.lowercase(Locale.ROOT)) {
        "mp3", "wav", "m4a", "aac", "pcm", "amr", "ogg", "flac" -> R.mipmap.file_explore_audio
        "mp4", "3gp", "mkv", "mov", "avi" -> R.mipmap.file_explore_video
        "txt", "log", "json", "xml", "srt", "doc", "docx" -> R.mipmap.file_explore_txt
        else -> R.mipmap.file_explore_empty
    }

    private inner class IndicatorAdapter(val path: List<File>) : RecyclerView.Adapter<Holder<ExploreIndicatorBinding>>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ExploreIndicatorBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = path.size

        override fun onBindViewHolder(holder: Holder<ExploreIndicatorBinding>, position: Int) {
            val dir = path[position]
            holder.b.tagView.text = if (dir == root) "根目录" else dir.name
            holder.b.arrowView.visibility = if (position == path.size - 1) View.GONE else View.VISIBLE
            // Tapping the current folder's tag reopens it, which reloads its listing.
            holder.b.root.setOnClickListener { open(dir) }
        }
    }
}
