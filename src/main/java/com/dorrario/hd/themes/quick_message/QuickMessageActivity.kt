/*
 * Shows a list of stored quick messages and lets the user add, edit and delete them through a
 * dialog, with a small native ad above the list when no payload is saved in preferences. The list
 * comes from an observable DAO query, so each insert, update or delete started here in
 * lifecycleScope reaches the screen through that observer rather than by changing the list
 * directly. Row taps and delete taps come back through the two adapter callback interfaces, which
 * pass the row to the shared add/edit dialog or to the DAO.
 */
package com.dorrario.hd.themes.quick_message

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.database.AppDBClient
import com.dorrario.hd.themes.database.QuickMessageDao
import com.dorrario.hd.themes.database.QuickMessageEntity
import com.dorrario.hd.themes.databinding.ActivityQuickMessageBinding
import com.dorrario.hd.themes.databinding.LayoutDialogAddEditQuickMessageBinding
import com.dorrario.hd.themes.helper.Admobv5Connection
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.language_select.adapter.LanguageAdapter
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.main.MainActivityCallbacks
import com.dorrario.hd.themes.quick_message.adapter.QuickMessageAdapter
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch

@Suppress("DEPRECATION")
class QuickMessageActivity : AppCompatActivity(), QuickMessageAdapter.OnItemClick,
    QuickMessageAdapter.OnDeleteClick {

    lateinit var binding: ActivityQuickMessageBinding
    /**
     * Released and cleared in onDestroy if it is set.
     */
    var admobNativeAdView: NativeAd? = null
    /**
     * Stays null if the database client is unavailable, in which case every DAO call below becomes
     * a no-op through the safe calls.
     */
    var quickResponseDao: QuickMessageDao? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityQuickMessageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Padding the root by the bar insets offsets the edge-to-edge layout, and returning the
        // insets unchanged lets child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            // Keep the content clear of the system bars
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        binding.backLayout.setOnClickListener {
            finish()
        }

        binding.textAdd.setOnClickListener {
            addOrUpdateQuickResponse(null)
        }


        // An offset of 0 means the app bar is fully expanded, so the toolbar and its bottom line
        // show only then and disappear as soon as the bar starts to collapse.
        binding.appbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, offset: Int ->
            binding.toolbar.visibility = if (offset == 0) View.VISIBLE else View.GONE
            binding.viewBottomLine.visibility = if (offset == 0) View.VISIBLE else View.GONE
        })


        binding.recyclerviewQuickResponse.addItemDecoration(
            DividerItemDecoration(
                applicationContext,
                DividerItemDecoration.VERTICAL
            )
        )
        binding.recyclerviewQuickResponse.itemAnimator = DefaultItemAnimator();



        // The native ad is requested only when no payload is stored; otherwise its placeholder
        // layout is hidden straight away.
        if (Preferences.getPayload(applicationContext) == null) {
            try {
                // Retrieve the ad unit ID for quick responses
                val nQ = Preferences.getAdmobAdJsonV5(this)
                val admobBannerAdId = nQ?.nQuickResponse

                // The ad request waits until the mobile ads SDK has finished initialising, and the
                // ad goes into the small native layout.
                MobileSDKInitializer.runAfterInit(applicationContext) {
                    Admobv5Connection.getAdmobNavAd(
                        this@QuickMessageActivity, admobBannerAdId, this@QuickMessageActivity,
                        binding.adLayoutNativeSmall, listener = MainActivityCallbacks(16, this@QuickMessageActivity, this@QuickMessageActivity)
                    )
                }



            } catch (e: Exception) {
                // On failure the loading shimmer is stopped and the whole ad area is hidden, so no
                // empty placeholder stays on screen.
                binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()

                binding.adLayoutNativeSmall.root.visibility = View.GONE
            }
        } else {
            binding.adLayoutNativeSmall.root.visibility = View.GONE
        }

        val appDatabase = AppDBClient.getInstance(applicationContext)?.appDatabase
        quickResponseDao = appDatabase?.quickResponseDao()
        // Every emission of the query builds a fresh adapter from the full list and replaces the
        // old one, with this activity passed as both click listeners.
        quickResponseDao?.getAllQuickResponses()?.observe(this, { quickResponses ->


            // Create an adapter and set it to the RecyclerView
            val adapter = LanguageAdapter(quickResponses, this, this)
            binding.recyclerviewQuickResponse.adapter = adapter
        })
    }

    override fun onClickMessage(item: QuickMessageEntity?) {
        addOrUpdateQuickResponse(item)
    }

    /**
     * Deletion is by id only; the observer then drops the row from the list.
     */
    override fun onDeleteMessage(item: QuickMessageEntity?) {
        lifecycleScope.launch {
            quickResponseDao?.deleteQuickResponseItem(item?.id)
        }
    }

    /**
     * A null argument opens the dialog in add mode with an empty field and the add label; a
     * non-null entity opens it in edit mode, prefilled with its text and with the update label.
     */
    fun addOrUpdateQuickResponse(quickResponse: QuickMessageEntity?) {
        val mobileNumberDialogBinding =
            LayoutDialogAddEditQuickMessageBinding.inflate(layoutInflater)

        val alertDialog = MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
        val title: String = if (quickResponse == null) {
            getString(R.string.add_quick_response)
        } else {
            getString(R.string.edit_quick_response)
        }
        alertDialog.setTitle(title)
        // Not cancelable, so only the two buttons close the dialog.
        alertDialog.setCancelable(false)


        val dialog = alertDialog.create()

        // Set button text based on whether it's an edit or add operation
        mobileNumberDialogBinding.addOrEdit.text =
            if (quickResponse == null) getString(R.string.add) else getString(
                R.string.update
            )
        mobileNumberDialogBinding.editTextQuickResponse.setText(quickResponse?.messageText)

        mobileNumberDialogBinding.addOrEdit.setOnClickListener {

            val mobileNumber = mobileNumberDialogBinding.editTextQuickResponse
            // Blank input such as three spaces shows the error under the field and leaves the
            // dialog open without saving.
            if (mobileNumber.text.isNullOrBlank()) {
                mobileNumberDialogBinding.textInputQuickResponse.error =
                    getString(R.string.enter_message)
            } else {
                // Check if it's an edit or add operation
                if (quickResponse == null) {
                    val quickResponseData = QuickMessageEntity()
                    quickResponseData.messageText = mobileNumberDialogBinding.editTextQuickResponse.text.toString()
                    // Items created here are always marked as not static.
                    quickResponseData.valueIsStatic = false
                    lifecycleScope.launch {
                        quickResponseDao?.insert(quickResponseData)
                    }
                } else {
                    // The entity passed in is changed in place before being written back.
                    quickResponse.messageText =
                        mobileNumberDialogBinding.editTextQuickResponse.text.toString()
                    lifecycleScope.launch {
                        quickResponseDao?.update(quickResponse)
                    }
                }
                dialog.cancel()
                dialog.dismiss()
            }
        }

        mobileNumberDialogBinding.cancel.setOnClickListener { dialog.cancel() }

        dialog.setView(mobileNumberDialogBinding.root)

        // Skips showing the dialog while the activity is finishing, when its window may already be
        // going away.
        if (!isFinishing) {
            dialog.show()
        }

        dialog.setOnCancelListener { dialog1: DialogInterface? ->

        }

    }


    override fun onDestroy() {
        // Frees the native ad before the activity is destroyed and drops the reference.
        admobNativeAdView?.let {
            it.destroy()
            admobNativeAdView = null;
        }


        super.onDestroy()
    }
}
