/*
 * A view holder wraps one image binding. onBindViewHolder reads the item through InfiniteAdapter's
 * getItem for the bound position, sets the title as the accessibility text and loads the image
 * through the project's load extension.
 */
package com.selbera.recording.home.module.main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.glide.load
import app.ui.binding.HomeMainBannerBinding
import com.selbera.recording.module.remoted.objects.SwrdBannerEntity
import recycler.InfiniteAdapter

/** The home tab's top banners: one image a page, in the banner view's endless pager. */
class SwrdHomeBannerAdapter : InfiniteAdapter<SwrdBannerEntity, SwrdHomeBannerAdapter.ViewHolder>() {

    /**
     * The binding is kept in the holder so binds do no view lookups.
     */
    class ViewHolder(val binding: HomeMainBannerBinding) : RecyclerView.ViewHolder(binding.root)

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(HomeMainBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        /**
         * getItem may return null, and the ?. calls then pass null on instead of throwing.
         */
        val banner = getItem(position)
        /**
         * The banner title serves as the image's content description for screen readers.
         */
        holder.binding.bannerImage.contentDescription = banner?.title
        holder.binding.bannerImage.load(banner?.image)
    }
}
