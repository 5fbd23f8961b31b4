/*
 * Lazily builds one shared Retrofit instance with BASIC logging, 60-second connect and read
 * timeouts, and a lenient Gson converter. Only the first call's baseUrl is used; later calls
 * return the cached instance whatever URL they pass.
 */
package com.peldato.taxhelp.controllers

import com.google.gson.GsonBuilder

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {

    var retrofit: Retrofit? = null
    fun getClient(baseUrl: String): Retrofit? {
        if (retrofit == null) {

            val interceptor = HttpLoggingInterceptor()
            // Request and response bodies may carry credentials, so only basic call info is logged
            interceptor.level = HttpLoggingInterceptor.Level.BASIC
            val httpClient = OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build()
             // Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted
             // names or single-quoted strings.
             val gson = GsonBuilder().setLenient().create()

            // Retrofit rejects a base URL whose path does not end in "/", so build throws for such
            // a first URL.
            retrofit = Retrofit.Builder()
                .client(httpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
        }

        return retrofit
    }
}
