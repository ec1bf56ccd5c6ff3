package com.dorrario.hd.themes.fake_call

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.MediaStore
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBindings

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.contact_pick.ContactPickActivity
import com.dorrario.hd.themes.databinding.ActivityCallButtonsBinding
import com.dorrario.hd.themes.databinding.FragmentContactBinding
import com.dorrario.hd.themes.faqs.`FAQsActivity$$ExternalSyntheticLambda3`
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.pro.`ProActivity$$ExternalSyntheticLambda5`
import com.dorrario.hd.themes.success.SuccessActivity
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.permissionx.guolindev.PermissionX
import com.yalantis.ucrop.UCrop

import java.io.File
import java.io.FileOutputStream

/**
 * The activity still uses startActivityForResult, onActivityResult and overridePendingTransition,
 * which are deprecated in the platform APIs, so the deprecation warnings are suppressed.
 */
@Suppress("DEPRECATION")
class FakeCallCallerDetailActivity : AppCompatActivity() {

    /**
     * This stays null unless a native ad is assigned; onDestroy releases it.
     */
    var admobNativeAdView: NativeAd? = null
    lateinit var binding: FragmentContactBinding
    /**
     * This tracks whether the preview shows a saved caller photo. It is written to Preferences
     * only when the details are saved.
     */
    var isImageSelected = false

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled pickers and crops are ignored, so the current photo and fields stay unchanged.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // Request code 0 is the image chooser started from recyclerviewContacts.
                0 -> {
                    // Every crop writes to the same cache file, so each new crop overwrites the
                    // previous one.
                    val destinationUri = Uri.fromFile(File(cacheDir, "cropped"))
                    var uri: Uri? = data?.data
                    if (uri != null) {
                        // A 2:2 ratio gives a square crop. uCrop returns its result to this
                        // activity with request code 69.
                        UCrop.of(uri, destinationUri)
                            .withAspectRatio(2f, 2f)
                            .start(this@FakeCallCallerDetailActivity)
                    }
                }

