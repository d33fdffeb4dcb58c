/*
 * Applies a brand colour to buttons. Circular progress buttons are switched to indeterminate
 * progress mode and given a filled style. Plain buttons have their background drawable tinted
 * through colorizeDrawable.
 */
package com.ralvevex.app7282.util

import android.widget.Button
import com.ralvevex.app7282.util.extension.android.colorizeDrawable
import com.ralvevex.app7282.view.cpb.CircularProgressButton

fun colorizeCircularButtons(brandColor: Int, vararg progressButtons: CircularProgressButton) {
    for (progressButton in progressButtons) {
        progressButton.setIndeterminateProgressMode(true)
        progressButton.setFilledStyle(brandColor)
    }
}

fun colorizeButtons(brandColor: Int, vararg buttons: Button) {
    for (button in buttons) {
        colorizeDrawable(button.background, brandColor)
    }
}
