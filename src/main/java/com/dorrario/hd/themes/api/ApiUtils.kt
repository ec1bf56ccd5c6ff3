package com.dorrario.hd.themes.api

import com.dorrario.hd.themes.network.APIService
import com.dorrario.hd.themes.network.ApiClient

/**
 * The media API service for the base URL the caller read from its "web_service_url" setting.
 */
object ApiUtils {
    fun getAPIService(url: String): APIService = ApiClient.getRetrofit(url).create(APIService::class.java)
}
