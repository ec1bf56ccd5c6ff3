/*
 * Feeds a RecyclerView of call-button styles, where each non-null entry becomes a style row and
 * each null entry becomes a native ad slot. getItemViewType picks the holder kind from whether the
 * entry is null, onCreateViewHolder inflates the matching binding, and onBindViewHolder draws one
 * of two things. For a style row it draws the buttons and a tick, download or premium badge worked
 * out from Preferences and the style's download folder. For an ad slot it requests a native ad.
 * One cached NativeAd field is shared by all ad slots: once it is set, later ad binds skip
 * loading. Binding a downloaded style whose files are gone rewrites the saved selection to DEFAULT
 * and posts a full refresh.
 */
package com.dorrario.hd.themes.call_button.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.ItemCallButtonBinding
import com.dorrario.hd.themes.databinding.LayoutAdNativeBinding
import com.dorrario.hd.themes.enums.CallButtonsType
import com.dorrario.hd.themes.helper.AdMobAds
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.models.AdIDV5
import com.dorrario.hd.themes.models.CallButtonEntity
import com.google.android.gms.ads.nativead.NativeAd

/**
 * A null entry in items marks an ad position rather than a missing style, and itemClickListener
 * receives only non-null entries.
 */
class CallButtonAdapter(
    private val activity: Activity?,
    private val items: ArrayList<CallButtonEntity.Data?>?,
    private val itemClickListener: OnItemClick?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type for ad slots; style rows use 0.
     */
    val adViewType = 1
    /**
     * Cached ad from the last successful load; while it is non-null, the ad branch of
     * onBindViewHolder requests nothing new.
     */
    private var admobNativeAd: NativeAd? = null
    override fun getItemCount(): Int {
        // A null list gives zero rows.
        return items?.count() ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // For items [A, null, B] the view types are 0, 1, 0.
        return if (items?.get(position) == null) adViewType else 0
    }

    class CallButtonViewHolder(val adapter: CallButtonAdapter, val binding: ItemCallButtonBinding) :
        RecyclerView.ViewHolder(binding.root) {
    }

    interface OnItemClick {
        fun onItemClick(data: CallButtonEntity.Data)
    }

    class AdViewHolder(val adapter: CallButtonAdapter, val binding: LayoutAdNativeBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CallButtonViewHolder) {
            holder.apply {
                val answerIcon = R.drawable.ic_download_file_white
                val doneIcon = R.drawable.ic_done
                // Reads the holder's adapterPosition instead of the position argument and returns
                // before touching any view if the holder is detached.
                if (adapterPosition == RecyclerView.NO_POSITION) return
                val data = adapter.items?.get(adapterPosition)
                // equals on a nullable string is false for a null entry or a null type, so
                // animatedText is then hidden.
                if (data?.type.equals("lottie"))
                    binding.animatedText.visibility = View.VISIBLE
                else
                    binding.animatedText.visibility = View.GONE
                val any = binding.root
                val buttonGroup = binding.groupButtons
                val btnAccept = binding.imageAccept
                val btnDecline = binding.imageDecline
                val slideToAnswerView = binding.slideToAnswerView
                val ivImage = binding.imageDownloaded
                val premiumImage = binding.imagePremium
                // The tapped style goes to the listener; a null entry is an ad slot and has no row.
                any.setOnClickListener {
                    data?.let { adapter.itemClickListener?.onItemClick(it) }
                }
                // Built-in styles use the local selector drawables, and the tick appears only when
                // the saved type matches this branch's type.
                if (data?.callButton == CallButtonsType.DEFAULT) {
                    premiumImage.isVisible = false
                    buttonGroup.isVisible = true
                    slideToAnswerView.isVisible = false
                    btnDecline.setImageResource(R.drawable.selector_decline_btn)
                    btnAccept.setImageResource(R.drawable.selector_accept_btn)
                    if (Preferences.getCallButtonType(any.context) == CallButtonsType.DEFAULT) {
                        ivImage.isVisible = true
                        Glide.with(ivImage).load(doneIcon).into(ivImage)
                    } else ivImage.isVisible = false
                }
                else
                    if (data?.callButton == CallButtonsType.DOWNLOAD) {
                        buttonGroup.isVisible = true
                        slideToAnswerView.isVisible = false
                        // Downloaded styles load their decline and answer images with Glide from
                        // the entry's own fields.
                        Glide.with(btnDecline).load(data.decline).into(btnDecline)
                        Glide.with(btnAccept).load(data.answer).into(btnAccept)
                        // The folder's existence and the saved id pick one of four cases: selected
                        // and present, selected but missing, present but not selected, or anything
                        // else.
                        val folderDownloaded = FunctionHelper.getCallButtonIDFolder(itemView.context, data.id)
                        // Selected with files on disk: the tick shows only if the saved type is
                        // also DOWNLOAD.
                        if (Preferences.getCallButtonId(any.context).equals(data.id)
                            && folderDownloaded != null && folderDownloaded.exists()
                        ) {
                            if (Preferences.getCallButtonType(any.context) == CallButtonsType.DOWNLOAD) {
                                ivImage.isVisible = true
                                Glide.with(ivImage).load(doneIcon).into(ivImage)
                                premiumImage.isVisible = false
                            } else ivImage.isVisible = false
                        } else if (Preferences.getCallButtonId(any.context).equals(data.id)
                            && folderDownloaded != null && !folderDownloaded.exists()
                        ) {
                            // The selected buttons' files are gone: fall back to the default buttons
                            ivImage.isVisible = true
                            Glide.with(ivImage).load(answerIcon).into(ivImage)
                            // The premium badge requires isPremium exactly 1 and no stored
                            // payload.
                            if (data.isPremium != null && data.isPremium == 1 && Preferences.getPayload(itemView.context) == null)
                                premiumImage.isVisible = true
                            else
                                premiumImage.isVisible = false
                            // The fallback is saved before the refresh so that every row binds
                            // against the reset selection.
                            Preferences.setCallButtonType(any.context, CallButtonsType.DEFAULT)
                            Preferences.setCallButtonId(any.context, null)
                            Preferences.setCallButtonAnimationType(any.context, null)
                            // The refresh is posted rather than called during binding. Once it
                            // runs, the saved id no longer matches this row, so the row takes the
                            // "anything else" case and the reset does not repeat.
                            any.post {
                                adapter.notifyDataSetChanged()
                            }
                        } else if (!Preferences.getCallButtonId(any.context).equals(data.id)
                            && folderDownloaded != null && folderDownloaded.exists()
                        ) {
                            // Downloaded but not selected: no badge of either kind.
                            ivImage.isVisible = false
                            premiumImage.isVisible = false
                        } else {
                            // Not downloaded or no folder: the row shows the download icon, plus
                            // the premium badge for unpaid premium styles.
                            if (data.isPremium == 1 && Preferences.getPayload(itemView.context) == null) {
                                premiumImage.isVisible = true
                            } else premiumImage.isVisible = false
                            ivImage.isVisible = true
                            Glide.with(ivImage).load(answerIcon).into(ivImage)
                        }
                    } else {
                        // Slide styles swap the two-button group for slideToAnswerView.
                        if (data?.callButton == CallButtonsType.SLIDE) {
                            premiumImage.isVisible = false
                            buttonGroup.isVisible = false
                            slideToAnswerView.isVisible = true
                            if (Preferences.getCallButtonType(any.context) == CallButtonsType.SLIDE) {
                                ivImage.isVisible = true
                                Glide.with(ivImage).load(doneIcon).into(ivImage)
                            } else ivImage.isVisible = false
                        }
                    }
            }
        } else if (holder is AdViewHolder) {
            holder.binding.apply {
                try {
                    val adapter = holder.adapter
                    val activity = adapter.activity
                    // A load starts only for a live activity and only while no ad is cached. If an
                    // ad is already cached, this slot's views are left untouched.
                    if (activity != null && !activity.isDestroyed && adapter.admobNativeAd == null
                        && !activity.isFinishing
                    ) {
                        try {
                            val admobAdJson: AdIDV5? = Preferences.getAdmobAdJsonV5(activity)
                            val nativeKey = admobAdJson?.nCallButton
                            // The load request is issued from the callback handed to
                            // MobileSDKInitializer.runAfterInit, so it may complete after this
                            // bind returns.
                            MobileSDKInitializer.runAfterInit(activity) {
                                AdMobAds.setNativeAd(
                                    nativeKey,
                                    shimmerLayoutNative,
                                    activity,
                                    object : AdMobAds.AdMobNativeAdListener {
                                        override fun onAdLoad(admobNativeAd: NativeAd?) {
                                            // Caching the ad here stops later ad slots from
                                            // loading, but the ad is drawn only into this holder's
                                            // views.
                                            adapter.admobNativeAd = admobNativeAd
                                            shimmerLayoutNative.run {
                                                stopShimmer()
                                                setVisibility(View.GONE)
                                            }
                                            admobNativeAdView.setVisibility(View.VISIBLE)
                                            admobNativeAdView.setNativeAd(admobNativeAd)
                                        }

                                        // On failure the slot collapses and the cache stays null,
                                        // so a later bind of an ad slot tries again.
                                        override fun onAdFail() {
                                            shimmerLayoutNative.run {
                                                stopShimmer()
                                                setVisibility(View.GONE)
                                            }
                                            admobNativeAdView.setVisibility(View.GONE)
                                        }

                                        // Reports ads as removed whenever a payload is stored in
                                        // Preferences.
                                        override fun isAdsRemove(): Boolean {
                                            return Preferences.getPayload(activity) != null
                                        }
                                    })
                            }
                        } catch (ex: Exception) {
                            // Exceptions thrown while the request is being set up get the same
                            // collapse as a failed load.
                            shimmerLayoutNative.run {
                                stopShimmer()
                                setVisibility(View.GONE)
                            }
                            admobNativeAdView.setVisibility(View.GONE)
                        }
                    }
                } catch (ex: Exception) {
                    // The outer catch collapses the slot in the same way if anything else in the
                    // ad branch throws.
                    shimmerLayoutNative.run {
                        stopShimmer()
                        setVisibility(View.GONE)
                    }
                    admobNativeAdView.setVisibility(View.GONE)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == adViewType) {
            // The ad layout is inflated with the parent through the two-argument inflate, not the
            // three-argument form used for style rows.
            val binding = LayoutAdNativeBinding.inflate(LayoutInflater.from(parent.context), parent)
            AdViewHolder(this, binding)
        } else {
            // attachToParent is false because RecyclerView attaches item views itself.
            val binding = ItemCallButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            CallButtonViewHolder(this, binding)
        }
    }
}
