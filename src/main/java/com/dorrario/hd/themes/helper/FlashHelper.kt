/*
 * Blinks the first camera's torch on and off on the main thread, such as for an incoming-call
 * alert. callAlert reads that camera's flash availability, then posts a runnable that alternates
 * closeFlash and openFlash and reposts itself. All state sits in the companion object, so every
 * FlashHelper instance shares one camera manager, handler, runnable and torch flag. Until
 * callAlert runs, openFlash and closeFlash do nothing.
 */
package com.dorrario.hd.themes.helper

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.Looper

class FlashHelper() {
    companion object{
        private var camManager: CameraManager? = null
        private var callHandler: Handler? = null
        private var callRunnable: Runnable? = null
        private var flashAvailable: Boolean? = false
        private var isFlashOn = false
        private var state = false
    }




    fun callAlert(context: android.content.Context?, onTime: Float?, offTime: Float?) {
        try {
            camManager = context?.getSystemService(Context.CAMERA_SERVICE) as CameraManager?
            // Flash availability is only updated when the device reports at least one camera
            if (camManager?.cameraIdList?.isNotEmpty() == true) {
                val cameraCharacteristics = camManager?.cameraIdList?.firstOrNull()?.let {
                    try {
                        camManager?.getCameraCharacteristics(it)
                    } catch (e: Exception) {
                        null
                    }
                }
                // A failed characteristics lookup leaves null here, which the later == true checks
                // treat as no flash.
                flashAvailable = cameraCharacteristics?.get(CameraCharacteristics.FLASH_INFO_AVAILABLE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        callHandler = Handler(Looper.getMainLooper())
        callRunnable = object : Runnable {
            override fun run() {
                // state starts false and is not reset between calls, so the first alert begins by
                // closing the torch.
                if (state) openFlash() else closeFlash(false)
                state = !state
                // state is already flipped here: after closing, the wait is offTime, and after
                // opening it is onTime, in milliseconds. A null time gives 500 ms, and 250.9f
                // truncates to 250.
                callHandler?.postDelayed(this, if (state) offTime?.toLong() ?: 500L else onTime?.toLong() ?: 500L)
            }
        }
        callHandler?.post(callRunnable!!)
    }

    private fun runTorchSafely(turnOn: Boolean) {
        // The torch call runs on the calling thread, so isFlashOn is updated before this returns,
        // and only if setTorchMode succeeds.
        run {
            try {
                val cameraId = camManager?.cameraIdList?.firstOrNull()
                if (flashAvailable == true && cameraId != null) {
                    camManager?.setTorchMode(cameraId, turnOn)
                    isFlashOn = turnOn
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun closeFlash(needTODestroyFlash: Boolean) {
        if (camManager != null && flashAvailable == true && isFlashOn) {
            runTorchSafely(false)
        }
        // Only pending posts of the current runnable are removed, after the torch has been
        // switched off above.
        if (needTODestroyFlash && callRunnable != null) {
            callHandler?.removeCallbacks(callRunnable!!)
        }
    }

    fun openFlash() {
        if (camManager != null && flashAvailable == true && !isFlashOn) {
            runTorchSafely(true)
        }
    }
}
