/*
 * Fills one list row from a DataModel: the title and description go into their text views, and the
 * image name is passed to loadImg together with the row's image view.
 */
package com.daltenex.approvedharrison.recycler

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.daltenex.approvedharrison.DataModel
import com.daltenex.approvedharrison.R
import com.daltenex.approvedharrison.loadImg

class NativeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(dataItem: DataModel) {
        itemView.findViewById<TextView>(R.id.title).text = dataItem.title

        itemView.findViewById<TextView>(R.id.description).text = dataItem.description

        dataItem.imgName.loadImg(itemView.findViewById<ImageView>(R.id.image))
    }
}
