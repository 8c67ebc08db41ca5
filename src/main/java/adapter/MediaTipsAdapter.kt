/*
 * Passes seven fixed image resource ids to BaseRecyclerAdapter as its list, so the steps and their
 * order are set here and nothing is loaded.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseRecyclerAdapter
import app.ui.binding.ImportTipsBinding
import com.selbera.recording.R

/** The steps, one picture each, for sharing a file into the app from an app whose folder Android 11 hides. */
class MediaTipsAdapter(context: Context) : BaseRecyclerAdapter<Int, MediaTipsAdapter.Holder>(
    context,
    mutableListOf(
        R.mipmap.swrd_import_tips_image_0, R.mipmap.swrd_import_tips_image_1, R.mipmap.swrd_import_tips_image_2,
        R.mipmap.swrd_import_tips_image_3, R.mipmap.swrd_import_tips_image_4, R.mipmap.swrd_import_tips_image_5,
        R.mipmap.swrd_import_tips_image_6
    )
) {
    class Holder(val binding: ImportTipsBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ImportTipsBinding.inflate(LayoutInflater.from(mContext), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        /**
         * The item is a drawable resource id. A null from getItem leaves the holder's image as it
         * was, which on a recycled holder is the previous step's picture.
         */
        getItem(position)?.let { holder.binding.importTipsImage.setImageResource(it) }
    }
}
