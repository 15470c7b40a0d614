package com.pelbenex.insave.utils.user

import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object HomeConfig {
    private val JSON = "application/json; charset=utf-8".toMediaType()

    /** A JSON object of the given fields, as the body of a request to the app's backend. */
    fun createRequestBody(params: Map<String, String>): RequestBody = Gson().toJson(params).toRequestBody(JSON)
}
