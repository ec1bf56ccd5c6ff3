/*
 * Shows video backgrounds mixed with native ad slots in a RecyclerView: each null entry in the
 * list becomes an ad cell, and every other entry becomes a video thumbnail cell. Thumbnail cells
 * look in the downloaded-video folder to choose between a done tick, a download icon and a premium
 * badge. Clicks go back to the fragment with the item's current position. Ad cells ask for a
 * native ad inside the runAfterInit callback. Each ad that arrives is kept in loadedAds until the
 * adapter detaches, which destroys the ads and clears admobNativeAd so a later attach can load
 * again.
 */
package com.dorrario.hd.themes.call_background.adapter

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.call_background.CallBackgroundActivity
import com.dorrario.hd.themes.call_background.fragments.VideoBackgroundFragment
import com.dorrario.hd.themes.databinding.ChangeVideoBinding
import com.dorrario.hd.themes.databinding.LayoutAdNativeBinding
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.models.VideoBackgroundEntity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import java.io.File

class VideoBackgroundAdapter(
    private val isForContact: Boolean,
    private val activity: CallBackgroundActivity?,
    private val thumbList: ArrayList<VideoBackgroundEntity.Data?>?,
    private val onVideoClick: VideoBackgroundFragment
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type for null entries. Video cells use 0, and onCreateViewHolder treats every type
     * other than 0 as an ad.
     */
    private val adViewType = 1
    /**
     * Set when an ad arrives. While it is non-null, binding another ad cell starts no new request.
     */
    private var admobNativeAd: NativeAd? = null
    /**
     * Every ad received since attach, kept so onDetachedFromRecyclerView can destroy each one.
     */
    private val loadedAds = ArrayList<NativeAd>()
    override fun getItemCount(): Int {
        // A null list counts as empty and gives 0 items.
        return if (!thumbList.isNullOrEmpty()) thumbList.size else 0
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Destroys the ads and then resets admobNativeAd, so the next ad cell bound after a
        // reattach starts a new request.
        loadedAds.forEach { it.destroy() }
        loadedAds.clear()
        admobNativeAd = null
    }

    // A null entry in the list marks the slot of a native ad
    override fun getItemViewType(position: Int): Int {
        // For a list [null, v1, v2] this gives the types 1, 0, 0.
        return if (thumbList?.get(position) == null) adViewType else 0
    }

    inner class ChangeVideoViewHolder(val binding: ChangeVideoBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The icons depend on whether the file named by FunctionHelper.getName exists in the video
         * folder. A downloaded video never shows the premium badge.
         */
        fun bind(data: VideoBackgroundEntity.Data?, onVideoClick: VideoBackgroundFragment) {
            val thumbnail = binding.ivThumbnail
            val premium = binding.ivPremium
            val status = binding.ivStatus
            Glide.with(thumbnail).load(data?.thumbnail)
                .placeholder(ColorDrawable(ContextCompat.getColor(thumbnail.context, R.color.dark_gray)))
                .into(thumbnail)
            val name = FunctionHelper.getName(data?.video)
            // When no name can be derived there is no file, so the cell takes the not-downloaded
            // branch.
            val file = if (name != null) File(FunctionHelper.getBackgroundVideoFolder(thumbnail.context), name) else null
            if (file != null && file.exists()) {
                // Already downloaded: tick it only if it is the video currently set as background
                if (file.name.equals(Preferences.getCurrentSetFileName(status.context), true)
                    && !isForContact
                ) {
                    status.visibility = View.VISIBLE
                    Glide.with(status).load(R.drawable.ic_done).into(status)
                } else {
                    status.visibility = View.GONE
                }
                premium.visibility = View.GONE
            } else {
                // A video that is not downloaded always shows the download icon. The badge can
                // show next to it.
                status.visibility = View.VISIBLE
                Glide.with(status).load(R.drawable.ic_download_file_white).into(status)
                // The badge shows only when isPremium equals 1 and Preferences holds no payload.
                // Each icon is set or hidden on every bind because holders are reused.
                if (data?.isPremium == 1 && Preferences.getPayload(premium.context) == null) {
                    premium.visibility = View.VISIBLE
                    Glide.with(premium).load(R.drawable.ic_setting_become_premium).into(premium)
                } else {
                    premium.visibility = View.GONE
                }
            }
            binding.root.setOnClickListener {
                // bindingAdapterPosition is read at click time, so it follows moves of the item.
                // It is RecyclerView.NO_POSITION if the item has been removed.
                onVideoClick.onVideoClicked(bindingAdapterPosition, data)
            }
        }
    }

    inner class AdViewHolder(val binding: LayoutAdNativeBinding) : RecyclerView.ViewHolder(binding.root)

    interface OnVideoClick {
        fun onVideoClicked(position: Int, item: VideoBackgroundEntity.Data?)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ChangeVideoViewHolder) {
            holder.bind(thumbList?.get(position), onVideoClick)
        } else if(holder is AdViewHolder){
            val binding = holder.binding
            try{
                val context = activity
                // A request starts only while the activity exists, is not destroyed and no ad has
                // arrived yet. Otherwise the cell is left as it is.
                if(context != null && !context.isDestroyed && admobNativeAd == null) {
                    // When the activity is finishing, the method returns early and the shimmer
                    // keeps running.
                    if (context.isFinishing) return
                    val adId = Preferences.getAdmobAdJsonV5(context)?.nVideoBackground
                    // The request is built inside the runAfterInit callback. The ad unit id comes
                    // from Preferences and becomes an empty string when it is absent.
                    MobileSDKInitializer.runAfterInit(context) {
                        AdLoader.Builder(context, adId.orEmpty())
                            .forNativeAd { nativeAd ->
                                loadedAds.add(nativeAd)
                                // When an ad arrives, the shimmer stops and hides, and the ad view
                                // shows the ad.
                                admobNativeAd = nativeAd
                                binding.shimmerLayoutNative.stopShimmer()
                                binding.shimmerLayoutNative.visibility = View.GONE
                                binding.admobNativeAdView.visibility = View.VISIBLE
                                binding.admobNativeAdView.setNativeAd(nativeAd)
                            }
                            .withAdListener(object : AdListener() {
                                // On failure, both the shimmer and the ad view are hidden, which
                                // leaves the cell's content blank.
                                override fun onAdFailedToLoad(error: LoadAdError) {
                                    binding.shimmerLayoutNative.stopShimmer()
                                    binding.shimmerLayoutNative.visibility = View.GONE
                                    binding.admobNativeAdView.visibility = View.GONE
                                }
                            })
                            .build()
                            .loadAd(AdRequest.Builder().build())
                    }
                }
            } catch (e: Exception) {
                // An exception thrown while setting up the request hides the cell the same way a
                // failed load does.
                binding.shimmerLayoutNative.stopShimmer()
                binding.shimmerLayoutNative.visibility = View.GONE
                binding.admobNativeAdView.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 inflates a video cell without attaching it to the parent. Any other type inflates
        // an ad cell.
        return if (viewType == 0) {
            ChangeVideoViewHolder(
                ChangeVideoBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }  else {
            AdViewHolder(
                LayoutAdNativeBinding.inflate(LayoutInflater.from(parent.context), parent)
            )
        }
    }
}
