/*
 * Shows a paged grid of downloadable call-screen photos, with cards for the app default and for a
 * gallery photo, and marks which kind of background is set. The first page is requested by
 * loadData half a second after the page becomes visible, and its response arrives in
 * ShimmerResponseCallback. Further pages come through the scroll listener, and the fields page,
 * isLoadings and isLastPages are shared with those callbacks. A tapped photo is either previewed,
 * gated or downloaded. A gallery pick runs through a chooser, a 2:3 crop and a JPEG save before
 * the preview opens.
 */
package com.dorrario.hd.themes.call_background.fragments

import android.app.Activity.RESULT_OK
import android.app.role.RoleManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.telecom.TelecomManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.call_background.CallBackgroundActivity
import com.dorrario.hd.themes.call_background.RewardAdFullScreenCallback
import com.dorrario.hd.themes.call_background.RewardShowListener
import com.dorrario.hd.themes.call_background.adapter.PhotoBackgroundAdapter
import com.dorrario.hd.themes.call_button.GridSpanSizeLookup
import com.dorrario.hd.themes.databinding.FragmentPhotoBackgroundBinding
import com.dorrario.hd.themes.api.ApiUtils
import com.dorrario.hd.themes.dialogs.BecomeProDialog
import com.dorrario.hd.themes.dialogs.ProOrAdDialog
import com.dorrario.hd.themes.models.EndlessObj
import android.util.Patterns
import com.dorrario.hd.themes.enums.BackgroundsType
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.interfaces.ItemSelectListener
import com.dorrario.hd.themes.interfaces.OnWatchVideoAdClickListener
import com.dorrario.hd.themes.listeners.OnDialogCloseListener
import com.dorrario.hd.themes.models.PhotoBackgroundEntity
import com.dorrario.hd.themes.pro.ProV1Activity
import com.dorrario.hd.themes.ringtone.RecyclerScrollListener
import com.dorrario.hd.themes.view_background.ViewBackgroundActivity
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.yalantis.ucrop.UCrop

import java.io.File
import java.io.FileOutputStream

/**
 * Through these interfaces the adapter and the dialogs report row clicks, a dialog closing, and
 * the watch-ad and become-pro choices back to this fragment.
 */
