/*
 * Runnable that hides the view it holds each time it runs.
 */
package com.ralvevex.app7282.fragment.shop.finalize

import android.view.View
import com.ralvevex.app7282.util.extension.android.setVisible

internal class HideCardPaymentsRunnable(private val view: View) : Runnable {

    override fun run() {
        view.setVisible(false)
    }
}
