/*
 * Shows a two-column grid of call background videos fetched page by page from the API and, when
 * one is tapped, opens its download or a premium gate. setMenuVisibility starts the first fetch
 * through loadData, whose callback fills the list and hides the shimmer. Scrolling to the last
 * item fetches further pages into the same list through the load-more callback. isLoadings,
 * isLastPages, page and the list are shared between the fragment and those callbacks. The fragment
 * also handles the result of request code 1, a default dialer request, and passes pro and
 * rewarded-ad dialog clicks to the host CallBackgroundActivity.
 */
package com.dorrario.hd.themes.call_background.fragments

import android.app.role.RoleManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.telecom.TelecomManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.api.ApiUtils
import com.dorrario.hd.themes.call_background.CallBackgroundActivity
import com.dorrario.hd.themes.call_background.adapter.VideoBackgroundAdapter
import com.dorrario.hd.themes.call_background.adapter.VideoBackgroundAdapter.OnVideoClick
import com.dorrario.hd.themes.databinding.FragmentVideoBackgroundBinding
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.dialogs.BecomeProDialog
import com.dorrario.hd.themes.dialogs.ProOrAdDialog
import android.util.Patterns
import com.dorrario.hd.themes.interfaces.ItemSelectListener
import com.dorrario.hd.themes.interfaces.OnWatchVideoAdClickListener
import com.dorrario.hd.themes.listeners.OnDialogCloseListener
import com.dorrario.hd.themes.models.EndlessObj
import com.dorrario.hd.themes.models.VideoBackgroundEntity
import com.dorrario.hd.themes.pro.ProV1Activity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.launch

/**
 * Acts as the adapter's click callback and as the listener for the pro, ad and close dialogs shown
 * from here, so their clicks report back to this fragment.
 */
