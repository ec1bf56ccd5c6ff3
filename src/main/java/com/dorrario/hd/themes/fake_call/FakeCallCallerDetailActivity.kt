/*
 * Lets the user set the fake caller's name, number and photo, and saves them through Preferences
 * when Done is tapped. A photo goes from the system chooser (request 0) to a square UCrop crop in
 * the cache. The crop result is then re-encoded as a JPEG into the file from
 * FunctionHelper.getFakeCallerImage and shown circle-cropped. A picked contact (request 12345)
 * fills the two text fields once contacts permissions are granted. The isImageSelected flag is
 * shared by the photo load, the delete button and Done, and reaches Preferences only on Done.
 */
package com.dorrario.hd.themes.fake_call

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.MediaStore
import android.view.View

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.contact_pick.ContactPickActivity
import com.dorrario.hd.themes.databinding.ActivityFakeCallCallerDetailBinding
import com.dorrario.hd.themes.faqs.AdLoadAction
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.MobileSDKInitializer
import com.dorrario.hd.themes.helper.Preferences
import com.dorrario.hd.themes.success.SuccessActivity
import com.dorrario.hd.themes.pro.ToolbarOffsetListener
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.appbar.AppBarLayout
import com.permissionx.guolindev.PermissionX
import com.yalantis.ucrop.UCrop

import java.io.File
import java.io.FileOutputStream

/**
 * This suppression covers the deprecated startActivityForResult, onActivityResult,
 * overridePendingTransition and MediaStore getBitmap calls used below.
 */
@Suppress("DEPRECATION")
class FakeCallCallerDetailActivity : AppCompatActivity() {

