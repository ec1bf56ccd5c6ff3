/*
 * Shows a contact's own background on the call screen: the file named by a ContactPhotoEntity,
 * either as a photo through Glide (blurred if the entity asks) or as a video in the video view.
 * The two public constructors take the same arguments and differ only in whether the activity or
 * the entity comes first. That order alone sets loadsPhoto. A coroutine runs the object as a
 * suspending function, and invoke calls invokeSuspend once. Photo loads use the default background
 * as both placeholder and error image, so the image view shows the default while loading and if
 * the file can't be loaded.
 */
package com.dorrario.hd.themes.call_screen

import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.dorrario.hd.themes.R
import com.dorrario.hd.themes.database.ContactPhotoEntity
import com.dorrario.hd.themes.helper.FunctionHelper
import java.io.File
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The photo-or-video choice is fixed when the object is built, only through the order of the
 * public constructors' parameters.
 */
class ContactBackgroundLoader private constructor (val activity: CallscreenActivity,
                               val contactPhotoEntity: ContactPhotoEntity, completion:Continuation<Any?>?,
                               private val loadsPhoto: Boolean):
    suspend (CoroutineScope) -> Any? {

    // activity first: shows the contact's video
    constructor(activity: CallscreenActivity, contactPhotoEntity: ContactPhotoEntity, completion: Continuation<Any?>?) :
        this(activity, contactPhotoEntity, completion, false)

    // entity first: shows the contact's photo
    constructor(contactPhotoEntity: ContactPhotoEntity, activity: CallscreenActivity, completion: Continuation<Any?>?) :
        this(activity, contactPhotoEntity, completion, true)

    /**
     * The block of a coroutine in the scope it is given. Unlike BackgroundImageLoader, the body's
     * return value is dropped here, so Unit is always returned.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Always passes a success, so the getOrThrow below never throws on this path.
        invokeSuspend(Result.success(Unit))
        return Unit
    }

    fun invokeSuspend(result: Result<Any?>): Any?
    {
        // A failure result would be rethrown here before any view is changed.
        result.getOrThrow()

        // Set only by which public constructor was used: entity first gives true, activity first
        // gives false.
        if(loadsPhoto) {
            // Compared with `== true`, so both false and null mean no blur. A null value therefore
            // takes the plain load below.
            if(contactPhotoEntity.photoIsBlur == true) {

                // The file comes from the contact photo folder, not the background folder. Both
                // caches are off, so a file replaced under the same name is decoded afresh.
                Glide.with(activity.applicationContext)
                    .load(
                        File(
                            FunctionHelper.getContactPhotoFolder(activity.applicationContext),
                            contactPhotoEntity.fileName
                        )
                    )
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.default_background)
                    .error(R.drawable.default_background)
                    .transform(BlurTransformation())
                    .into(activity.binding.imageBackground)

                activity.binding.imageBackground.visibility = View.VISIBLE
                activity.binding.videoBackground.visibility = View.GONE
            }
            else {

                // Same source, caching and fallback images as the blurred load, without the
                // transformation.
                Glide.with(activity.applicationContext)
                    .load(
                        File(
                            FunctionHelper.getContactPhotoFolder(activity.applicationContext),
                            contactPhotoEntity.fileName
                        )
                    )
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.default_background)
                    .error(R.drawable.default_background)
                    .into(activity.binding.imageBackground)

                activity.binding.imageBackground.visibility = View.VISIBLE
                activity.binding.videoBackground.visibility = View.GONE
            }
        }
        else {
            // set background video
            val bgPath = File(
                FunctionHelper.getContactVideoFolder(activity.applicationContext),
                contactPhotoEntity.fileName
            ).absolutePath

            // Nothing is checked before the path is set. Unlike the photo branch, there is no
            // placeholder or error image, and the image view is hidden regardless.
            activity.binding.videoBackground.setVideoPath(bgPath)
            activity.binding.videoBackground.start()
            activity.binding.videoBackground.setOnPreparedListener(VideoPreparedListener(activity, 0))

            // The views are toggled in the opposite order to the photo branches, but the end state
            // is the same: only the video view is shown.
            activity.binding.imageBackground.visibility = View.GONE
            activity.binding.videoBackground.visibility = View.VISIBLE

        }
        // Every path ends here; invoke drops this value and returns its own Unit.
        return Unit
    }
}
