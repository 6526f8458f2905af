/*
 * Gson target for one entry of the bundled data.json list; fields absent from the JSON keep the
 * defaults below.
 */
package com.daltenex.approvedharrison

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DataModel {
    @SerializedName("id")
    @Expose
    var id: Int? = 0

    @SerializedName("title")
    @Expose
    var title: String = ""

    @SerializedName("description")
    @Expose
    var description: String = ""

    @SerializedName("imgName")
    @Expose
    var imgName: String = ""
}
