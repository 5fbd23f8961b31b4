/*
 * Creates the payment gateway API service through RetrofitPaymentGateWayClient, building a new
 * service proxy on each call.
 */
package com.peldato.taxhelp.controllers

import com.peldato.taxhelp.ServiceInterfaces.PaymentGateWayApiService

object PaymentGatewayApiUtils {
    private const val BASE_URL_payment_gateway = "https://pay.easebuzz.in"

    fun getPaymentApiService(): PaymentGateWayApiService {
        return RetrofitPaymentGateWayClient.getClient(BASE_URL_payment_gateway)!!
            .create(PaymentGateWayApiService::class.java)
    }
}