class PhotoBackgroundFragment : Fragment(), PhotoBackgroundAdapter.OnImageClick, OnDialogCloseListener,
    OnWatchVideoAdClickListener, OnBecomeProClickListener {
    /**
     * This is lateinit, so reading it before onCreateView throws; setCurrentSelection checks
     * isInitialized first.
     */
    lateinit var binding: FragmentPhotoBackgroundBinding
    /**
     * Null until onViewCreated builds it over backgroundPhotoArrayList, which is why the response
     * callbacks call it through ?.
     */
    var adapter: PhotoBackgroundAdapter? = null
    /**
     * The response callbacks add pages here and then notify the adapter: the first page replaces
     * the rows, later pages are appended.
     */
    val backgroundPhotoArrayList = ArrayList<PhotoBackgroundEntity.Data?>()
    /**
     * Taken from the host context on every onResume. A premium click passes it the folder path and
     * the image URL.
     */
    var itemSelectListener: ItemSelectListener? = null
    /**
     * A page counter shared with the scroll listener and the callbacks. ShimmerResponseCallback
     * puts it back to 1 after a first page, and LoadMoreCallback steps it back on failure but
     * never below 1; for example 3 becomes 2, while 1 stays 1.
     */
    var page = 1
    /**
     * True while a further page is being fetched. LoadMoreCallback clears it on both success and
     * failure.
     */
    var isLoadings = false
    /**
     * Set by each non-empty response: a haveNextPage of 1 makes it false, and any other value
     * makes it true.
     */
    var isLastPages = false
    /**
     * Gates the delayed first load in setMenuVisibility. onCreateView sets it to true, and
     * loadData clears it so later visibility changes post nothing more.
     */
    var isStarted = true
    /**
     * The API base URL, read from preferences in onViewCreated and passed to ApiUtils by loadData.
     */
    var url:String? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The grid stays hidden behind a running shimmer until the first-page callback stops the
        // shimmer and shows the grid, on success or on failure.
        binding.recyclerviewChangeBackground.visibility = View.GONE
        binding.shimmerFrameLayout.visibility = View.VISIBLE
        binding.shimmerFrameLayout.startShimmer()
        setCurrentSelection()



        // A grid of one span, whose layout manager is also handed to the scroll listener together
        // with this fragment.
        val layoutManager = GridLayoutManager(activity, 1)
        layoutManager.spanSizeLookup = GridSpanSizeLookup(this@PhotoBackgroundFragment)
        binding.recyclerviewChangeBackground.layoutManager = layoutManager
        binding.recyclerviewChangeBackground.addOnScrollListener(RecyclerScrollListener(this@PhotoBackgroundFragment, layoutManager))
        // Opens the preview for the app's built-in background (RESOURCE) with the current file
        // name and the call-button settings from preferences, then asks the host for an
        // interstitial. The cast throws if the host is not a CallBackgroundActivity, and a null
        // host is passed on as null.
        binding.cardAppDefault.setOnClickListener(View.OnClickListener { v: View? ->
            val activity= activity as CallBackgroundActivity?
            val intent =
                Intent(activity, ViewBackgroundActivity::class.java)
            intent.putExtra("background_type", BackgroundsType.RESOURCE.toString())
            intent.putExtra(
                "background_file_name",
                Preferences.getCurrentSetFileName(activity)
            )
            intent.putExtra(
                "call_button_type",
                Preferences.getCallButtonType(activity).toString() + ""
            )
            intent.putExtra(
                "call_button_id",
                Preferences.getCallButtonId(activity)
            )
            intent.putExtra(
                "call_button_anim_type",
                Preferences.getCallButtonAnimationType(activity)
            )
            intent.putExtra("is_from_call_button", false)
            intent.putExtra("lookupkey", activity?.lookupkey)
            startActivity(intent)
            activity?.showInterstitialAd()
        })
        // Lets the user pick a JPEG through a chooser. The result returns to onActivityResult with
        // request code 0, which starts the crop.
        binding.cardGallery.setOnClickListener {
        val photoPickerIntent =  Intent()
        photoPickerIntent.type = "image/jpeg"
        photoPickerIntent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(
            Intent.createChooser(
                photoPickerIntent,
                getString(R.string.select_photo)
            ), 0
        )
        }

        url = Preferences.getAPIUrl(activity)


        // isFromContact is true only when the host has a non-null, non-empty lookupkey.
        val callBackgroundActivity = activity as CallBackgroundActivity?

        var isFromContact = false
        val lookupkey= callBackgroundActivity?.lookupkey
        if(lookupkey != null && !lookupkey.isEmpty()){
            isFromContact = true
        }

        // The adapter is built over the same ArrayList that the callbacks fill, so adding rows and
        // calling notifyDataSetChanged is enough to show them.
        adapter = PhotoBackgroundAdapter(isFromContact,callBackgroundActivity,
            backgroundPhotoArrayList,this@PhotoBackgroundFragment)
        binding.recyclerviewChangeBackground.adapter = adapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A layout missing a required view throws, naming the first missing id.
        binding = FragmentPhotoBackgroundBinding.inflate(inflater, container, false)
        // Reset for every new view, so that the next time the page is visible the first page is
        // loaded again.
        isStarted = true
        return binding.root
    }

    override fun onDestroyView() {
        // Dropping the adapter lets it destroy the native ads it loaded.
        binding.recyclerviewChangeBackground.adapter = null
        super.onDestroyView()
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        if (menuVisible && isStarted) {
            // The load is posted to the main thread 500 ms later instead of running here. Each
            // visible call made while isStarted is still true posts its own load.
            Handler(Looper.getMainLooper())
                .postDelayed({ loadData() }, 500L)
        }
        super.setMenuVisibility(menuVisible)
    }

    /**
     * The first page: asked once the page is shown (and again when a download sheet of the host
     * closes); a URL that is empty or no web URL is never requested.
     */
    fun loadData() {
        isStarted = false
        // Copied to a local val so that the null check smart-casts it for the matcher and for the
        // API call.
        val url = url
        if (url.isNullOrEmpty() || !Patterns.WEB_URL.matcher(url).matches()) return
        // The response goes to ShimmerResponseCallback, which replaces the rows and resets page to
        // 1.
        ApiUtils.getAPIService(url).getPhotoBackgroundData(EndlessObj()).enqueue(ShimmerResponseCallback(this))
    }

    /**
     * A downloaded photo opens in the preview; a premium one asks a user without a purchase for a
     * rewarded ad (when one is loaded) or for pro first; any other downloads into the photo folder.
     */
    override fun onImageClicked(position: Int, item: PhotoBackgroundEntity.Data?) {
        // A null row, or a host that is no longer attached, ends the click here.
        val data = item ?: return
        val callBackgroundActivity = activity as CallBackgroundActivity? ?: return
        // The name is derived from the image URL in the same way DownloadImageTask names the
        // download. An existing file at photoFolder/name therefore means this photo is already
        // saved.
        val fileName = FunctionHelper.getName(data.image)
        if (fileName != null && File(FunctionHelper.getBackgroundPhotoFolder(callBackgroundActivity), fileName).exists()) {
            startActivity(
                Intent(callBackgroundActivity, ViewBackgroundActivity::class.java)
                    .putExtra("background_type", BackgroundsType.PHOTO.toString())
                    .putExtra("background_file_name", fileName)
                    .putExtra("call_button_type", Preferences.getCallButtonType(callBackgroundActivity).toString())
                    .putExtra("call_button_id", Preferences.getCallButtonId(callBackgroundActivity))
                    .putExtra("call_button_anim_type", Preferences.getCallButtonAnimationType(callBackgroundActivity))
                    .putExtra("is_from_call_button", false)
                    .putExtra("lookupkey", callBackgroundActivity.lookupkey)
            )
            callBackgroundActivity.showInterstitialAd()
        } else if (data.isPremium == 1 && Preferences.getPayload(callBackgroundActivity) == null) {
            // The host receives the folder path and the image URL before either dialog is shown.
            itemSelectListener?.itemSelect(FunctionHelper.getBackgroundPhotoFolder(callBackgroundActivity).absolutePath, data.image)
            // The host's isRewardLoaded flag decides which of the two dialogs appears.
            if (callBackgroundActivity.isRewardLoaded) {
                ProOrAdDialog().show(childFragmentManager, ProOrAdDialog::class.java.name)
            } else {
                BecomeProDialog().show(childFragmentManager, BecomeProDialog::class.java.name)
            }
        } else {
            // The dialog shown by DownloadImageTask performs the download into the folder checked
            // above.
            DownloadImageTask(this, data, callBackgroundActivity).run()
        }
    }

    /**
     * Shows the check mark on the card of the current background type. RESOURCE marks the app
     * default and GALLERY marks the gallery card. Any other type, such as PHOTO, hides all three
     * marks, and the system-default mark is hidden in every branch.
     */
    fun setCurrentSelection() {
        if (!this::binding.isInitialized) {
            return
        }
        if (Preferences.getBackgroundsType(activity) === BackgroundsType.RESOURCE) {
            binding.imageDoneAppDefault.visibility = View.VISIBLE
            binding.imageDoneSystemDefault.visibility = View.GONE
            binding.imageDoneGallery.visibility = View.GONE
        } else if (Preferences.getBackgroundsType(activity) === BackgroundsType.GALLERY) {
            binding.imageDoneAppDefault.visibility = View.GONE
            binding.imageDoneSystemDefault.visibility = View.GONE
            binding.imageDoneGallery.visibility = View.VISIBLE
        } else {
            binding.imageDoneAppDefault.visibility = View.GONE
            binding.imageDoneSystemDefault.visibility = View.GONE
            binding.imageDoneGallery.visibility = View.GONE
        }
    }


    /**
     * The full-screen callback is set before show. Both calls are skipped while admobRewardedAd is
     * null, and nothing happens at all when the host is gone.
     */
    override fun onWatchVideoClick() {
        val activity = activity as CallBackgroundActivity?
        if (activity != null) {
            activity.admobRewardedAd?.setFullScreenContentCallback(RewardAdFullScreenCallback(activity))
            activity.admobRewardedAd?.show(activity,RewardShowListener(activity))
        }
    }

    /**
     * Opens the pro screen with isFromSetting set to false.
     */
    override fun onBecomeProClick() {
        val intent = Intent(activity, ProV1Activity::class.java).putExtra("isFromSetting",false)
        startActivity(intent)
    }
    /**
     * Redraws every row when a dialog closes.
     */
    override fun onDialogClose() {
        if (adapter != null) {
            adapter?.notifyDataSetChanged()
        }
    }


    override fun onResume() {
        super.onResume()
        // The cast throws ClassCastException unless the host context implements
        // ItemSelectListener; a null context gives null.
        itemSelectListener = context as ItemSelectListener?
        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
        }
        setCurrentSelection()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 0 is the gallery chooser, 1 is the default-dialer request and
        // UCrop.REQUEST_CROP is the crop. Each branch acts only on RESULT_OK.
        when (requestCode) {
            0 -> {

                if (resultCode == RESULT_OK) {
                    try {
                        // The crop is written to a file named cropped in the cache directory.
                        // UCrop.of takes the picked image first and this destination second.
                        val source = Uri.fromFile(File(activity?.cacheDir, "cropped"))
                        val selectedUri = data?.data
                        val fragmentActivity = activity
                        if (selectedUri != null && fragmentActivity != null) {
                            // A ratio of 2:3 means a crop 1000 pixels wide is 1500 pixels high.
                            // Starting the crop with the fragment returns its result here as
                            // REQUEST_CROP.
                            UCrop.of(selectedUri, source)
                                .withAspectRatio(2f, 3f)
                                .start(fragmentActivity, this@PhotoBackgroundFragment)
                        }
                    } catch (exception: Exception) {
                        // Any exception while setting up the crop ends in this toast.
                        Toast.makeText(activity, R.string.this_file_can_not_set, Toast.LENGTH_SHORT)
                            .show()
                    }
                }

            }
            1 ->
                if (resultCode == RESULT_OK) {
                    // If the app is still not the default dialer, the card offering to set it is
                    // shown. Its close button hides the card, and its set button explains the
                    // request and asks again.
                    if (!FunctionHelper.isDefaultDialer(activity)) {
                        binding.cardDefaultDialer.visibility = View.VISIBLE
                        binding.imageClose.setOnClickListener { binding.cardDefaultDialer.visibility = View.GONE }
                        binding.buttonSet.setOnClickListener {
                            // The isAdded and isFinishing checks stop the alert from being built
                            // or shown for a detached fragment or a closing activity.
                            if (isAdded) {
                                val alert = activity?.let {
                                    MaterialAlertDialogBuilder(
                                        it,
                                        R.style.AlertDialogTheme
                                    )
                                        .setTitle(getString(R.string.default_dialer_info_title))
                                        .setMessage(getString(R.string.default_dialer_info_description))
                                        .setPositiveButton(
                                            getString(R.string.default_dialer_positive)
                                        ) { dialog: DialogInterface?, which: Int ->
                                            if (activity != null && !requireActivity().isFinishing) {
                                                val callIntent: Intent
                                                // From Android 10 (Q) the dialer role is requested
                                                // through RoleManager. Older versions use the
                                                // change-default-dialer intent naming this package.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                    callIntent =
                                                        (activity!!.getSystemService(Context.ROLE_SERVICE) as RoleManager).createRequestRoleIntent(
                                                            RoleManager.ROLE_DIALER
                                                        )
                                                } else {
                                                    callIntent =
                                                        Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                                                    callIntent.putExtra(
                                                        TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                                                        activity?.packageName
                                                    )
                                                }
                                                try {
                                                    // Request code 1 is used again, so the answer
                                                    // returns to this same branch.
                                                    startActivityForResult(callIntent, 1)
                                                } catch (e: ActivityNotFoundException) {
                                                    // When no activity can handle the request, an alert
                                                    // offers the system settings screen instead.
                                                    if (activity != null) {
                                                        val alert =
                                                            MaterialAlertDialogBuilder(
                                                                activity!!,
                                                                R.style.AlertDialogTheme
                                                            )
                                                                .setTitle(getString(R.string.alert))
                                                                .setMessage(getString(R.string.no_default_dialer_activity_message))
                                                                .setPositiveButton(getString(R.string.go_to_setting),
                                                                    DialogInterface.OnClickListener { dialog, which ->
                                                                        startActivity(
                                                                            Intent(
                                                                                Settings.ACTION_SETTINGS
                                                                            )
                                                                        )
                                                                    })
                                                        if (activity != null && !requireActivity().isFinishing) {
                                                            alert.show()
                                                        }
                                                    }
                                                }
                                            }
                                        }.setNegativeButton(
                                            getString(R.string.default_dialer_negative)
                                        ) { dialog, _ -> dialog.dismiss() }
                                }
                                if (activity != null && !requireActivity().isFinishing && alert != null) {
                                    alert.show()
                                }

                            }
                        }
                    } else {
                        if (activity != null) {
                            // Once the role is granted, the analytics event accept_default_dialer
                            // is logged with the value true and the card is hidden.
                            val firebaseAnalytics = FirebaseAnalytics.getInstance(activity!!)
                            val params = Bundle()
                            params.putString("accept_default_dialer", java.lang.Boolean.TRUE.toString())
                            firebaseAnalytics.logEvent("accept_default_dialer", params)
                        }
                        binding.cardDefaultDialer.visibility = View.GONE
                    }
                }
            UCrop.REQUEST_CROP -> if (resultCode == RESULT_OK) {
                if (data != null) {
                    try {
                        var bitmap: Bitmap? = null
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(
                                activity!!.contentResolver, UCrop.getOutput(
                                    data
                                )
                            )
                        } catch (e: Exception) {
                            // an unreadable result leaves bitmap null and is reported below
                        }
                        if (bitmap != null) {
                            val callBackgroundActivity = activity as CallBackgroundActivity?
                            val photoFile =
                                File(FunctionHelper.getBackgroundPhotoFolder(callBackgroundActivity), "tempbg")
                            val out = FileOutputStream(photoFile)
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out)
                            out.flush()
                            out.close()
                            val intent =
                                Intent(callBackgroundActivity, ViewBackgroundActivity::class.java)
                            // The preview opens as GALLERY with the current file name from
                            // preferences, the call-button settings and the lookupkey, and
                            // afterwards the host is asked for an interstitial.
                            intent.putExtra(
                                "background_type",
                                BackgroundsType.GALLERY.toString()
                            )
                            intent.putExtra(
                                "background_file_name",
                                Preferences.getCurrentSetFileName(callBackgroundActivity)
                            )
                            intent.putExtra(
                                "call_button_type",
                                Preferences.getCallButtonType(callBackgroundActivity)
                                    .toString() + ""
                            )
                            intent.putExtra(
                                "call_button_id",
                                Preferences.getCallButtonId(callBackgroundActivity)
                            )
                            intent.putExtra(
                                "call_button_anim_type",
                                Preferences.getCallButtonAnimationType(
                                    callBackgroundActivity
                                )
                            )
                            intent.putExtra("is_from_call_button", false)
                            intent.putExtra("lookupkey", callBackgroundActivity?.lookupkey)
                            startActivity(intent)
                            callBackgroundActivity?.showInterstitialAd()

                        } else {
                            Toast.makeText(
                                activity,
                                R.string.this_file_can_not_set,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } catch (exception: Exception) {
                        // An error while saving the file or starting the preview shows the same
                        // toast.
                        Toast.makeText(
                            activity,
                            R.string.this_file_can_not_set,
                            Toast.LENGTH_SHORT
                        ).show()
                        exception.printStackTrace()
                    }
                } else {
                    // A RESULT_OK that comes without a data intent also ends in the toast.
                    try {
                        Toast.makeText(activity, R.string.this_file_can_not_set, Toast.LENGTH_SHORT)
                            .show()
                    } catch (exception: Exception) {
                        Toast.makeText(activity, R.string.this_file_can_not_set, Toast.LENGTH_SHORT)
                            .show()
                        exception.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // State is not saved.
    }

}
