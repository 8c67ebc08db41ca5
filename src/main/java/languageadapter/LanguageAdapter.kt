/*
 * Shows each RecordLanguageData as a row. The adapter keeps no selection of its own; it asks the
 * IsSelected checker on every bind. After the choice changes, the rows must be rebound for the
 * check mark to move.
 */
package languageadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseRecyclerAdapter
import app.ui.binding.LanguageSelectItemBinding
import com.selbera.recording.module.basetool.objects.RecordLanguageData

/** The rows of the language picker: flag, name, and a check on the row that [IsSelected] says is chosen. */
class LanguageAdapter(context: Context) :
    BaseRecyclerAdapter<RecordLanguageData, LanguageAdapter.Holder>(context) {

    private var selectionChecker: IsSelected? = null

    class Holder(val binding: LanguageSelectItemBinding) : RecyclerView.ViewHolder(binding.root)

    fun setSelectionChecker(checker: IsSelected?) {
        selectionChecker = checker
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LanguageSelectItemBinding.inflate(LayoutInflater.from(mContext), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val language = getItem(position) ?: return
        holder.binding.imageView.setImageResource(language.avatarResId)
        holder.binding.nameView.text = language.getDisplayName()
        // INVISIBLE rather than GONE keeps the row's layout the same whether it is checked or not;
        // with no checker, no row is checked.
        holder.binding.checkView.visibility =
            if (selectionChecker?.isSelected(language) == true) View.VISIBLE else View.INVISIBLE
    }

    interface IsSelected {
        fun isSelected(data: RecordLanguageData?): Boolean
    }
}
