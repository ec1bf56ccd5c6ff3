package com.dorrario.hd.themes.helper

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.telecom.TelecomManager
import android.util.Log

class DialerCheckJobService : JobService() {

    override fun onStartJob(params: JobParameters?): Boolean {
        checkDefaultDialer()
        // Returning false tells the system the work finished inside this call, so no jobFinished
        // call is needed.
        return false // Job completed
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        // If this method gets called, it means the job was stopped prematurely
        return false // Do not reschedule the job
    }

    private fun checkDefaultDialer() {
        val telecomManager = getSystemService(Context.TELECOM_SERVICE) as TelecomManager
        // True only when this app's own package is the current default dialer.
        val isDefaultDialer = telecomManager.defaultDialerPackage == packageName

        // Log or handle the result as needed
        Log.d("AAAAAAAAAA", "Is default dialer: $isDefaultDialer")
    }
}
