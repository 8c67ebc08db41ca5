/*
 * Shows translation records as a chat-like list, where each record's display value picks one of
 * two bubble layouts. A value of 0 or a missing item gives a LeftHolder. A value of 1 gives a
 * RightHolder, and any other value gives a blank EmptyHolder. Tapping a row sets or clears
 * selectedPosition, the single shared index whose row shows its action panel. Panel buttons report
 * the row's current adapter position to the ActionListener set through setActionListener. Copy,
 * edit and fullscreen then collapse the panel, while delete and play leave selectedPosition as it
 * is.
 */
package app.trans.ui

import com.selbera.recording.R
import app.adapter.BaseRecyclerAdapter
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AudioTransDetailBinding
import app.ui.binding.AudioTransPanelBinding
import com.selbera.recording.module.database.objects.SwrdTransEntity
import listener.DebouncedClickListener

class TransAdapter(context: Context): BaseRecyclerAdapter<SwrdTransEntity, RecyclerView.ViewHolder>(context)  {

    /**
     * Receives the row position of whichever action button was pressed, with -1 positions already
     * filtered out by the click handlers.
     */
    interface ActionListener {
        fun onFullscreenClick(position: Int)

        fun onPlayClick(position: Int)

        fun onEditClick(position: Int)

        fun onCopyClick(position: Int)

        fun onDeleteClick(position: Int)
    }

    /**
     * Index of the row whose action panel is open, or -1 when no panel is open; onBindViewHolder
     * compares each bound position against it.
     */
    private var selectedPosition: Int = -1

    /**
     * Stays null until setActionListener is called; until then button clicks still collapse the
     * panel but report nothing.
     */
    private var callback: ActionListener? = null

    init {
        // Tapping an item toggles its action panel
        setItemClickListener(object : OnItemClickListener {
            @SuppressLint("NotifyDataSetChanged")
            override fun onItemClick(view: View, position: Int) {
                // Tapping the open row again closes it, and tapping another row moves the panel
                // there, so at most one row is expanded.
                if (selectedPosition == position) {
                    selectedPosition = -1
                } else {
                    selectedPosition = position
                }
                // A full refresh is used because both the previously open row and the newly tapped
                // one must be rebound to change panel visibility.
                notifyDataSetChanged()
            }
        })
    }

    fun setActionListener(l: ActionListener?) {
        this.callback = l
    }

    /**
     * The entity's display field is used directly as the view type. For example, display = 1 gives
     * a RightHolder, and a null item falls back to 0, the left layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return item?.display ?: 0
    }

    /**
     * Click listeners are attached once per holder here rather than in onBindViewHolder. Each
     * handler reads adapterPosition at click time, so a recycled holder reports the row it
     * currently shows.
     */
    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            0 -> {
                val binding = AudioTransDetailBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                return LeftHolder(binding).apply {
                    binding.moreCopyView.setOnClickListener(object : DebouncedClickListener() {
                        override fun onDebouncedClick(view: View?) {
                            val pos = adapterPosition

                            // adapterPosition is -1 (RecyclerView.NO_POSITION) while the holder is
                            // being removed or a data change is still pending, so such clicks are
                            // dropped.
                            if (pos != -1) {
                                callback?.onCopyClick(pos)

                                // Clearing the selection before notifyItemChanged makes the rebind
                                // hide moreContainer for this row.
                                selectedPosition = -1

                                notifyItemChanged(pos)
                            }
                        }
                    })

                    binding.moreEditView.setOnClickListener(object : DebouncedClickListener() {
                        override fun onDebouncedClick(view: View?) {
                            val pos = adapterPosition

                            if (pos != -1) {
                                callback?.onEditClick(pos)

                                selectedPosition = -1

                                notifyItemChanged(pos)
                            }
                        }
                    })

                    binding.moreDeleteView.setOnClickListener(object : DebouncedClickListener() {
                        override fun onDebouncedClick(view: View?) {
                            val pos = adapterPosition

                            // Unlike copy, edit and fullscreen, delete does not reset
                            // selectedPosition or refresh the row here.
                            if (pos != -1) {
                                callback?.onDeleteClick(pos)
                            }
                        }
                    })

                    binding.moreFullscreenView.setOnClickListener(object : DebouncedClickListener() {
                        override fun onDebouncedClick(view: View?) {
                            val pos = adapterPosition

                            if (pos != -1) {
                                callback?.onFullscreenClick(pos)

                                selectedPosition = -1

                                notifyItemChanged(pos)
                            }
                        }
                    })

                    binding.dstPlayView.setOnClickListener(object : DebouncedClickListener() {
                        override fun onDebouncedClick(view: View?) {
                            val pos = adapterPosition

                            // Play only forwards the position; the icon changes when a later
                            // rebind finds isPositionSelectable true for this row.
                            if (pos != -1) {
                                callback?.onPlayClick(pos)
                            }
                        }
                    })
                }
            }
            // Same buttons and callbacks as the left layout, bound to the AudioTransPanelBinding
            // views instead.
            1 -> {
                val binding = AudioTransPanelBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )

