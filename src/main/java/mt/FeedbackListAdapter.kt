/*
 * Shows header views, then feedback items, then footer views in one RecyclerView, each group kept
 * in its own list and placed by adapter position in that order. Header and footer positions map to
 * negative view types that also encode which stored view to use, so onCreateViewHolder can return
 * the very View that was added. Only item rows are inflated and bound. Any change to the three
 * lists rebinds everything through notifyDataSetChanged.
 */
package mt

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.glide.load
import com.zalnevan.feedback.objects.FeedbackContentEntity
import feedback.databinding.FeedbackListItemBinding
import feedback.util.FormatUtils

/**
 * The posted feedback, newest first, each with its pictures and the reply; optional header views
 * (the post box) above and footer views (load more) below.
 */
class FeedbackListAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val headers = ArrayList<View>()
    private val footers = ArrayList<View>()
    private val data = ArrayList<FeedbackContentEntity>()

    fun addHeader(view: View) {
        headers.add(view)
        notifyDataSetChanged()
    }

    fun addFooter(view: View) {
        footers.add(view)
        notifyDataSetChanged()
    }

    fun setData(list: List<FeedbackContentEntity>?) {
        data.clear()
        list?.let { data.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = headers.size + data.size + footers.size

    /** Headers and footers take their position as a negative view type; items are type 0. */
    override fun getItemViewType(position: Int): Int = when {
        // Example with 2 headers and 5 items: positions 0 and 1 give -1 and -2, items at 2..6 give
        // 0, and the first footer at position 7 gives -1-2-0 = -3.
        position < headers.size -> -1 - position
        position >= headers.size + data.size -> -1 - headers.size - (position - headers.size - data.size)
        else -> 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType < 0) {
            // Inverts the type: -3 gives index 2, which with 2 headers is footers[0].
            val index = -1 - viewType
            // The stored view is then detached from any earlier parent, since a View can have only
            // one parent.
            val view = if (index < headers.size) headers[index] else footers[index - headers.size]
            (view.parent as? ViewGroup)?.removeView(view)
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return object : RecyclerView.ViewHolder(view) {}
        }
        return ItemHolder(FeedbackListItemBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header and footer holders carry their own views and need no binding.
        if (holder !is ItemHolder) return
        val item = data[position - headers.size]
        val b = holder.binding
        b.commentContent.text = item.content
        b.commentTime.text = FormatUtils.formatTime(item.createTime * 1000, "yyyy-MM-dd HH:mm")
        val images = item.images.orEmpty()
        // Every visibility here is set in both branches because holders are recycled and would
        // otherwise keep the previous item's state.
        b.imageContainer.visibility = if (images.isEmpty()) View.GONE else View.VISIBLE
        listOf(b.imageView1, b.imageView2, b.imageView3, b.imageView4).forEachIndexed { i, view ->
            val url = images.getOrNull(i)
            // There are only four slots, so pictures past the fourth are not shown; empty slots
            // are INVISIBLE rather than GONE, so the filled ones keep their positions.
            view.visibility = if (url == null) View.INVISIBLE else View.VISIBLE
            if (url != null) view.load(url)
        }
        if (item.reply.isNullOrEmpty()) {
            b.replyContainer.visibility = View.GONE
        } else {
            b.replyContainer.visibility = View.VISIBLE
            b.replyName.text = "官方回复"
            b.replyContent.text = item.reply
            b.replyTime.text = ""
        }
    }

    class ItemHolder(val binding: FeedbackListItemBinding) : RecyclerView.ViewHolder(binding.root)
}
