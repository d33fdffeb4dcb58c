// Stand-in for the K4LVideoTrimmer library view (life.knowledge4.videotrimmer): shows the video
// with Cancel and Save buttons. Save writes the clip into the destination folder and hands its
// file URI to the listener. No media codec is used, so the saved clip is the whole video: the
// maximum duration is accepted but nothing is cut.
package life.knowledge4.videotrimmer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.VideoView;

import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class K4LVideoTrimmer extends FrameLayout {

    private final VideoView videoView;

    private OnTrimVideoListener listener;
    private String destinationPath;
    private Uri videoUri;

    public K4LVideoTrimmer(Context context) {
        this(context, null);
    }

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public K4LVideoTrimmer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.cancelAction();
            }
        });
        Button save = new Button(context);
        save.setText(android.R.string.ok);
        save.setOnClickListener(v -> save());
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        buttons.addView(cancel, half);
        buttons.addView(save, new LinearLayout.LayoutParams(half));
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** The longest clip, in seconds; not applied, as nothing is cut (see above). */
    public void setMaxDuration(int maxDuration) {
    }

    public void setOnTrimVideoListener(OnTrimVideoListener listener) {
        this.listener = listener;
    }

    /** The folder the clip is saved in; it is made when missing. */
    public void setDestinationPath(String destinationPath) {
        this.destinationPath = destinationPath;
    }

    public void setVideoURI(Uri uri) {
        videoUri = uri;
        videoView.setVideoURI(uri);
        videoView.start();
    }

    public void destroy() {
        videoView.stopPlayback();
    }

    private void save() {
        if (listener == null) {
            return;
        }
        listener.onTrimStarted();
        videoView.pause();
        File folder = new File(destinationPath);
        File out = new File(folder, "trimmed_" + System.currentTimeMillis() + ".mp4");
        try {
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("Can't make " + folder);
            }
            try (InputStream in = openVideo(); OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[64 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    os.write(buffer, 0, read);
                }
            }
        } catch (IOException | RuntimeException e) {
            listener.onError(String.valueOf(e.getMessage()));
            return;
        }
        listener.getResult(Uri.fromFile(out));
    }

    private InputStream openVideo() throws IOException {
        // A plain path (as the app passes) has no scheme.
        if (videoUri.getScheme() == null) {
            return new java.io.FileInputStream(videoUri.getPath());
        }
        InputStream in = getContext().getContentResolver().openInputStream(videoUri);
        if (in == null) {
            throw new IOException("Can't read " + videoUri);
        }
        return in;
    }
}
