/*
 * Builds the main backend APIService from the shared RetrofitClient, and each read of apiService
 * builds a fresh service proxy.
 */
package com.peldato.taxhelp.controllers

import com.peldato.taxhelp.ServiceInterfaces.APIService

object ApiUtils {

    val BASE_URL: String = "https://backend.example/Api_New/index.php/"

    val apiService: APIService @JvmName("apiService") get() = getApiService()

    fun getApiService(): APIService {

        return RetrofitClient.getClient(BASE_URL)!!.create(
            APIService::class.java
        )

    }
}
