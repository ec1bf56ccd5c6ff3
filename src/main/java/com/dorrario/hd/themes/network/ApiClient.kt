package com.dorrario.hd.themes.network

import com.androidnetworking.core.MainThreadExecutor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit client of the media API for a base URL; answers are decoded with Gson and
 * handed to the callbacks on the main thread.
 */
object ApiClient {
    fun getRetrofit(baseUrl: String): Retrofit =
        Retrofit.Builder()
            .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor(MainThreadExecutor())
            .build()
}
