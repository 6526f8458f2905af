/*
 * Adapts a list of DataModel items for a RecyclerView by inflating the row layout for each new
 * holder and binding each row through NativeViewHolder.
 */
package com.daltenex.approvedharrison.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import com.daltenex.approvedharrison.DataModel
import com.daltenex.approvedharrison.R

class RecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //item click
    var onOpenBtnClick: (() -> Unit) = {}

    var dataList = arrayListOf<DataModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.recycler_list_item, parent, false)

        // Set once per created holder rather than per bind; it reads onOpenBtnClick at click time
        // and does not pass the row's position.
        view.findViewById<Button>(R.id.open_btn).setOnClickListener{ onOpenBtnClick() }

        return NativeViewHolder(view)
    }

    override fun getItemCount() = dataList.size

    /**
     * The cast holds because onCreateViewHolder creates only NativeViewHolder instances.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as NativeViewHolder).bind(dataList[position])
    }
}
