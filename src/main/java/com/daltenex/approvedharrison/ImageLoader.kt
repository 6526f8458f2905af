/*
 * Decodes the asset whose path is the receiver string into a bitmap and sets it on the given view,
 * closing the asset stream afterwards.
 */
package com.daltenex.approvedharrison

import android.graphics.BitmapFactory
import android.widget.ImageView

/**
 * Shows the image of this name from the app's assets, where data.json lives.
 */
fun String.loadImg(imageView: ImageView) {
    App.assetManager.open(this).use { imageView.setImageBitmap(BitmapFactory.decodeStream(it)) }
}
