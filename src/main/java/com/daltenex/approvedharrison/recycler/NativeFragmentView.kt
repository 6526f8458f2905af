/*
 * Shows the items from Repository.getData() in a vertical list by handing a RecyclerAdapter,
 * together with the click handler held here, to the layout's RecyclerView in initView.
 */
package com.daltenex.approvedharrison.recycler

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.daltenex.approvedharrison.BaseFragment
import com.daltenex.approvedharrison.R
import com.daltenex.approvedharrison.Repository

class NativeFragmentView: BaseFragment() {

    override fun getLayoutRes(): Int {
        return R.layout.fragment_native_recyclerview
    }

    /**
     * initView copies this value into the adapter, so assigning a new lambda here afterwards
     * leaves the wired buttons unchanged.
     */
    private var onOpenBtnClickInRecycler: (() -> Unit) = {}

    override fun initView() {
        // The !! throws if the fragment's view does not exist yet.
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = RecyclerAdapter().apply {
            onOpenBtnClick = onOpenBtnClickInRecycler
            dataList = Repository.getData()
        }
    }

    private fun goToFragment(fragment: Fragment) {
        val fm: FragmentManager? = fragmentManager
        if (fm != null) {
            fm.beginTransaction().replace(R.id.content_container, fragment).commit()
        } else {
            // Thrown when the fragment has no fragment manager, instead of skipping the
            // transaction.
            throw NullPointerException()
        }
    }
}
