// Stand-in for the K4LVideoTrimmer library (life.knowledge4.videotrimmer): told how a trim goes.
package life.knowledge4.videotrimmer.interfaces;

import android.net.Uri;

public interface OnTrimVideoListener {

    void onTrimStarted();

    void getResult(Uri uri);

    void cancelAction();

    void onError(String message);
}
