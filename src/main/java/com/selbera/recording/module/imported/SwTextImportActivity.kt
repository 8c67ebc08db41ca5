/*
 * Opens with a loading view and scans the device for text files in the background, then fills the
 * list once the scan returns. The scan gathers the storage root plus the scanner's text search
 * folders, merges duplicate hits and puts the newest first. A row's button hands the chosen path
 * back to the caller and closes the page.
 */
package com.selbera.recording.module.imported

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.music.BaseScanner
import app.ui.binding.TextImportBinding
import app.ui.binding.TextImportBinding2
import com.dordenia.common.app.KiiBaseActivity
import listener.DebouncedClickListener
import task.BackgroundTaskRunner
import java.io.File

/**
 * Text import page of the text-to-speech editor: lists the .txt files on the device (shared
 * storage and the chat apps' download folders) and returns the chosen one's path as
 * "extra_text_file" with RESULT_OK.
 */
class SwTextImportActivity : KiiBaseActivity<TextImportBinding>() {

    override fun createBinding(inflater: LayoutInflater): TextImportBinding = TextImportBinding.inflate(inflater)

    override fun getPaddingTargetView(): View = binding.textImportStatusBar

    override fun isStatusBarLight(): Boolean = true

    override fun initViews() {
        binding.textImportTitleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View?) {
                finish()
            }
        })
        binding.textImportResultView.layoutManager = LinearLayoutManager(this)
        // The empty view starts hidden and only the scan callback shows it, when nothing was
        // found.
        binding.textImportEmptyView.setEmptyDesc("没有找到文本文件")
        binding.textImportEmptyView.visibility = View.GONE
        binding.textImportLoadingView.visibility = View.VISIBLE
        // The first block walks folders on disk; the second gets the list, hides both loading
        // views and sets the adapter.
        BackgroundTaskRunner.runInBackground({ scanTextFiles() }) { files ->
            binding.textImportLoadingView.visibility = View.GONE
            binding.textImportTitleLoading.visibility = View.GONE
            binding.textImportEmptyView.visibility = if (files.isEmpty()) View.VISIBLE else View.GONE
            binding.textImportResultView.adapter = TextFileAdapter(files)
        }
    }

    private fun scanTextFiles(): List<File> {
        val scanner = BaseScanner()
        val dirs = mutableListOf<File>()
        Environment.getExternalStorageDirectory()?.let { dirs.add(it) }
        // A null search-folder list adds nothing; each path string becomes a File.
        scanner.getSearchDirs(BaseScanner.IMPORT_TEXT)?.forEach { dirs.add(File(it)) }
        // One file can be reached through more than one starting folder, so hits are merged by
        // absolute path before sorting by modification time, newest first.
        return dirs.flatMap { scanner.collectFiles(it, BaseScanner.IMPORT_TEXT) }
            .distinctBy { it.absolutePath }
            .sortedByDescending { it.lastModified() }
    }

    private fun choose(file: File) {
        // The caller reads the path from extra_text_file; leaving through the back button sets no
        // result.
        setResult(Activity.RESULT_OK, Intent().putExtra("extra_text_file", file.absolutePath))
        finish()
    }

    private inner class TextFileAdapter(private val files: List<File>) :
        RecyclerView.Adapter<TextFileAdapter.Holder>() {

        inner class Holder(val item: TextImportBinding2) : RecyclerView.ViewHolder(item.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(TextImportBinding2.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount(): Int = files.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val file = files[position]
            holder.item.importName.text = file.name
            // The file size is read from disk each time a row is bound.
            holder.item.importDesc.text = Formatter.formatShortFileSize(this@SwTextImportActivity, file.length())
            // A text file has nothing to play, so the row's play control is hidden.
            holder.item.importPlay.visibility = View.GONE
            holder.item.importButton.setOnClickListener(object : DebouncedClickListener() {
                override fun onDebouncedClick(v: View?) {
                    choose(file)
                }
            })
        }
    }
}
