package com.dorrario.hd.themes.network

import com.dorrario.hd.themes.models.CallButtonEntity
import com.dorrario.hd.themes.models.EndlessObj
import com.dorrario.hd.themes.models.PhotoBackgroundEntity
import com.dorrario.hd.themes.models.RingtoneEntity
import com.dorrario.hd.themes.models.VideoBackgroundEntity

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The remote media API, relative to the base URL stored as "web_service_url". The background lists
 * take the page in an EndlessObj body; ringtones take it as a query.
 */
interface APIService {
    @POST("photo_backgrounds")
    fun getPhotoBackgroundData(@Body endlessObj: EndlessObj): Call<PhotoBackgroundEntity?>

    @POST("video_backgrounds")
    fun getVideoBackgroundData(@Body endlessObj: EndlessObj): Call<VideoBackgroundEntity?>

    @GET("ringtones")
    fun getRingtones(@Query("page") page: Int): Call<RingtoneEntity?>

    @GET("call_buttons")
    fun getCallButtonStyle(): Call<CallButtonEntity>
}
