/*
 * Callback with one method that hands a single Uri to the implementer.
 */
package com.ralvevex.app7282.util.picker;

import android.net.Uri;

public interface ResourceUriListener {

    void onUriReceived(Uri uri);
}
