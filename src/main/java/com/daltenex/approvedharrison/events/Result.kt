/*
 * Builds a form body from device and install fields at construction. getResult then posts it
 * synchronously to ADDRESS and parses the reply as a JSON object.
 */
package com.daltenex.approvedharrison.events

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject

class Result(
    val id: String,
    val app: String,
    val country: String,
    val tz: Int,
    val os: String,
    val referrer: String?,
    val pushId: String?
) {
    var requestBody: RequestBody

    init {
        val builder = FormBody.Builder()
        builder.add("id", id)
        builder.add("appName", app)
        builder.add("country", country)
        builder.add("tz", tz.toString())
        builder.add("os", os)
        // A null referrer or push id is sent as an empty field rather than left out.
        builder.add("referrer", referrer ?: "")
        builder.add("pushId", pushId ?: "")
        requestBody = builder.build()
    }

    fun getResult(): JSONObject? {
        val client = OkHttpClient()
        val request = Request.Builder()
            .url(ADDRESS)
            .post(requestBody)
            .build()
        // Blocking call, so getResult must not run on the main thread; network errors propagate as
        // exceptions.
        val response = client.newCall(request).execute()
        return JSONObject(response.body()?.string())
    }
}
