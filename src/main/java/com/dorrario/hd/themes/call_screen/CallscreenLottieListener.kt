package com.dorrario.hd.themes.call_screen

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieListener

/**
 * classId 0 loads the accept animation, and any other id loads the decline one. The same
 * composition is also set on the given drawable.
 */
class CallscreenLottieListener(
    private val activity: CallscreenActivity,
    private val drawable: LottieDrawable,
    private val classId: Int
) : LottieListener<LottieComposition> {

    override fun onResult(value: LottieComposition?) {

        when (classId) {

            0 -> {
                // A null result is ignored, and the button keeps its current look.
                val lottieComposition = value as LottieComposition?
                if (null != lottieComposition) {

                    try {

                        activity.binding.lotteIncomingAccept.setComposition(lottieComposition)
                        drawable.setComposition(lottieComposition)
                    } catch (e: Exception) {
                        // If applying the composition throws, the activity falls back to its
                        // default buttons.
                        activity.setDefaultButton()
                    }

                }
            }

            else -> {
                val lottieComposition = value as LottieComposition?
                if (null != lottieComposition) {

                    try {
                        activity.binding.lotteIncomingDecline.setComposition(lottieComposition)
                        drawable.setComposition(lottieComposition)
                    } catch (e: Exception) {
                        activity.setDefaultButton()
                    }
                }

            }


        }


    }
}
