/*
 * Shows a list of ringtone rows mixed with native ad rows, where each null entry of the list
 * becomes an ad slot. getItemViewType picks the row type, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder either fills a ringtone row or starts an ad load. A ringtone row's
 * icons come from whether its file is in the local ringtone folder, whether it is the current
 * ringtone, and the premium flag. The first native ad that loads is stored in admobNativeAd, which
 * all ad rows share; once it is set, later ad binds start no new load. A tap on a ringtone row
 * with a non-null item goes to the activity's onRingtoneClick.
 */
package com.dorrario.hd.themes.ringtone.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.ItemRingtoneBinding
import com.dorrario.hd.themes.databinding.LayoutAdNativeBinding
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.models.RingtoneEntity
import com.dorrario.hd.themes.ringtone.RingtoneActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import java.io.File

/**
 * The listener parameter is typed as RingtoneActivity rather than the interface below, so callers
 * pass the activity itself for both parameters.
 */
class RingtoneAdapter(
    val activity: RingtoneActivity,
    val ringtoneList: ArrayList<RingtoneEntity.Data?>?,
    val onRingtoneClickListener: RingtoneActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Ad rows use type 1 and ringtone rows use 0; getItemViewType and onCreateViewHolder must
     * agree on both values.
     */
    val adViewType = 1
    /**
     * This is set only in the forNativeAd callback. While it is non-null, onBindViewHolder skips
     * showAdmobNativeAd for every ad row.
     */
    var admobNativeAd: NativeAd? = null

    override fun getItemCount(): Int {
        // A null or empty list yields zero rows, so getItemViewType and onBindViewHolder never
        // index into it.
        return if (!ringtoneList.isNullOrEmpty()) ringtoneList.size else 0
    }

    // A null entry in the list marks the position of the native ad
    override fun getItemViewType(position: Int): Int {
        return when (ringtoneList?.get(position) == null) {
            true -> adViewType
            false -> 0
        }
    }

    inner class RingtoneViewHolder(
        val binding: ItemRingtoneBinding
    ) : RecyclerView.ViewHolder(binding.root)

    inner class AdViewHolder(
        val binding: LayoutAdNativeBinding
    ) : RecyclerView.ViewHolder(binding.root) {

    }

    @SuppressLint("CheckResult")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RingtoneViewHolder -> {
                val item = ringtoneList?.get(position)
                val binding = holder.binding
                val onRingtoneClickListener = this.onRingtoneClickListener
                // When getName returns null, localFile is null and both icon branches below are
                // skipped. Only the name and the click handler are then set.
                val name = FunctionHelper.getName(item?.path)
                val localFile = if (name == null) null else File(
                    FunctionHelper.getRingtoneFolder(activity), name
                )
                // Downloaded ringtones show a check mark when they are the current ringtone
                if (localFile?.exists() == true) {
                    val imageSource = binding.imgArrow
                    // The title is compared with the local file name after removeExtension, so
                    // only a downloaded file can get the check mark.
                    if (FunctionHelper.getCurrentRingtoneTitle(imageSource.context) == FunctionHelper.removeExtension(
                            localFile.name
                        )
                    ) {
                        imageSource.visibility = View.VISIBLE
                        Glide.with(imageSource.context)
                            .load(R.drawable.ic_done)
                            .into(imageSource)
                    } else imageSource.visibility = View.GONE

                    // A downloaded ringtone never shows the premium badge, whatever its isPremium
                    // value.
                    binding.imagePremium.visibility = View.GONE
                } else if (localFile?.exists() == false) {
                    val imageSource = binding.imgArrow
                    val imagePro = binding.imagePremium
                    imageSource.visibility = View.VISIBLE
                    Glide.with(imageSource.context)
                        .load(R.drawable.ic_download_file)
                        .into(imageSource)

                    // The badge needs isPremium exactly 1 and no stored payload. For example,
                    // isPremium 1 with a null payload shows it, while isPremium 0, isPremium null,
                    // or any stored payload hides it.
                    if (item?.isPremium != null && item.isPremium == 1) {
                        val payload: String? = Preferences.getPayload(imagePro.context)
                        if (payload == null) {
                            imagePro.visibility = View.VISIBLE
                            Glide.with(imagePro.context)
                                .load(R.drawable.ic_setting_become_premium)
                                .into(imagePro)
                        } else imagePro.visibility = View.GONE

                    } else imagePro.visibility = View.GONE
                }

                binding.txtName.text = item?.name
                // Each bind replaces the row's click handler and captures the item for this
                // position. A null item makes the tap do nothing.
                binding.root.setOnClickListener {
                    item?.let { onRingtoneClickListener.onRingtoneClick(binding.root, it) }
                }
            }

            is AdViewHolder -> {
                val binding = holder.binding
                try {
                    val act = activity
                    // A load starts only while the activity is alive and no ad is stored yet. Once
                    // an ad is stored, this branch does nothing for any ad row.
                    if (act != null && !act.isDestroyed && admobNativeAd == null && !act.isFinishing) {
                        showAdmobNativeAd(binding, act)
                    }
                } catch (e: Exception) {
                    binding.shimmerLayoutNative.stopShimmer()
                    binding.shimmerLayoutNative.visibility = View.GONE
                    binding.admobNativeAdView.visibility = View.GONE
                }
            }
        }
    }

    private fun showAdmobNativeAd(binding: LayoutAdNativeBinding, activity: Activity) {
        try {
            // The ad unit id is read before SDK init. A null config or a null nRingtone is handled
            // inside the callback by collapsing the slot.
            val adId = Preferences.getAdmobAdJsonV5(activity)?.nRingtone
            MobileSDKInitializer.runAfterInit(activity) {
                if (adId == null) {
                    binding.shimmerLayoutNative.stopShimmer()
                    binding.shimmerLayoutNative.visibility = View.GONE
                    binding.admobNativeAdView.visibility = View.GONE
                    return@runAfterInit
                }
                // The loader and request are built only inside the runAfterInit callback, so the
                // load is deferred to that point.
                val adLoader = AdLoader.Builder(activity, adId)
                    .forNativeAd { nativeAd ->
                        if (activity.isDestroyed || activity.isFinishing) {
                            nativeAd.destroy()
                            return@forNativeAd
                        }
                        // Storing the ad here is what blocks further loads in onBindViewHolder.
                        admobNativeAd = nativeAd
                        binding.shimmerLayoutNative.stopShimmer()
                        binding.shimmerLayoutNative.visibility = View.GONE
                        binding.admobNativeAdView.visibility = View.VISIBLE
                        binding.admobNativeAdView.setNativeAd(nativeAd)
                    }
                    .withAdListener(object : AdListener() {
                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            // On failure the slot is collapsed only while the activity is not
                            // finishing. admobNativeAd stays null, so a rebind can retry.
                            if (!activity.isFinishing) {
                                binding.shimmerLayoutNative.stopShimmer()
                                binding.shimmerLayoutNative.visibility = View.GONE
                                binding.admobNativeAdView.visibility = View.GONE
                            }
                        }
                    })
                    .build()
                adLoader.loadAd(AdRequest.Builder().build())
            }
        } catch (e: Exception) {
            binding.shimmerLayoutNative.stopShimmer()
            binding.shimmerLayoutNative.visibility = View.GONE
            binding.admobNativeAdView.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Type 0 gives a ringtone row; any other value, including adViewType, gives an ad row.
        if (viewType == 0) {
            return RingtoneViewHolder(
                ItemRingtoneBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        } else {
            val binding = LayoutAdNativeBinding.inflate(
                LayoutInflater.from(parent.context), parent
            )
            return AdViewHolder(binding)
        }
    }

    interface OnRingtoneClickListener {
        /** A ringtone row was tapped; the row is the anchor of its menu. */
        fun onRingtoneClick(view: View?, ringtoneEntity: RingtoneEntity.Data)
    }
}
