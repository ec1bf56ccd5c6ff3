/*
 * Once the user has earned a rewarded ad's reward, opens DownloadDialog for the selected file,
 * with its URL, its target folder and a file name taken from the URL.
 */
package com.dorrario.hd.themes.call_background

import android.os.Bundle
import com.dorrario.hd.themes.dialogs.DownloadDialog
import com.dorrario.hd.themes.helper.FunctionHelper
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

/**
 * The reward unlocks the premium background last selected (itemSelect): it is downloaded into its
 * folder.
 */
class RewardShowListener(private val activity: CallBackgroundActivity) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        // A reward that comes in after the activity began finishing opens no dialog.
        if (activity.isFinishing) return
        val args = Bundle().apply {
            putString("fileUrl", activity.selectedFileUrl)
            putString("folderPath", activity.selectedFolderPath)
            putString("fileName", FunctionHelper.getName(activity.selectedFileUrl))
        }
        DownloadDialog().apply { arguments = args }.show(activity.supportFragmentManager, DownloadDialog::class.java.name)
    }
}
