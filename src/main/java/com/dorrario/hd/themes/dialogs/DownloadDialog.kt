/*
 * Shows a non-cancellable bottom sheet that downloads one file, named by the "fileUrl",
 * "folderPath" and "fileName" arguments, while it may also show a small native ad. onViewCreated
 * drives the whole flow: it starts the ad load or hides the ad slot, and after a 2-second delay it
 * starts the download. The download callbacks then move the sheet from the progress bar to either
 * a success animation or an error state. Because onStart makes the dialog non-cancellable, the
 * close icon is the way out, and dismissing notifies the OnDialogCloseListener that onResume
 * resolves. A loaded NativeAd is held in admobNativeAdView until onDestroy releases it.
 */
package com.dorrario.hd.themes.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.databinding.DialogDownloadBinding
import com.dorrario.hd.themes.helper.Admobv5Connection
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.listeners.OnDialogCloseListener
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textview.MaterialTextView

class DownloadDialog : BottomSheetDialogFragment() {

    lateinit var binding: DialogDownloadBinding

    /**
     * Holds at most one loaded native ad; a newer ad destroys and replaces the old one, and
     * onDestroy destroys whatever is left.
     */
    var admobNativeAdView: NativeAd? = null

    /**
     * Called from onDismiss. onResume reassigns it on every resume, so a value set from outside
     * can be overwritten.
     */
    var listener : OnDialogCloseListener? = null

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_Dialog_Custom)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_download, null, false)
        // A layout missing a required view throws, naming the first missing id.
        binding = DialogDownloadBinding.bind(view)
        return binding.root
    }

    override fun onDestroy() {
        admobNativeAdView?.let {
            it.destroy()
            admobNativeAdView = null
        }
        super.onDestroy()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDialogClose()
    }

    /**
     * The parent fragment takes priority, and the context is used only when there is no parent.
     * Whichever is chosen must implement OnDialogCloseListener, or the cast throws
     * ClassCastException.
     */
    override fun onResume() {
        super.onResume()
        parentFragment?.let{
            listener = it as OnDialogCloseListener
        }?: run{
            context?.let{
                listener = it as OnDialogCloseListener
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
    }

    /**
     * With cancel disabled, back presses and taps outside the sheet do not close it, which leaves
     * the close icon as the in-sheet way out.
     */
    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.textStatus.text = this@DownloadDialog.getString(R.string.initializing)
        binding.progressDownload.isIndeterminate = true
        // Ads are requested only when Preferences returns no payload; any stored payload takes the
        // else branch, which hides the ad slot.
        if (Preferences.getPayload(activity) == null) {
            if (activity != null && isAdded) {
                activity.takeIf { this.isAdded }?.let { currentActivity ->
                    try {
                        // Get the admob json
                        val admobAdJsonV5 = Preferences.getAdmobAdJsonV5(currentActivity)
                        // A null config or a missing nDownload leaves id null, and the callback
                        // below handles that by hiding the slot.
                        val id = admobAdJsonV5?.nDownload
                        // The callback may run after the fragment has been removed, so it rechecks
                        // isAdded and the id before building a request; if either check fails, the
                        // shimmer placeholder is hidden.
                        MobileSDKInitializer.runAfterInit(currentActivity) {
                            // Load the small native ad once the ads SDK is ready
                            if (id.isNullOrEmpty() || !isAdded) {
                                binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                                binding.adLayoutNativeSmall.root.visibility = View.GONE
                                return@runAfterInit
                            }
                            AdLoader.Builder(currentActivity, id)
                                .forNativeAd { nativeAd ->
                                    if (!isAdded) {
                                        // An ad that arrives after the fragment has left is
                                        // destroyed at once instead of being kept.
                                        nativeAd.destroy()
                                        return@forNativeAd
                                    }
                                    // Destroying the previous ad before the swap keeps only one
                                    // live ad, which onDestroy later releases.
                                    admobNativeAdView?.destroy()
                                    admobNativeAdView = nativeAd
                                    Admobv5Connection.show(nativeAd, binding.adLayoutNativeSmall)
                                }
                                .withAdListener(object : AdListener() {
                                    // A failed load hides the slot, the same as having no id, so
                                    // the placeholder does not keep shimmering.
                                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                                        binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                                        binding.adLayoutNativeSmall.root.visibility = View.GONE
                                    }
                                })
                                .build()
                                .loadAd(AdRequest.Builder().build())
                        }
                    } catch (e: Exception) {
                        // Any exception thrown inside the try, such as while reading the ad
                        // config, falls back to hiding the slot.
                        binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                        binding.adLayoutNativeSmall.root.visibility = View.GONE
                    }
                }
            }
        } else {
            binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
            binding.adLayoutNativeSmall.root.visibility = View.GONE
        }
        binding.ivCloseButton.setOnClickListener { dismiss() }

        // The download starts 2000 ms later on the main thread, so the "initializing" text stays
        // up for at least that long.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.textStatus.text = binding.textStatus.context?.getString(R.string.downloading)
            binding.progressDownload.isIndeterminate = false
            val androidNetworking = AndroidNetworking.download(
                arguments?.getString("fileUrl"),
                arguments?.getString("folderPath"),
                arguments?.getString("fileName")
            )
            val linkObject: String? = arguments?.let {
                it.getString("fileUrl")
            }
            androidNetworking.setPriority(Priority.MEDIUM)
            androidNetworking.build()
                .setDownloadProgressListener { bytesDownloaded, totalBytes ->
                    // Show the download progress in percent
                    if (totalBytes > 0) {
                        // Multiplying before dividing keeps precision in Long arithmetic: 512 of
                        // 2048 bytes gives 51200 / 2048 = 25, while dividing first would give 0.
                        // The totalBytes > 0 check avoids dividing by zero when the total is
                        // unknown.
                        binding.progressDownload.progress = (bytesDownloaded * 100 / totalBytes).toInt()
                    }
                }
                .startDownload(object : DownloadListener {
                    override fun onDownloadComplete() {
                        // Callbacks can arrive after the sheet is gone, so the views are touched
                        // only while the fragment is still added.
                        if (this@DownloadDialog.isAdded) {
                            binding.textStatus.text = binding.textStatus.context?.getString(R.string.processing)
                            binding.progressDownload.isIndeterminate = true
                            // A second 2000 ms "processing" pause comes before the success state.
                            // That state replaces the progress bar and loading animation with a
                            // looping success animation and makes the close icon visible.
                            Handler(Looper.getMainLooper()).postDelayed({
                                binding.textStatus.text = binding.textStatus.context?.getString(
                                    R.string.download_successfully
                                )
                                binding.progressDownload.visibility = View.GONE
                                binding.ivCloseButton.visibility = View.VISIBLE
                                binding.animationViewLoading.visibility = View.GONE
                                binding.animationViewSuccess.setAnimation(R.raw.animation_success)
                                binding.animationViewSuccess.repeatCount = LottieDrawable.INFINITE
                                binding.animationViewSuccess.playAnimation()
                            }, 2000)
                        }
                    }

                    override fun onError(error: ANError) {
                        // The sheet cannot be cancelled, so on failure the close icon is shown
                        // to let the user leave.
                        if (this@DownloadDialog.isAdded) {
                            binding.progressDownload.visibility = View.GONE
                            binding.animationViewLoading.visibility = View.GONE
                            binding.ivCloseButton.visibility = View.VISIBLE
                        }
                    }
                })
        }, 2000)
    }


    /**
     * Adding with commitAllowingStateLoss lets this run after the host has saved its state without
     * an IllegalStateException. Any exception is printed, and the sheet is then not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            with(manager.beginTransaction()) {
                add(this@DownloadDialog, tag)
                commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