class VideoBackgroundFragment : Fragment(), OnVideoClick,
    OnDialogCloseListener, OnWatchVideoAdClickListener, OnBecomeProClickListener {

    /**
     * Callbacks add each fetched page here and then call notifyDataSetChanged on the adapter: the
     * first page replaces the rows, later pages are appended.
     */
    val backgroundVideoArrayList = ArrayList<VideoBackgroundEntity.Data?>()
    /**
     * Set by the callbacks to true unless the response has haveNextPage equal to 1; once true,
     * scrolling asks for no more pages.
     */
    var isLastPages = false
    /**
     * Guards against overlapping load-more requests: set before one is enqueued and cleared by
     * either outcome of its callback.
     */
    var isLoadings = false
    /**
     * The last page number requested: load-more raises it before sending, a failed load-more
     * lowers it again (never below 1), and a successful first-page reload resets it to 1.
     */
    var page = 1
    var adapter: VideoBackgroundAdapter? = null
    /**
     * Taken from the host context in onResume.
     */
    var itemSelectListener: ItemSelectListener? = null
    /**
     * API base URL read from Preferences in onViewCreated; loadData and the scroll listener both
     * use it.
     */
    var url: String? = null
    /**
     * True after a view is created and false once loadData has run, so each view fetches its first
     * page only once.
     */
    var isStarted = true

    /**
     * Assigned in onCreateView; the callbacks also reach the views through it.
     */
    lateinit var binding: FragmentVideoBackgroundBinding

    override fun onBecomeProClick() {
        // Starts the pro screen with isFromSetting set to false and waits for no result.
        val proActivity = Intent(activity, ProV1Activity::class.java).putExtra("isFromSetting", false)
        startActivity(proActivity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1: result of the default dialer request
        if (requestCode == 1) {
            // Still not the default dialer, so the card is shown. setOnClickListener replaces any
            // earlier handler, so repeated results do not stack listeners.
            if (!FunctionHelper.isDefaultDialer(activity)) {
                binding.cardDefaultDialer.visibility = View.VISIBLE
                binding.imageClose.setOnClickListener {
                    binding.cardDefaultDialer.visibility = View.GONE
                }
                binding.buttonSet.setOnClickListener {
                    // getString and requireActivity need the fragment to be attached, so the
                    // explanation dialog is built only while isAdded holds.
                    if (isAdded) {
                        val builder = activity?.let { MaterialAlertDialogBuilder(it, R.style.AlertDialogTheme) }
                            ?.setTitle(getString(R.string.default_dialer_info_title))
                            ?.setMessage(getString(R.string.default_dialer_info_description))
                            ?.setPositiveButton(
                                getString(R.string.default_dialer_positive)
                            ) { _: DialogInterface?, _: Int ->
                                if (null != activity && !requireActivity().isFinishing) {
                                    // From Android Q the dialer role is requested from
                                    // RoleManager; older versions use the TelecomManager
                                    // change-default intent naming this package.
                                    val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        val roleManager =
                                            activity?.getSystemService(Context.ROLE_SERVICE) as RoleManager
                                        roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER)
                                    } else {
                                        Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                                            .putExtra(
                                                TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                                                activity?.packageName
                                            )
                                    }
                                    try {
                                        // Reuses request code 1 so the outcome returns to this
                                        // method and the card logic runs again.
                                        startActivityForResult(
                                            intent,
                                            1
                                        )
                                    } catch (e: ActivityNotFoundException) {
                                        // No activity on the device handles the request, so the
                                        // alert offers the general system settings screen instead.
                                        val alertBuilder = activity?.let {
                                            MaterialAlertDialogBuilder(
                                                it,
                                                R.style.AlertDialogTheme
                                            )
                                        }
                                            ?.setTitle(getString(R.string.alert))
                                            ?.setMessage(getString(R.string.no_default_dialer_activity_message))
                                            ?.setPositiveButton(
                                                getString(R.string.go_to_setting)
                                            ) { _: DialogInterface?, _: Int ->
                                                val settingIntent =
                                                    Intent(Settings.ACTION_SETTINGS)
                                                startActivity(settingIntent)
                                            }
                                        if (activity?.isFinishing == false) {
                                            alertBuilder?.show()
                                        }
                                    }
                                }
                            }
                            ?.setNegativeButton(getString(R.string.default_dialer_negative)) { dialog: DialogInterface?, _: Int ->
                                dialog?.dismiss()
                            }
                        // The dialog is shown only while the activity is not finishing, since a
                        // closing activity cannot host a new window.
                        if (activity?.isFinishing == false) {
                            builder?.show()
                        }
                    }
                }
            } else {
                // The user accepted: an analytics event is logged and the card hidden.
                activity?.let { FirebaseAnalytics.getInstance(it) }?.logEvent(
                    "accept_default_dialer",
                    Bundle().apply { putString("accept_default_dialer", "true") }
                )
                binding.cardDefaultDialer.visibility = View.GONE
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_video_background, container, false)
        binding = FragmentVideoBackgroundBinding.bind(view)
        // Reset for the new view, so the next time the page becomes visible setMenuVisibility
        // loads data again.
        isStarted = true
        return binding.root
    }

    override fun onDestroyView() {
        // Dropping the adapter lets it destroy the native ads it loaded.
        binding.recyclerviewChangeBackground.adapter = null
        super.onDestroyView()
    }

    override fun onDialogClose() {
        adapter?.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        // The host activity must implement ItemSelectListener; a non-null context of another type
        // makes this cast throw.
        itemSelectListener = context as ItemSelectListener?
        adapter?.notifyDataSetChanged()
    }

    override fun setMenuVisibility(visible: Boolean) {
        // Only when the page is visible and no load has run for this view. The 500 ms post runs
        // loadData later on the main thread, and loadData clears isStarted.
        if (visible && isStarted) {
            Handler(Looper.getMainLooper()).postDelayed({
                loadData()
            }, 500)
        }
        super.setMenuVisibility(visible)
    }

    fun loadData() {
        isStarted = false
        // As on the other media screens, a URL that is empty or no web URL is never requested.
        val url = url
        // The local copy of the mutable property lets the null check smart-cast it to String for
        // the matcher and the API call.
        if (url.isNullOrEmpty() || !Patterns.WEB_URL.matcher(url).matches()) return
        // Requests with a fresh EndlessObj; the shimmer callback then replaces the list and resets
        // page to 1.
        ApiUtils.getAPIService(url)
            .getVideoBackgroundData(EndlessObj()).enqueue(
                VideoBackgroundFragmentShimmerCallback(
                    this@VideoBackgroundFragment
                )
            )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The grid stays hidden behind the shimmer until a callback responds, whether it succeeds
        // or fails.
        binding.recyclerviewChangeBackground.visibility = View.GONE
        binding.shimmerFrameLayout.visibility = View.VISIBLE
        binding.shimmerFrameLayout.startShimmer()
        val gridLayoutManager = GridLayoutManager(activity, 2)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // The position one past the last entry takes both columns. With 10 entries,
                // positions 0 to 9 take one column each and position 10 spans the full row.
                return if (position == backgroundVideoArrayList.size) 2 else 1
            }
        }
        binding.recyclerviewChangeBackground.layoutManager = gridLayoutManager
        binding.recyclerviewChangeBackground.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Checked each time the scroll state changes, not on every scrolled pixel.
                val totalItemCount = gridLayoutManager.itemCount
                val lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition()
                val url = url
                // Skips the request while one is running, after the last page, or when the URL is
                // empty or not a web URL.
                if (!isLoadings && !isLastPages && !url.isNullOrEmpty() && Patterns.WEB_URL.matcher(url).matches()) {
                    // The last item is visible. For example, 11 items with last visible position
                    // 10 gives 11 == 10 + 1, which triggers a fetch.
                    if (totalItemCount == lastVisibleItem + 1) {
                        // loading more data
                        isLoadings = true
                        // Raised before the request, so page 1 becomes 2; the failure callback
                        // lowers it back.
                        page++
                        val endlessObj = EndlessObj()
                        endlessObj.page = page
                        binding.progressbarLoadMore.visibility = View.VISIBLE
                        ApiUtils.getAPIService(url)
                            .getVideoBackgroundData(endlessObj).enqueue(
                                VideoBackgroundFragmentLoadMoreDataCallback(
                                    this@VideoBackgroundFragment
                                )
                            )
                    }
                }
            }
        })
        url = Preferences.getAPIUrl(activity)
        val callBackgroundActivity = activity as CallBackgroundActivity?
        val hasLookupKey = !callBackgroundActivity?.lookupkey.isNullOrEmpty()

        // hasLookupKey is true when the host activity has a non-empty lookupkey. The adapter gets
        // the same list instance the callbacks change, so their notifyDataSetChanged calls show
        // the new rows.
        adapter = VideoBackgroundAdapter(
            hasLookupKey, callBackgroundActivity, backgroundVideoArrayList, this
        )
        binding.recyclerviewChangeBackground.adapter = adapter
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Does not save any state.
    }

    override fun onVideoClicked(position: Int, item: VideoBackgroundEntity.Data?) {
        // A null row item is ignored.
        val data = item ?: return
        // A premium video asks a user without a purchase for a rewarded ad (when one is loaded) or
        // for pro first; the reward downloads the item selected here.
        if (data.isPremium == 1 && Preferences.getPayload(activity) == null) {
            // Passes the background video folder path and this item's video URL to the host before
            // either dialog opens.
            itemSelectListener?.itemSelect(FunctionHelper.getBackgroundVideoFolder(activity).absolutePath, data.video)
            // The ad-or-pro choice appears only when the host reports a rewarded ad loaded;
            // otherwise only the pro offer is shown.
            if ((activity as CallBackgroundActivity?)?.isRewardLoaded == true) {
                ProOrAdDialog().show(childFragmentManager, ProOrAdDialog::class.java.name)
            } else {
                BecomeProDialog().show(childFragmentManager, BecomeProDialog::class.java.name)
            }
            return
        }
        // Reached when isPremium is anything but 1 or a payload is stored, and goes straight to
        // the download dialog.
        lifecycleScope.launch {
            showVideoDownloadDialog(data)
        }
    }

    override fun onWatchVideoClick() {
        // The host activity shows the rewarded ad.
        val callBackgroundActivity = activity as CallBackgroundActivity?
        callBackgroundActivity?.showRewardAd()
    }
}
