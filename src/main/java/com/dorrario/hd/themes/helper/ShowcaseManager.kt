/*
 * Builds a chain of MaterialShowcaseView tutorial steps around one MaterialShowcaseSequence and
 * runs it on the main thread. chain() creates an instance keyed by a ShowcaseType id, step()
 * appends a target view with its optional callback, and onFinished() stores the end callback.
 * start() runs the sequence, optionally after a delay. Step callbacks sit in a list whose indices
 * match the sequence item positions, and that match is how the shown and dismissed listeners find
 * the right callback.
 */
package com.dorrario.hd.themes.helper

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig

/**
 * Helper class for managing chained showcase sequences
 */
class ShowcaseManager private constructor(
    private val activity: Activity,
    private val sequenceId: String
) {
    private val sequence = MaterialShowcaseSequence(activity, sequenceId)
    private val stepCallbacks = mutableListOf<(() -> Unit)?>()
    private var onFinishedCallback: (() -> Unit)? = null

    enum class ShowcaseType(val id: String) {
        DIALER("dialer_showcase"),
        CONTACT_DETAIL("contact_detail_showcase")
    }

    companion object {
        fun chain(activity: Activity, type: ShowcaseType): ShowcaseManager {
            return ShowcaseManager(activity, type.id)
        }
    }

    /**
     * Add a step to the showcase sequence
     */
    fun step(
        target: View,
        title: String,
        description: String,
        dismissText: String,
        onShown: (() -> Unit)? = null
    ): ShowcaseManager {
        sequence.addSequenceItem(
            MaterialShowcaseView.Builder(activity)
                .setTarget(target)
                .setTitleText(title)
                .setContentText(description)
                .setDismissText(dismissText)
                .build()
        )
        
        stepCallbacks.add(onShown)
        return this
    }

    /**
     * Set callback to execute when all steps are finished
     */
    fun onFinished(callback: () -> Unit): ShowcaseManager {
        onFinishedCallback = callback
        return this
    }

    /**
     * Start the showcase chain, optionally after a delay
     */
    fun start(delay: Long = 0) {
        if (delay > 0) {
            // Posting to the main looper runs the start on the UI thread; a delay of 0 or below
            // starts at once.
            Handler(Looper.getMainLooper()).postDelayed({
                internalStart()
            }, delay)
        } else {
            internalStart()
        }
    }

    private fun internalStart() {
        try {
            val config = ShowcaseConfig().apply {
                this.delay = -1L
                this.maskColor = Color.parseColor("#dd335075")
                this.contentTextColor = Color.parseColor("#ffffff")
                this.dismissTextColor = Color.parseColor("#ffffff")
                // Of the two delay assignments, this later 400 is the one the config keeps.
                this.delay = 400
            }

            sequence.setConfig(config)
            sequence.setOnItemShownListener { _, position ->
                // Add small delay before executing step callbacks
                Handler(Looper.getMainLooper()).postDelayed({
                    // getOrNull skips positions with no stored entry, and steps added without
                    // onShown hold null, so nothing runs for them.
                    stepCallbacks.getOrNull(position)?.invoke()
                }, 250)
            }
            
            sequence.setOnItemDismissedListener { _, position ->
                if (position == stepCallbacks.size - 1) {
                    onFinishedCallback?.invoke()
                }
            }
            
            // Start sequence if it has items
            sequence.start()
            
        } catch (e: Exception) {
            e.printStackTrace()
            // A failure still reports completion, so callers waiting on the finish callback carry
            // on.
            onFinishedCallback?.invoke()
        }
    }

    /**
     * Starts the showcase chain after the given delay
     */
    fun startDelayed(delay: Long) {
        start(delay)
    }
}
