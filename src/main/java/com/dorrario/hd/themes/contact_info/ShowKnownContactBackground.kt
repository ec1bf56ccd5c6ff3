/*
 * Picks and shows the background for a contact on the contact info screen. It reads the contact's
 * phone rows by lookUpKey and builds a list of distinct normalized numbers. It turns the first
 * number into a lookup key and fetches the stored contact photo record from the app database. It
 * then switches to the main thread to show a system background, a circle-cropped image (blurred or
 * plain) or a muted looping video. With no numbers it shows system background 3, and with no
 * record it defers to loadSelectedBackground.
 */
package com.dorrario.hd.themes.contact_info

import android.database.Cursor
import android.provider.ContactsContract
import android.telephony.PhoneNumberUtils
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.database.AppDBClient
import com.dorrario.hd.themes.helper.FunctionHelper
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber
import jp.wasabeef.glide.transformations.BlurTransformation
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ContactInfoActivity.showKnownContactBackground() {
    val listNumber = ArrayList<String?>()
    var cursor: Cursor? = null
    // Any exception from the query is swallowed and leaves cursor null, which sends control to the
    // no-numbers branch at the end.
    try {
        cursor = contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            null,
            ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY + "= ?",
            arrayOf(lookUpKey),
            null
        )
    } catch (ex: Exception) {
    }
    if (cursor != null && cursor.moveToFirst()) {
        do {
            val phoneNumber: String? =
                cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))?.let { PhoneNumberUtils.normalizeNumber(it) }
            // Duplicates are compared after normalization, so "555-0100" and "555 0100" both
            // become "5550100" and are stored once; the added value is the same normalized string
            // read again.
            if (!listNumber.contains(phoneNumber)) listNumber.add(
                cursor.getString(
                    cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                )?.let { PhoneNumberUtils.normalizeNumber(it) }
            )
        } while (cursor.moveToNext())
    }
    // The cursor is closed only after every row is read; a null cursor is skipped.
    cursor?.close()


    if (listNumber.isNotEmpty()) {
        // If the client or database is null, contactPhoto ends up null and the selected background
        // is loaded instead.
        val database = AppDBClient.getInstance(applicationContext)?.appDatabase
        val contactPhoto =
            database?.contactPhotoDao()?.getContactPhoto(listNumber.firstOrNull()?.let {
                // Only the first collected number is used as the database key.
                var phone: Long? = null
                try {
                    val phoneUtil: PhoneNumberUtil =
                        PhoneNumberUtil.createInstance(applicationContext)
                    // The default locale's country is the region for numbers without a country
                    // code; the national number drops the country code, so with a US locale "+1
                    // 650-555-0100" gives 6505550100.
                    val proto: Phonenumber.PhoneNumber = phoneUtil.parse(it, Locale.getDefault().country)
                    phone = proto.getNationalNumber()

                } catch (_: Exception) {
                }
                // A parse failure leaves phone null, and the plain normalized number becomes the
                // key instead; either way the key has no spaces.
                if (phone == null) {
                    PhoneNumberUtils.normalizeNumber(
                        it
                    ).replace(" ", "")
                } else {
                    PhoneNumberUtils.normalizeNumber(
                        phone.toString()
                    ).replace(" ", "")
                }

            })

        if (contactPhoto == null) {
            loadSelectedBackground()
        } else {
            // backgroundIsSystem is tested first. The flags are nullable, so a record with both
            // flags null falls through every branch and shows nothing new.
            if (contactPhoto.backgroundIsSystem == true) {
                withContext(Dispatchers.Main) {
                    showSystemBackground(systemBackgroundPosition = 0)
                }

            } else if (contactPhoto.backgroundIsPhoto == true) {
                withContext(Dispatchers.Main) {
                    if (contactPhoto.photoIsBlur == true) {
                        // Both Glide caches are bypassed, so the file is read from disk on every
                        // load even if it was rewritten under the same fileName.
                        Glide.with(applicationContext)
                            .load(
                                File(
                                    FunctionHelper.getContactPhotoFolder(
                                        applicationContext
                                    ), contactPhoto.fileName
                                )
                            )
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.drawable.default_background)
                            .error(R.drawable.default_background)
                            .transform(BlurTransformation(), CircleCrop())
                            .into(binding.imageContactPhotoBackground)
                        // The image view is shown and the video view removed, so only one
                        // background layer is visible.
                        binding.imageContactPhotoBackground.visibility = View.VISIBLE
                        binding.videoContactPhotoBackground.visibility = View.GONE
                    } else {
                        Glide.with(applicationContext)
                            .load(
                                File(
                                    FunctionHelper.getContactPhotoFolder(
                                        applicationContext
                                    ), contactPhoto.fileName
                                )
                            )
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE).circleCrop()
                            .placeholder(R.drawable.default_background)
                            .error(R.drawable.default_background)
                            .into(binding.imageContactPhotoBackground)
                        binding.imageContactPhotoBackground.visibility = View.VISIBLE
                        binding.videoContactPhotoBackground.visibility = View.GONE
                    }
                }


            } else if (contactPhoto.backgroundIsPhoto == false) {
                withContext(Dispatchers.Main) {
                    val file = File(
                        FunctionHelper.getContactVideoFolder(applicationContext),
                        contactPhoto.fileName
                    )
                    // Preparation is asynchronous, so the listener set after start() still runs
                    // once the media is ready.
                    binding.videoContactPhotoBackground.setVideoPath(file.absolutePath)
                    binding.videoContactPhotoBackground.start()
                    binding.videoContactPhotoBackground.setOnPreparedListener { mediaPlayer ->
                        val videoRatio = mediaPlayer.videoWidth / mediaPlayer.videoHeight.toFloat()
                        val screenRatio =
                            binding.videoContactPhotoBackground.width / binding.videoContactPhotoBackground.height.toFloat()
                        val scale = videoRatio / screenRatio
                        if (scale >= 1f) {
                            binding.videoContactPhotoBackground.scaleX = scale
                        } else {
                            binding.videoContactPhotoBackground.scaleY = 1f / scale
                        }
                        // The video repeats without end and plays silently.
                        mediaPlayer.isLooping = true
                        mediaPlayer.setVolume(0f, 0f)
                    }
                    binding.imageContactPhotoBackground.visibility = View.GONE
                    binding.videoContactPhotoBackground.visibility = View.VISIBLE
                }

            }
        }


    } else {
        withContext(Dispatchers.Main) {
            // Position 3 is shown when the contact has no readable phone numbers.
            showSystemBackground(systemBackgroundPosition = 3)
        }
    }


}
