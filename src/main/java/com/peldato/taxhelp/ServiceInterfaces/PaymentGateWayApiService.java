/*
 * Declares the single payment-gateway endpoint, a Retrofit POST that sends a JSON body.
 */
package com.peldato.taxhelp.ServiceInterfaces;

import com.google.gson.JsonObject;
import com.peldato.taxhelp.models.PaymentGateWayResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The payment gateway's API (base URL in PaymentGatewayApiUtils).
 */
public interface PaymentGateWayApiService {
    /**
     * No leading slash, so the path resolves relative to the base URL.
     */
    @POST("payment/initiateLink")
    Call<PaymentGateWayResponse> initiatePayment(@Body JsonObject body);
}
