/*
 * Builds a Retrofit service on the server address read from resources through App.context. Gson
 * turns request bodies and replies into the bean classes, and both calls are suspending POSTs.
 */
package com.kc.calculator.anytime.api

import com.kc.calculator.anytime.App
import com.kc.calculator.anytime.R
import com.kc.calculator.anytime.bean.FeedbackBean
import com.kc.calculator.anytime.bean.UpdateBean
import com.kc.calculator.anytime.bean.UpdateRequest
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * type names the server; the app has one, at R.string.server_url.
 */
class RetrofitClient(type: Int) {

    /**
     * App.context must already be set, which App.onCreate does, before any client is built.
     */
    val service: ApiService = Retrofit.Builder()
        .baseUrl(App.context.getString(R.string.server_url))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)
}

interface ApiService {

    @POST("update")
    suspend fun getUpdate(@Body request: UpdateRequest): ApiResult<UpdateBean>

    /**
     * The reply's data is a plain string.
     */
    @POST("feedback")
    suspend fun getFeedResult(@Body bean: FeedbackBean): ApiResult<String>
}

/** Every answer of the server: code 200 means success. */
data class ApiResult<T>(val code: Int, val message: String, val data: T)