                return RightHolder(binding).apply {

                    binding.moreCopyView.setOnClickListener(object : DebouncedClickListener() {
                        override fun onDebouncedClick(view: View?) {
                            val pos = adapterPosition

                            if (pos != -1) {
                                callback?.onCopyClick(pos)

                                selectedPosition = -1

                                notifyItemChanged(pos)
                            }
                        }
                    })

                    binding.moreEditView.setOnClickListener(object : DebouncedClickListener() {
                        override fun onDebouncedClick(view: View?) {
                            val pos = adapterPosition

                            if (pos != -1) {
                                callback?.onEditClick(pos)

                                selectedPosition = -1

                                notifyItemChanged(pos)
                            }
                        }
                    })

                    binding.moreDeleteView.setOnClickListener(object : DebouncedClickListener() {
                        override fun onDebouncedClick(view: View?) {
                            val pos = adapterPosition

                            if (pos != -1) {
                                callback?.onDeleteClick(pos)
                            }
                        }
                    })

                    binding.moreFullscreenView.setOnClickListener(object : DebouncedClickListener() {
                        override fun onDebouncedClick(view: View?) {
                            val pos = adapterPosition

                            if (pos != -1) {
                                callback?.onFullscreenClick(pos)

                                selectedPosition = -1

                                notifyItemChanged(pos)
                            }
                        }
                    })

                    binding.dstPlayView.setOnClickListener(object : DebouncedClickListener() {
                        override fun onDebouncedClick(view: View?) {
                            val pos = adapterPosition

                            if (pos != -1) {
                                callback?.onPlayClick(pos)
                            }
                        }
                    })
                }
            }
            else -> {
                // Unknown view types get a bare View. onBindViewHolder has no branch for
                // EmptyHolder, so these rows stay empty.
                val view = View(parent.context)

                return EmptyHolder(view).apply {

                }
            }
        }
    }

    /**
     * Uses the first row's updateTime as the conversation start. If getItem(0) gives null, the
     * current clock time in milliseconds is returned.
     */
    fun getStartTime(): Long {
        val item = getItem(0)

        return item?.updateTime ?: System.currentTimeMillis()
    }

    /**
     * Compares against itemCount - 1. With three items only position 2 matches, and with an empty
     * list the target is -1, which no bound position equals.
     */
    fun isLastItem(position: Int): Boolean {
        return position == itemCount - 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows whose item is null are left with whatever the recycled view last showed.
        val item = getItem(position) ?: return

        val isLastItem = isLastItem(position)

        if (holder is LeftHolder) {
            if (isLastItem) {
                holder.binding.contentContainer.setRoundBackgroundColor(Color.WHITE)
                holder.binding.contentContainer.setRoundStroke(0, 0)
                holder.binding.srcTextView.setTextColor(Color.parseColor("#333333"))
                holder.binding.dstTextView.setTextColor(Color.parseColor("#59BCA8"))
            } else {
                holder.binding.contentContainer.setRoundBackgroundColor(Color.WHITE)
                holder.binding.contentContainer.setRoundStroke(0, 0)
                holder.binding.srcTextView.setTextColor(Color.parseColor("#333333"))
                holder.binding.dstTextView.setTextColor(Color.parseColor("#59BCA8"))
            }
            // srcText and transText are written on every bind, so a recycled holder never keeps
            // text from its previous row.
            holder.binding.srcTextView.text = item.srcText
            holder.binding.dstTextView.text = item.transText

            // Visibility is set in both branches so that a recycled holder that previously had its
            // panel open is collapsed again.
            if (selectedPosition == position) {
                holder.binding.moreContainer.visibility = View.VISIBLE
            } else {
                holder.binding.moreContainer.visibility = View.GONE
            }

            // The play button appears only when the record has a non-empty transVPath. A null or
            // empty path hides it.
            if (item.transVPath.isNullOrEmpty()) {
                holder.binding.dstPlayView.visibility = View.GONE
            } else {
                holder.binding.dstPlayView.visibility = View.VISIBLE

                // When isPositionSelectable reports true for this row, the animated icon is loaded
                // and started; otherwise the static icon is shown. The cast assumes the drawable
                // resource is an animation list.
                if (isPositionSelectable(position)) {
                    holder.binding.dstPlayView.setImageResource(R.drawable.sw_record_audio_play_blue_anim)

                    (holder.binding.dstPlayView.drawable as AnimationDrawable).start()
                } else {
                    holder.binding.dstPlayView.setImageResource(R.mipmap.sw_audio_common_voice_blue)
                }
            }
        } else if (holder is RightHolder) {
            // The right bubble uses a green fill with white text, the reverse of the left bubble's
            // white fill with dark and green text.
            if (isLastItem) {
                holder.binding.contentContainer.setRoundBackgroundColor(Color.parseColor("#59BCA8"))
                holder.binding.contentContainer.setRoundStroke(0, 0)
                holder.binding.srcTextView.setTextColor(Color.WHITE)
                holder.binding.dstTextView.setTextColor(Color.WHITE)
            } else {
                holder.binding.contentContainer.setRoundBackgroundColor(Color.parseColor("#59BCA8"))
                holder.binding.contentContainer.setRoundStroke(0, 0)
                holder.binding.srcTextView.setTextColor(Color.WHITE)
                holder.binding.dstTextView.setTextColor(Color.WHITE)
            }
            holder.binding.srcTextView.text = item.srcText
            holder.binding.dstTextView.text = item.transText

            if (selectedPosition == position) {
                holder.binding.moreContainer.visibility = View.VISIBLE
            } else {
                holder.binding.moreContainer.visibility = View.GONE
            }

            if (item.transVPath.isNullOrEmpty()) {
                holder.binding.dstPlayView.visibility = View.GONE
            } else {
                holder.binding.dstPlayView.visibility = View.VISIBLE

                // Mirrors the left branch but uses the white animated and static icons so they
                // stand out on the green background.
                if (isPositionSelectable(position)) {
                    holder.binding.dstPlayView.setImageResource(R.drawable.sw_record_audio_play_white_anim)

                    (holder.binding.dstPlayView.drawable as AnimationDrawable).start()
                } else {
                    holder.binding.dstPlayView.setImageResource(R.mipmap.sw_audio_common_voice_white)
                }
            }
        }
    }

    /**
     * Wraps the view binding so onBindViewHolder and the click handlers can reach the child views
     * without lookups.
     */
    class LeftHolder(val binding: AudioTransDetailBinding): RecyclerView.ViewHolder(binding.root)

    class RightHolder(val binding: AudioTransPanelBinding): RecyclerView.ViewHolder(binding.root)

    class EmptyHolder(view: View): RecyclerView.ViewHolder(view)
}