                // Request code 69 is the request code uCrop uses to deliver the cropped image.
                69 -> {
                    var resultBitmap: Bitmap? = null
                    if (data != null) {
                        try {
                            // If decoding fails, resultBitmap stays null and nothing is written or
                            // shown.
                            resultBitmap = MediaStore.Images.Media.getBitmap(
                                application?.contentResolver, UCrop.getOutput(data)
                            )
                        } catch (e: Exception) {
                        }
                        if (resultBitmap != null) {
                            try {
                                // Every save writes to the same fake caller image file, replacing
                                // the earlier photo.
                                val fOut = FileOutputStream(FunctionHelper.getFakeCallerImage(applicationContext))
                                resultBitmap!!.compress(
                                    Bitmap.CompressFormat.JPEG,
                                    50,
                                    fOut
                                ) // saving the Bitmap to a file as a JPEG with quality 50
                                fOut.flush()
                                fOut.close()
                                // The file path never changes, so Glide's memory and disk caches
                                // are skipped. Otherwise a cached copy of the old photo would be
                                // shown.
                                Glide.with(applicationContext)
                                    .load(FunctionHelper.getFakeCallerImage(applicationContext))
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE).circleCrop()
                                    .into(binding.btnClearSearch)
                                isImageSelected = true
                                // The button that removes the photo appears only once a photo is
                                // set.
                                binding.buttonAddContacts.visibility = View.VISIBLE
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }

                // Request code 12345 is ContactPickActivity. It returns the contact's "lookupkey";
                // the name and first number of that contact fill the two fields.
                12345 -> {
                    PermissionX.init(this)
                        .permissions(
                            listOf(
                                Manifest.permission.READ_CONTACTS,
                                Manifest.permission.WRITE_CONTACTS
                            )
                        )
                        .onExplainRequestReason(PermissionCallbacks(this))
                        .onForwardToSettings(PermissionCallbacks(this))
                        .request { allGranted, _, _ ->
                            if (allGranted) {
                                // The fields are filled only if both contacts permissions are
                                // granted, and only when the contact has a phone row.
                                contentResolver.query(
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    arrayOf(
                                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                        ContactsContract.CommonDataKinds.Phone.NUMBER
                                    ),
                                    ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY + " = ?",
                                    arrayOf(data?.getStringExtra("lookupkey")),
                                    null
                                )?.use { cursor ->
                                    if (cursor.moveToFirst()) {
                                        (binding.editTextSearch as AppCompatEditText).setText(cursor.getString(0))
                                        (binding.noContactLayout as AppCompatEditText).setText(cursor.getString(1))
                                    }
                                }
                            }
                        }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // The layout is inflated without a parent so it can be bound before it becomes the content
        // view.
        val view = layoutInflater.inflate(R.layout.activity_fake_call_caller_detail, null, false)
        binding = bindCallerDetail(view)
        setContentView(view)
        // With edge-to-edge on, layoutPermission is padded by the system bar insets so its content
        // stays clear of the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.layoutPermission) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        binding.buttonGrantPermission.setOnClickListener {
            finish()
        }


        // ###################### Ads Integration ###############################
        if (Preferences.getPayload(applicationContext) == null) {
            // If ad setup throws, the shimmer is stopped and the ad container is hidden, so no
            // empty placeholder remains.
            try {
                val admobAds = Preferences.getAdmobAdJsonV5(this)
                val adId = admobAds?.nFakeCall
                MobileSDKInitializer.runAfterInit(
                    applicationContext,
                    `FAQsActivity$$ExternalSyntheticLambda3`(adId, this, this, 12)
                )
            } catch (e: Exception) {
                ((binding.rootView as ActivityCallButtonsBinding).shimmerFrameLayout as ShimmerFrameLayout).stopShimmer()
                (binding.rootView as ActivityCallButtonsBinding).rootView.visibility = View.GONE
            }
        } else {
            (binding.rootView as ActivityCallButtonsBinding).rootView.visibility = View.GONE
        }

        binding.appbarLayout.addOnOffsetChangedListener(
            `ProActivity$$ExternalSyntheticLambda5`(this, 8)
        )
        // Both checks run before the combined test, so blank name and number errors can show at
        // the same time.
        binding.imageAdd.setOnClickListener {
            val editTextName = binding.editTextSearch as AppCompatEditText
            val editTextNumber = binding.noContactLayout as AppCompatEditText
            if (editTextName.text?.trim().isNullOrBlank())
                editTextName.error = getString(R.string.enter_valid_name)
            if (editTextNumber.text?.trim().isNullOrBlank())
                editTextNumber.error = getString(R.string.enter_valid_mobile_number)
            // The details are saved only when the trimmed name and number are both non-blank. The
            // trimmed text is what gets stored.
            if (editTextName.text?.trim()
                    .isNullOrBlank().not() && editTextNumber.text?.trim().isNullOrBlank()
                    .not()
            ) {
                // The photo flag is saved here, so removing a photo is kept only if the user saves
                // afterwards.
                Preferences.setFakeCallImageSelected(applicationContext, isImageSelected)
                Preferences.setFakeCallerName(
                    applicationContext,
                    editTextName.text?.trim().toString()
                )
                Preferences.setFakeCallerNumber(
                    applicationContext,
                    editTextNumber.text?.trim().toString()
                )
                // This screen is finished before SuccessActivity starts, so going back from the
                // success screen does not return here. Success type 3 marks the fake-call result.
                finish()
                startActivity(
                    Intent(
                        applicationContext,
                        SuccessActivity::class.java
                    ).putExtra("success_type", 3)
                )
            }
        }
        // This restores the photo preview from the saved flag. The image file is loaded again
        // because an earlier save may have replaced it.
        if (Preferences.isFakeCallImageSelected(applicationContext)) {
            binding.buttonAddContacts.visibility = View.VISIBLE
            isImageSelected = true
            Glide.with(applicationContext)
                .load(FunctionHelper.getFakeCallerImage(applicationContext))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).circleCrop()
                .into(binding.btnClearSearch)
        } else {
            binding.buttonAddContacts.visibility = View.GONE
            isImageSelected = false
            Glide.with(applicationContext).load(R.drawable.ic_unknown_contact)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).circleCrop()
                .into(binding.btnClearSearch)
        }
        // The chooser filters for image/jpeg. Its result arrives with request code 0.
        binding.recyclerviewContacts.setOnClickListener {
            val intent = Intent()
            intent.type = "image/jpeg"
            intent.action = Intent.ACTION_GET_CONTENT
            startActivityForResult(
                Intent.createChooser(intent, getString(R.string.select_photo)), 0
            )
        }
        // This resets only the preview and the flag. The saved image file stays on disk.
        binding.buttonAddContacts.setOnClickListener {
            isImageSelected = false
            binding.buttonAddContacts.visibility = View.GONE
            Glide.with(applicationContext).load(R.drawable.ic_unknown_contact)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).circleCrop()
                .into(binding.btnClearSearch)
        }
        (binding.editTextSearch as AppCompatEditText).setText(Preferences.getFakeCallerName(applicationContext).toString())
        (binding.noContactLayout as AppCompatEditText).setText(
            Preferences.getFakeCallerNumber(applicationContext).toString()
        )
        // The contact picker result comes back with request code 12345. The slide animation is
        // applied right after it starts.
        binding.sideBar.setOnClickListener {
            startActivityForResult(
                Intent(
                    applicationContext,
                    ContactPickActivity::class.java,

                    ), 12345
            )
            overridePendingTransition(
                R.anim.slide_from_up, R.anim.slide_to_down
            )
        }
    }

    // Binds the views of activity_fake_call_caller_detail; throws if a required view is missing
    private fun bindCallerDetail(view: View): FragmentContactBinding {
        // id always holds the last ID looked up, so the exception below names the view that was
        // missing.
        var id = R.id.ad_layout_native_small
        run missing@{
            // The ad container is bound as its own nested ActivityCallButtonsBinding.
            val adLayout = ViewBindings.findChildViewById<View>(view, id) ?: return@missing
            val adBinding = ActivityCallButtonsBinding.bind(adLayout)
            id = R.id.appbarLayout
            val appbarLayout = ViewBindings.findChildViewById<AppBarLayout>(view, id) ?: return@missing
            id = R.id.back_layout
            val backLayout = ViewBindings.findChildViewById<RelativeLayout>(view, id) ?: return@missing
            id = R.id.button_delete_image
            val buttonDeleteImage = ViewBindings.findChildViewById<MaterialButton>(view, id) ?: return@missing
            id = R.id.card_fake_call_contact
            // Some views are looked up only to confirm they exist and are not kept in the binding.
            ViewBindings.findChildViewById<MaterialCardView>(view, id) ?: return@missing
            id = R.id.card_fake_call_name
            ViewBindings.findChildViewById<MaterialCardView>(view, id) ?: return@missing
            id = R.id.card_fake_call_number
            ViewBindings.findChildViewById<MaterialCardView>(view, id) ?: return@missing
            id = R.id.collapsingToolbar
            ViewBindings.findChildViewById<CollapsingToolbarLayout>(view, id) ?: return@missing
            id = R.id.coordinator_layout
            ViewBindings.findChildViewById<CoordinatorLayout>(view, id) ?: return@missing
            id = R.id.edit_text_caller_name
            val editTextCallerName = ViewBindings.findChildViewById<AppCompatEditText>(view, id) ?: return@missing
            id = R.id.edit_text_caller_number
            val editTextCallerNumber = ViewBindings.findChildViewById<AppCompatEditText>(view, id) ?: return@missing
            id = R.id.image_back
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@missing
            id = R.id.image_caller_photo
            val imageCallerPhoto = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@missing
            id = R.id.image_done
            val imageDone = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@missing
            id = R.id.image_edit
            val imageEdit = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@missing
            id = R.id.label_name
            ViewBindings.findChildViewById<MaterialTextView>(view, id) ?: return@missing
            id = R.id.label_number
            ViewBindings.findChildViewById<MaterialTextView>(view, id) ?: return@missing
            id = R.id.label_or
            ViewBindings.findChildViewById<MaterialTextView>(view, id) ?: return@missing
            id = R.id.layout_choose_from_contact
            val layoutChooseFromContact = ViewBindings.findChildViewById<RelativeLayout>(view, id) ?: return@missing
            id = R.id.layout_name
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@missing
            id = R.id.layout_number
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@missing
            // The inflated root must be a ConstraintLayout. It is passed twice, as the root and as
            // a child reference.
            val rootLayout = view as ConstraintLayout
            id = R.id.text_choose_from_contact
            ViewBindings.findChildViewById<MaterialTextView>(view, id) ?: return@missing
            id = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, id) ?: return@missing
            id = R.id.toolbarBigTitle
            ViewBindings.findChildViewById<MaterialTextView>(view, id) ?: return@missing
            id = R.id.toolbarTitle
            val toolbarTitle = ViewBindings.findChildViewById<MaterialTextView>(view, id) ?: return@missing
            id = R.id.viewBottomLine
            val viewBottomLine = ViewBindings.findChildViewById<View>(view, id) ?: return@missing
            return FragmentContactBinding(
                rootLayout, adBinding, appbarLayout, backLayout, buttonDeleteImage,
                editTextCallerName, editTextCallerNumber, imageCallerPhoto, imageDone, imageEdit,
                layoutChooseFromContact, rootLayout, toolbar, toolbarTitle, viewBottomLine
            )
        }
        // This line is reached only when a lookup returns null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * The native ad is destroyed and the reference cleared before the superclass teardown.
     */
    override fun onDestroy() {

        if (admobNativeAdView != null) {
            if (admobNativeAdView != null) {
                admobNativeAdView!!.destroy()
            }
            admobNativeAdView = null
        }

        super.onDestroy()
    }
}
