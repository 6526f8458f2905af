/*
 * Lazily loads data.json from assets via App.assetManager into a shared list and returns that same
 * list on later calls.
 */
package com.daltenex.approvedharrison

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.InputStream
import java.io.InputStreamReader

class Repository {
    companion object {
        var dataList = ArrayList<DataModel>()

        fun getData(): ArrayList<DataModel> {
            // An empty list, including one left by a failed parse, triggers a fresh read on the
            // next call.
            if (dataList.size == 0) {
                val stream: InputStream = App.assetManager.open("data.json")
                dataList = try {
                    Gson().fromJson(
                        InputStreamReader(stream),
                        object : TypeToken<ArrayList<DataModel>>() {}.type
                    )
                } catch (e: Exception) {
                    arrayListOf()
                } finally {
                    stream.close()
                }
            }
            return dataList
        }
    }
}
