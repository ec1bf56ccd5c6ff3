/*
 * Shows the call screen's background on the activity's binding: a bundled drawable, an image file
 * loaded through Glide (blurred if the preference says so), or a video file played in the video
 * view. The object is itself a suspending function of a CoroutineScope, so a coroutine runs it,
 * and invoke runs invokeSuspend once with a success result. Each branch loads into one view, makes
 * it visible and hides the other. The one exception is a PHOTO preference with no stored file
 * name: it returns null before touching either view, so whatever was already shown stays.
 */
package com.dorrario.hd.themes.call_screen

import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.enums.BackgroundsType
import com.dorrario.hd.themes.helper.FunctionHelper
import com.dorrario.hd.themes.helper.Preferences
import java.io.File
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// Variant 2 shows the background chosen in the preferences, every other variant shows the default background.
class BackgroundImageLoader (val activity: CallscreenActivity, completion:Continuation<Any?>?, private val variant: Int):
    suspend (CoroutineScope) -> Any? {

    /**
     * The block of a coroutine (withContext or launch) in the scope it is given.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Runs the body once, synchronously, fed a success result. For variants other than 2, the
        // body's return value is dropped and Unit is returned.
        val loaded = invokeSuspend(Result.success(Unit))
        // For variant 2 the caller can receive null, which happens only when the type is PHOTO and
        // no file name is stored. For any other variant invokeSuspend returns Unit anyway.
        return if (variant == 2) loaded else Unit
    }

    fun invokeSuspend(result: Result<Any?>): Any?
    {
        // Rethrows if the result is a failure, so a failed result stops before any view is
        // changed. invoke always passes a success, so this never throws from there.
        result.getOrThrow()

        // Non-2 variants never read the preferences and always show the bundled default.
        if(variant != 2) {
            Glide.with(activity.applicationContext)
                .load(R.drawable.default_background)
                .into(activity.binding.imageBackground)

            activity.binding.imageBackground.visibility = View.VISIBLE
            activity.binding.videoBackground.visibility = View.GONE
            return Unit
        }

        // The stored type picks exactly one branch below. Any value not matched by the four checks
        // falls through to the final else, which shows the default drawable.
        val backgroundsType = Preferences.getBackgroundsType(activity.applicationContext)

        if(backgroundsType == BackgroundsType.DEFAULT) {

            Glide.with(activity.applicationContext)
                .load(R.drawable.default_background)
                .into(activity.binding.imageBackground)

            activity.binding.imageBackground.visibility = View.VISIBLE
            activity.binding.videoBackground.visibility = View.GONE
        }
        else if(backgroundsType == BackgroundsType.GALLERY) {

            // The blur preference is read for GALLERY and PHOTO only; the VIDEO branch ignores it.
            if(Preferences.isBlurEnable(activity.applicationContext)) {
                // GALLERY always loads the fixed name "tempbg" from the background photo folder.
                // With the memory cache skipped and disk caching off, each load decodes the file
                // as it is on disk now rather than a cached copy of an earlier file at the same
                // path.
                Glide.with(activity.applicationContext)
                    .load(
                        File(
                            FunctionHelper.getBackgroundPhotoFolder(activity.applicationContext),
                            "tempbg"
                        )
                    )
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transform(BlurTransformation())
                    .into(activity.binding.imageBackground)

                activity.binding.imageBackground.visibility = View.VISIBLE
                activity.binding.videoBackground.visibility = View.GONE
            }
            else {
                // Same source and cache settings as the blurred case, without the transformation.
                Glide.with(activity.applicationContext)
                    .load(
                        File(
                            FunctionHelper.getBackgroundPhotoFolder(activity.applicationContext),
                            "tempbg"
                        )
                    )
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(activity.binding.imageBackground)

                activity.binding.imageBackground.visibility = View.VISIBLE
                activity.binding.videoBackground.visibility = View.GONE
            }
        }
        else if(backgroundsType == BackgroundsType.PHOTO) {

            if(Preferences.isBlurEnable(activity.applicationContext)) {
                // The current file name may be null. In that case the let block is skipped, `?:
                // return null` fires, and neither view's visibility changes.
                val currentSetFileName = Preferences.getCurrentSetFileName(activity.applicationContext)

                currentSetFileName?.let {
                    Glide.with(activity.applicationContext)
                        .load(
                            File(
                                FunctionHelper.getBackgroundPhotoFolder(activity.applicationContext),
                                it
                            )
                        )
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(BlurTransformation())
                        .into(activity.binding.imageBackground)

                    activity.binding.imageBackground.visibility = View.VISIBLE
                    activity.binding.videoBackground.visibility = View.GONE
                } ?: return null
            }
            else {
                // Unblurred PHOTO path: same null handling as the blurred one above.
                val currentSetFileName = Preferences.getCurrentSetFileName(activity.applicationContext)

                currentSetFileName?.let {
                    Glide.with(activity.applicationContext)
                        .load(
                            File(
                                FunctionHelper.getBackgroundPhotoFolder(activity.applicationContext),
                                it
                            )
                        )
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(activity.binding.imageBackground)

                    activity.binding.imageBackground.visibility = View.VISIBLE
                    activity.binding.videoBackground.visibility = View.GONE
                } ?: return null
            }
        }
        else if(backgroundsType == BackgroundsType.VIDEO) {
            // The VIDEO branch has no early return: with a null file name no video path is set,
            // but the video view is still shown and the image hidden.
            val currentSetFileName = Preferences.getCurrentSetFileName(activity.applicationContext)

            currentSetFileName?.let {
                // set background video
                val bgPath = File(
                    FunctionHelper.getBackgroundVideoFolder(activity.applicationContext),
                    it
                ).absolutePath

                // The path is built from the background video folder, not the photo folder used by
                // the image branches.
                activity.binding.videoBackground.setVideoPath(bgPath)
                activity.binding.videoBackground.start()
                activity.binding.videoBackground.setOnPreparedListener(VideoPreparedListener(activity, 0))
            }

            // Runs whether or not a file name was found.
            activity.binding.videoBackground.visibility = View.VISIBLE
            activity.binding.imageBackground.visibility = View.GONE
        }
        else {
            Glide.with(activity.applicationContext)
                .load(R.drawable.default_background)
                .into(activity.binding.imageBackground)

            activity.binding.imageBackground.visibility = View.VISIBLE
            activity.binding.videoBackground.visibility = View.GONE
        }
        // Reached by every branch except the two PHOTO early returns.
        return Unit
    }
}
