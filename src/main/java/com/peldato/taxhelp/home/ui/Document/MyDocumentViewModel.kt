/*
 * Loads a customer's documents through the Retrofit APIService and publishes them in
 * myDocumentList for the document screen to observe.
 */
package com.peldato.taxhelp.home.ui.Document

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.peldato.taxhelp.ServiceInterfaces.APIService
import com.peldato.taxhelp.controllers.ApiUtils
import com.peldato.taxhelp.models.Document
import com.peldato.taxhelp.models.DocumentResponse
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MyDocumentViewModel : ViewModel() {

    val myDocumentList = MutableLiveData<List<Document>>()


    fun getMyDocument(
        cust_id: String
    ) {
        val requestInterface: APIService = ApiUtils.apiService
        // The request body is a JSON object holding only cust_id.
        val jsonObject = JsonObject()
        jsonObject.addProperty("cust_id", cust_id)

        requestInterface.getDocuments(jsonObject).enqueue(object  : Callback<DocumentResponse>{
            override fun onResponse(
                call: Call<DocumentResponse>,
                response: Response<DocumentResponse>
            ) {
                // The LiveData is updated only when the HTTP response succeeds, its body reports
                // success 1 and it carries a non-null document list. Any other outcome leaves the
                // last published list in place.
                if (response.isSuccessful && response.body()!!.success == 1){
                    response.body()?.let{


                        it.document?.let {
                            // Setting value directly works because Retrofit's enqueue delivers its
                            // callbacks on Android's main thread.
                            myDocumentList.value = it

                        }
                    }
                }
            }

            // Network errors are only logged, so the screen keeps whatever it showed before.
            override fun onFailure(call: Call<DocumentResponse>, t: Throwable) {
                Log.w("BTAGG", "post registration to API f " + t.message)
            }

        })
    }
}