    /**
     * If set, the native ad is destroyed and cleared in onDestroy.
     */
    var admobNativeAdView: NativeAd? = null
    lateinit var binding: ActivityFakeCallCallerDetailBinding
    /**
     * In-memory photo flag. Deleting or choosing a photo without tapping Done leaves the stored
     * flag unchanged.
     */
    var isImageSelected = false

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results from any of the three requests are ignored, so the current name,
        // number and photo stay as they were.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                0 -> {
                    // Every crop writes to the same cache file named cropped, overwriting the
                    // previous crop.
                    val destinationUri = Uri.fromFile(File(cacheDir, "cropped"))
                    var uri: Uri? = data?.data
                    if (uri != null) {
                        // A 2:2 aspect ratio gives a square crop. UCrop returns its result to this
                        // activity under its own request code, 69, handled below.
                        UCrop.of(uri, destinationUri)
                            .withAspectRatio(2f, 2f)
                            .start(this@FakeCallCallerDetailActivity)
                    }
                }

                69 -> {
                    var resultBitmap: Bitmap? = null
                    if (data != null) {
                        try {
                            // The cropped image is read from UCrop's output Uri. Any failure
                            // leaves resultBitmap null, so the photo and flag stay unchanged.
                            resultBitmap = MediaStore.Images.Media.getBitmap(
                                application?.contentResolver, UCrop.getOutput(data)
                            )
                        } catch (e: Exception) {
                        }
                        if (resultBitmap != null) {
                            try {
                                // The crop is re-encoded into the caller image file, and that
                                // file, not the cache crop, is what every later load in this
                                // screen reads.
                                val fOut = FileOutputStream(FunctionHelper.getFakeCallerImage(applicationContext))
                                resultBitmap!!.compress(
                                    Bitmap.CompressFormat.JPEG,
                                    50,
                                    fOut
                                ) // saving the Bitmap to a file as a JPEG with quality 50
                                // The stream is flushed and closed before Glide reads the same
                                // file, so the load sees the complete JPEG.
                                fOut.flush()
                                fOut.close()
                                // Memory and disk caches are skipped because the path never
                                // changes. A cached copy would otherwise show the previous photo.
                                Glide.with(applicationContext)
                                    .load(FunctionHelper.getFakeCallerImage(applicationContext))
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE).circleCrop()
                                    .into(binding.imageCallerPhoto)
                                // The flag is set only after the file is written and the load is
                                // started without an exception.
                                isImageSelected = true
                                binding.buttonDeleteImage.visibility = View.VISIBLE
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }

                // Request code 12345 is ContactPickActivity. It returns the contact's "lookupkey";
                // the name and first number of that contact fill the two fields.
                12345 -> {
                    // The permission result arrives asynchronously in the lambda, where the lookup
                    // key is read from the returned intent.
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
                                        // Indexes follow the projection order: 0 is DISPLAY_NAME
                                        // and 1 is NUMBER. Only the first returned row is used, so
                                        // a contact with several numbers fills in whichever number
                                        // the query returns first.
                                        binding.editTextCallerName.setText(cursor.getString(0))
                                        binding.editTextCallerNumber.setText(cursor.getString(1))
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
        // Edge-to-edge is enabled before the content is set, which is why the insets listener
        // below pads the root.
        enableEdgeToEdge()
        binding = ActivityFakeCallCallerDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // With edge-to-edge on, the root is padded by the system bar insets so its content stays
        // clear of the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // For example, a 24 px status bar and a 48 px navigation bar give 24 px of top padding
            // and 48 px of bottom padding. The insets are returned unconsumed so child views still
            // receive them.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        binding.backLayout.setOnClickListener {
            finish()
        }


        // ###################### Ads Integration ###############################
        if (Preferences.getPayload(applicationContext) == null) {
            try {
                val admobAds = Preferences.getAdmobAdJsonV5(this)
                val adId = admobAds?.nFakeCall
                MobileSDKInitializer.runAfterInit(
                    applicationContext,
                    AdLoadAction(adId, this, this, 12)
                )
            } catch (e: Exception) {
                // If reading the ad settings or scheduling the load throws, the shimmer stops and
                // the container is hidden, so no empty placeholder remains.
                binding.adLayoutNativeSmall.shimmerFrameLayout.stopShimmer()
                binding.adLayoutNativeSmall.root.visibility = View.GONE
            }
        } else {
            binding.adLayoutNativeSmall.root.visibility = View.GONE
        }

        binding.appbarLayout.addOnOffsetChangedListener(
            ToolbarOffsetListener(this, 8)
        )
        binding.imageDone.setOnClickListener {
            val editTextName = binding.editTextCallerName
            val editTextNumber = binding.editTextCallerNumber
            // The two checks are separate, so both fields can show an error at once. Trimming
            // makes whitespace-only text such as "  " count as blank.
            if (editTextName.text?.trim().isNullOrBlank())
                editTextName.error = getString(R.string.enter_valid_name)
            if (editTextNumber.text?.trim().isNullOrBlank())
                editTextNumber.error = getString(R.string.enter_valid_mobile_number)
            // Saving happens only when both trimmed fields are non-blank. Otherwise the errors set
            // above stay visible and the screen remains open.
            if (editTextName.text?.trim()
                    .isNullOrBlank().not() && editTextNumber.text?.trim().isNullOrBlank()
                    .not()
            ) {
                // The stored values are trimmed, so " Ann " is saved as "Ann".
                Preferences.setFakeCallImageSelected(applicationContext, isImageSelected)
                Preferences.setFakeCallerName(
                    applicationContext,
                    editTextName.text?.trim().toString()
                )
                Preferences.setFakeCallerNumber(
                    applicationContext,
                    editTextNumber.text?.trim().toString()
                )
                // Finishing first takes this screen off the back stack, so leaving SuccessActivity
                // (started with success_type 3) does not return here.
                finish()
                startActivity(
                    Intent(
                        applicationContext,
                        SuccessActivity::class.java
                    ).putExtra("success_type", 3)
                )
            }
        }
        // The initial photo state comes from the stored flag, not from whether the image file
        // exists.
        if (Preferences.isFakeCallImageSelected(applicationContext)) {
            binding.buttonDeleteImage.visibility = View.VISIBLE
            isImageSelected = true
            Glide.with(applicationContext)
                .load(FunctionHelper.getFakeCallerImage(applicationContext))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).circleCrop()
                .into(binding.imageCallerPhoto)
        } else {
            binding.buttonDeleteImage.visibility = View.GONE
            isImageSelected = false
            Glide.with(applicationContext).load(R.drawable.ic_unknown_contact)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).circleCrop()
                .into(binding.imageCallerPhoto)
        }
        binding.imageEdit.setOnClickListener {
            val intent = Intent()
            // The image/jpeg type narrows what the chooser offers. The picked Uri comes back under
            // request code 0 and is sent to the cropper.
            intent.type = "image/jpeg"
            intent.action = Intent.ACTION_GET_CONTENT
            startActivityForResult(
                Intent.createChooser(intent, getString(R.string.select_photo)), 0
            )
        }
        binding.buttonDeleteImage.setOnClickListener {
            // Deleting resets only the view and the in-memory flag. The saved image file is left
            // in place, and the stored flag changes only when Done is tapped.
            isImageSelected = false
            binding.buttonDeleteImage.visibility = View.GONE
            Glide.with(applicationContext).load(R.drawable.ic_unknown_contact)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).circleCrop()
                .into(binding.imageCallerPhoto)
        }
        // The fields are prefilled from saved values in onCreate. A contact picked later
        // overwrites them.
        binding.editTextCallerName.setText(Preferences.getFakeCallerName(applicationContext).toString())
        binding.editTextCallerNumber.setText(
            Preferences.getFakeCallerNumber(applicationContext).toString()
        )
        binding.layoutChooseFromContact.setOnClickListener {
            // Request code 12345 must match the contact branch in onActivityResult for the lookup
            // key to be read.
            startActivityForResult(
                Intent(
                    applicationContext,
                    ContactPickActivity::class.java,

                    ), 12345
            )
            // The slide animations apply to the transition into ContactPickActivity.
            overridePendingTransition(
                R.anim.slide_from_up, R.anim.slide_to_down
            )
        }
    }

    override fun onDestroy() {

        // The ad is destroyed and the reference cleared before super.onDestroy, so the activity
        // holds no native ad after it is gone.
        if (admobNativeAdView != null) {
            if (admobNativeAdView != null) {
                admobNativeAdView!!.destroy()
            }
            admobNativeAdView = null
        }

        super.onDestroy()
    }
}
