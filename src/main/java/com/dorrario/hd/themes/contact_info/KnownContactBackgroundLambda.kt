/*
 * Loads the round background shown behind a contact photo: either an image drawn by Glide into
 * imageContactPhotoBackground or a looping, muted clip in videoContactPhotoBackground.
 * invokeSuspend first filters on classId, then for classId 1 reads the background type, blur flag
 * and current file name from Preferences, and builds a path under FunctionHelper's photo or video
 * folder. After any branch that draws, one of the two views is visible and the other is gone. The
 * early null returns leave both views unchanged.
 */
package com.dorrario.hd.themes.contact_info

import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.enums.BackgroundsType
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.Preferences
import jp.wasabeef.glide.transformations.BlurTransformation
import java.io.File

/**
 * The body of ContactInfoActivity.showSystemBackground; classId chooses the branch. Runs on the
 * main thread. For classId 1, null is returned when no current file name is stored.
 */
class KnownContactBackgroundLambda(private val activity: ContactInfoActivity, private val classId: Int) {

    /**
     * Returns Unit after every branch that completes. It returns null only on the early returns
     * taken when Preferences has no current file name, and in that case no view is touched, so
     * whatever the card showed before stays.
     */
    fun invokeSuspend(): Any? {
        when (classId) {
            // Default background without looking at the selected type
            0, 2 -> {
                // This is the same load as the RESOURCE branch below, so classId 0 and 2 look
                // exactly like a stored RESOURCE type.
                Glide.with(activity.applicationContext)
                    .load(R.drawable.default_background)
                    .circleCrop()
                    .into(activity.binding.imageContactPhotoBackground)
                activity.binding.imageContactPhotoBackground.visibility = View.VISIBLE
                activity.binding.videoContactPhotoBackground.visibility = View.GONE
                return Unit
            }

            // Falls through to the type switch below; classId 1 is the only value that consults
            // Preferences.
            1 -> {}

            else -> {
                // Any other classId, for example 3 or -1, hides the whole photo card rather than
                // only its background, and leaves the two inner views as they were.
                activity.binding.cardContactPhoto.visibility = View.GONE
                return Unit
            }
        }
        // Any value other than the four named below takes the final else and gets the default
        // drawable.
        val backgroundsType = Preferences.getBackgroundsType(activity.applicationContext)
        when (backgroundsType) {
            BackgroundsType.PHOTO -> {
                val isBlurEnable = Preferences.isBlurEnable(activity.applicationContext)
                // With no disk cache and the memory cache skipped, Glide decodes the file afresh
                // on every call. A file replaced under the same name therefore shows its new
                // content instead of a cached bitmap.
                val diskCacheStrategy = DiskCacheStrategy.NONE
                if (isBlurEnable) {
                    val currentSetFileName =
                        Preferences.getCurrentSetFileName(activity.applicationContext)
                            ?: return null

                    // The transformations apply in the order given: the blur runs first, then the
                    // circle crop is cut from the blurred bitmap.
                    Glide.with(activity.applicationContext)
                        .load(
                            File(
                                FunctionHelper.getBackgroundPhotoFolder(activity.applicationContext),
                                currentSetFileName
                            )
                        )
                        .skipMemoryCache(true)
                        .diskCacheStrategy(diskCacheStrategy)
                        .transform(BlurTransformation(), CircleCrop())
                        .into(activity.binding.imageContactPhotoBackground)
                    activity.binding.imageContactPhotoBackground.visibility =
                        View.VISIBLE
                    activity.binding.videoContactPhotoBackground.visibility =
                        View.GONE
                } else {
                    val currentSetFileName =
                        Preferences.getCurrentSetFileName(activity.applicationContext)
                            ?: return null

                    // Uses the same file and caching as the blur branch, but the image is only
                    // circle-cropped.
                    Glide.with(activity.applicationContext)
                        .load(
                            File(
                                FunctionHelper.getBackgroundPhotoFolder(activity.applicationContext),
                                currentSetFileName
                            )
                        )
                        .circleCrop()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(diskCacheStrategy)
                        .into(activity.binding.imageContactPhotoBackground)
                    activity.binding.imageContactPhotoBackground.visibility =
                        View.VISIBLE
                    activity.binding.videoContactPhotoBackground.visibility =
                        View.GONE
                }
            }

            BackgroundsType.GALLERY -> {
                val isBlurEnable = Preferences.isBlurEnable(activity.applicationContext)
                val diskCacheStrategy = DiskCacheStrategy.NONE
                if (isBlurEnable) {
                    // Unlike PHOTO, the file name is the fixed tempbg and is never read from
                    // Preferences, so this branch needs no stored name and cannot return null.
                    Glide.with(activity.applicationContext)
                        .load(
                            File(
                                FunctionHelper.getBackgroundPhotoFolder(activity.applicationContext),
                                "tempbg"
                            )
                        )
                        .skipMemoryCache(true)
                        .diskCacheStrategy(diskCacheStrategy)
                        .transform(BlurTransformation(), CircleCrop())
                        .into(activity.binding.imageContactPhotoBackground)
                    activity.binding.imageContactPhotoBackground.visibility =
                        View.VISIBLE
                    activity.binding.videoContactPhotoBackground.visibility =
                        View.GONE
                } else {
                    Glide.with(activity.applicationContext)
                        .load(
                            File(
                                FunctionHelper.getBackgroundPhotoFolder(activity.applicationContext),
                                "tempbg"
                            )
                        )
                        .circleCrop()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(diskCacheStrategy)
                        .into(activity.binding.imageContactPhotoBackground)
                    activity.binding.imageContactPhotoBackground.visibility =
                        View.VISIBLE
                    activity.binding.videoContactPhotoBackground.visibility =
                        View.GONE
                }
            }

            // Gives the same result as classId 0 and 2 and as the final else.
            BackgroundsType.RESOURCE -> {
                Glide.with(activity.applicationContext)
                    .load(R.drawable.default_background)
                    .circleCrop()
                    .into(activity.binding.imageContactPhotoBackground)
                activity.binding.imageContactPhotoBackground.visibility = View.VISIBLE
                activity.binding.videoContactPhotoBackground.visibility = View.GONE
            }

            BackgroundsType.VIDEO -> {
                // The video name comes from the same stored key as the photo name, but it is
                // resolved against the video folder instead.
                val currentSetFileName =
                    Preferences.getCurrentSetFileName(activity.applicationContext)
                        ?: return null

                val videoFile = File(
                    FunctionHelper.getBackgroundVideoFolder(activity.applicationContext),
                    currentSetFileName
                )
                activity.binding.videoContactPhotoBackground.setVideoPath(videoFile.absolutePath)
                activity.binding.videoContactPhotoBackground.start()
                // The video fills the card at its own aspect ratio and loops silently.
                activity.binding.videoContactPhotoBackground.setOnPreparedListener { mediaPlayer ->
                    val view = activity.binding.videoContactPhotoBackground
                    // Divides the video's aspect ratio by the view's. For example, a 1920x1080
                    // clip (1.78) in a 300x300 view (1.0) gives 1.78; a 1080x1920 clip (0.5625) in
                    // the same view gives 0.5625.
                    val scale = (mediaPlayer.videoWidth / mediaPlayer.videoHeight.toFloat()) / (view.width / view.height.toFloat())
                    // Only the short axis is stretched, by a factor of at least 1, which brings
                    // the view's scaled aspect ratio to the video's. In the examples, scaleX
                    // becomes 1.78, or scaleY becomes 1 / 0.5625 = 1.78.
                    if (scale >= 1f) view.scaleX = scale else view.scaleY = 1f / scale
                    mediaPlayer.isLooping = true
                    mediaPlayer.setVolume(0f, 0f)
                }
                // The image view is hidden here but keeps whatever Glide last drew into it.
                activity.binding.imageContactPhotoBackground.visibility = View.GONE
                activity.binding.videoContactPhotoBackground.visibility = View.VISIBLE
            }

            else -> {
                Glide.with(activity.applicationContext)
                    .load(R.drawable.default_background)
                    .circleCrop()
                    .into(activity.binding.imageContactPhotoBackground)
                activity.binding.imageContactPhotoBackground.visibility = View.VISIBLE
                activity.binding.videoContactPhotoBackground.visibility = View.GONE
            }
        }
      // Reached by every branch of the type switch, including the final else.
      return Unit
    }

}
