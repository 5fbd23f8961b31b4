/*
 * Keeps a second Retrofit cache just for the payment gateway, so its base URL stays separate from
 * the one fixed in RetrofitClient. The setup matches that client: BASIC logging, 60-second connect
 * and read timeouts, and lenient Gson. As there, only the first baseUrl passed is used, and later
 * calls return the cached instance.
 */
package com.peldato.taxhelp.controllers

import com.google.gson.GsonBuilder

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitPaymentGateWayClient {

    var retrofit: Retrofit? = null
    fun getClient(baseUrl: String): Retrofit? {
        if (retrofit == null) {

            val interceptor = HttpLoggingInterceptor()
            // Payment request and response bodies may carry secrets, so only basic call info is logged
            interceptor.level = HttpLoggingInterceptor.Level.BASIC
            // With a 60-second read timeout, a stalled payment response fails with a timeout
            // exception after a minute instead of waiting indefinitely.
            val httpClient = OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build()
            val gson = GsonBuilder().setLenient().create()

            // A host-only URL such as the payment base gets a "/" path from OkHttp, so Retrofit's
            // trailing-slash rule is met.
            retrofit = Retrofit.Builder()
                .client(httpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
        }

        return retrofit
    }
}
