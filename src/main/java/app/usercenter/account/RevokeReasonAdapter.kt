/*
 * Shows a single-choice list of account revocation reasons in a RecyclerView, with a selected or
 * normal check icon on each row. The list is built once at construction from string resources.
 * Changing selectedIndex rebinds every row, so only the row at that position shows the selected
 * icon.
 */
package app.usercenter.account

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.resource.ResourceUtils
import app.adapter.BaseRecyclerAdapter
import com.zalnevan.uc.R
import com.zalnevan.uc.databinding.ItemRevokeReasonBinding
import com.dordenia.common.utils.DeviceInfoUtils

internal class RevokeReasonAdapter(context: Context) :
    BaseRecyclerAdapter<String, RevokeReasonAdapter.RevokeReasonViewHolder>(context) {

    init {
        setData(buildReasons().toMutableList())
    }

    /**
     * Each reason is added only when getString2 returns non-null, so the list holds zero to four
     * items and later reasons move up; for example, if reason 1 is missing, position 0 holds
     * reason 2. Reasons 2 and 3 have the app name substituted into their format string.
     */
    private fun buildReasons(): List<String> {
        val reasons = mutableListOf<String>()
        ResourceUtils.getString2(R.string.jbuser_revoke_account_reason_1)?.apply { reasons.add(this) }
        ResourceUtils.getString2(R.string.jbuser_revoke_account_reason_2)?.apply {
            reasons.add(String.format(this, DeviceInfoUtils.getAppName(mContext)))
        }
        ResourceUtils.getString2(R.string.jbuser_revoke_account_reason_3)?.apply {
            reasons.add(String.format(this, DeviceInfoUtils.getAppName(mContext)))
        }
        ResourceUtils.getString2(R.string.jbuser_revoke_account_reason_4)?.apply { reasons.add(this) }
        return reasons
    }

    // ------------------------------------------------------------------------

    var selectedIndex = 0
        /**
         * Starts at 0, so the first reason is already checked before any user choice.
         */
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            // The check skips redundant full refreshes. An index outside the list matches no
            // position, so every row then shows the normal icon.
            if (value != field) {
                field = value
                notifyDataSetChanged()
            }
        }

    override fun onBindViewHolder(viewHolder: RevokeReasonViewHolder, position: Int) {
        val reason = getItem(position)
        viewHolder.binding.reasonText.text = reason
        viewHolder.binding.checkIcon.setImageResource(
            if (selectedIndex == position) {
                R.mipmap.jbuser_icon_check_select
            } else {
                R.mipmap.jbuser_icon_check_normal
            }
        )
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RevokeReasonViewHolder {
        val binding = ItemRevokeReasonBinding.inflate(
            LayoutInflater.from(mContext),
            parent,
            false
        )
        return RevokeReasonViewHolder(binding)
    }

    // ------------------------------------------------------------------------

    class RevokeReasonViewHolder(val binding: ItemRevokeReasonBinding)
        : RecyclerView.ViewHolder(binding.root)
}
