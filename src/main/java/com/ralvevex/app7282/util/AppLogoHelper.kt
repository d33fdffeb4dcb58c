/*
 * Shows the brand logo in a BrandPlaceholderView. It uses the locally stored image file when one
 * exists and write-storage permission is granted. Otherwise it falls back to the bundled logo
 * drawable.
 */
package com.ralvevex.app7282.util

import android.Manifest
import android.content.Context

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.settings.appbrand.localImagePath
import com.ralvevex.app7282.util.permission.PermissionHelper
import com.ralvevex.app7282.view.BrandPlaceholderView

import java.io.File

private fun logoFile(context: Context, menuController: MenuController): File? {
    val appBrand = menuController.appConfigStorage.appBrand
    val path = appBrand.localImagePath(context)
    // Both the image name and its local path must be non-empty before a File is built.
    val logoExists = !appBrand.imageName.isNullOrEmpty() && !path.isNullOrEmpty()
    return if (logoExists) File(path) else null
}

fun initLogo(placeholderView: BrandPlaceholderView, menuController: MenuController) {
    val context = placeholderView.context
    val file = logoFile(context, menuController)
    // The file must also be on disk and the permission granted; any failure falls back to the
    // bundled drawable.
    if (file != null && file.exists() && PermissionHelper.isPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
        placeholderView.setLogoFile(file, menuController.imageDownloader)
    } else {
        placeholderView.setLogoDrawable(R.drawable.logo)
    }
}

/**
 * The extension compiles to the same JVM signature as the top-level initLogo, so it needs a
 * distinct JVM name.
 */
@JvmName("initLogoOf")
fun BrandPlaceholderView.initLogo(menuController: MenuController) = initLogo(this, menuController)
