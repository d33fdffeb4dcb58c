// Stand-in for the Android Image Cropper library view (com.theartofdev.edmodo.cropper): shows an
// image with a crop window over it, first the whole image. Dragging near an edge or corner of the
// window moves that edge or corner, dragging inside moves the window. The loading and the
// cropping both finish later on the main thread.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the fitted image under a crop window that starts on the whole image, and crops the loaded
 * bitmap to that window. Both async methods only post their work to the main thread, so decoding
 * and cropping run there, unlike the library, which does them on a background thread. The library
 * also reads cropping options such as shape and aspect ratio from XML, which this stub does not.
 */
public class CropImageView extends ImageView {

    /** The longest side a loaded image keeps; larger images are read scaled down. */
    private static final int MAX_IMAGE_SIDE = 2048;

    private static final int EDGE_LEFT = 1;
    private static final int EDGE_TOP = 2;
    private static final int EDGE_RIGHT = 4;
    private static final int EDGE_BOTTOM = 8;
    private static final int MOVE_ALL = 16;

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Bitmap bitmap;
        private final Uri originalUri;

        CropResult(Bitmap bitmap, Uri originalUri) {
            this.bitmap = bitmap;
            this.originalUri = originalUri;
        }

        /** The cropped image; null when no image could be loaded. */
        public Bitmap getBitmap() {
            return bitmap;
        }

        /** The URI the image was loaded from. */
        public Uri getOriginalUri() {
            return originalUri;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final float touchRadius;
    private final float minWindowSize;

    private Bitmap bitmap;
    private Uri imageUri;
    private OnCropImageCompleteListener onCropImageCompleteListener;

    /** The crop window in view coordinates; empty means the whole image. */
    private final RectF window = new RectF();
    private int dragEdges;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        minWindowSize = 48 * density;
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        shadePaint.setColor(0x99000000);
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        onCropImageCompleteListener = listener;
    }

    /** Loads the image; the crop window starts on the whole image. */
    public void setImageUriAsync(Uri uri) {
        imageUri = uri;
        mainHandler.post(() -> {
            bitmap = decode(uri);
            window.setEmpty();
            setImageBitmap(bitmap);
        });
    }

    /** Crops the image to the window and hands the result to the listener. */
    public void getCroppedImageAsync() {
        mainHandler.post(() -> {
            Bitmap cropped = crop();
            if (onCropImageCompleteListener != null) {
                onCropImageCompleteListener.onCropImageComplete(this, new CropResult(cropped, imageUri));
            }
        });
    }

    /**
     * Reads the pixels as stored and ignores EXIF orientation, which the library applies when it
     * loads an image.
     */
    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_IMAGE_SIDE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | RuntimeException e) {
            // A failed read gives a null bitmap, which the crop result then carries; the library
            // instead reports the exception through the result's getError.
            return null;
        }
    }

    /** Where the image is drawn, in view coordinates. */
    private RectF imageBounds() {
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        getImageMatrix().mapRect(bounds);
        bounds.offset(getPaddingLeft(), getPaddingTop());
        return bounds;
    }

    private RectF currentWindow() {
        return window.isEmpty() ? imageBounds() : new RectF(window);
    }

    private Bitmap crop() {
        if (bitmap == null) {
            return null;
        }
        RectF bounds = imageBounds();
        if (window.isEmpty() || bounds.isEmpty()) {
            return bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
        }
        float scale = bitmap.getWidth() / bounds.width();
        int x = clamp(Math.round((window.left - bounds.left) * scale), 0, bitmap.getWidth() - 1);
        int y = clamp(Math.round((window.top - bounds.top) * scale), 0, bitmap.getHeight() - 1);
        int width = clamp(Math.round(window.width() * scale), 1, bitmap.getWidth() - x);
        int height = clamp(Math.round(window.height() * scale), 1, bitmap.getHeight() - y);
        return Bitmap.createBitmap(bitmap, x, y, width, height);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The image moves with the size, so the window starts again on the whole image.
        window.setEmpty();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF crop = currentWindow();
        canvas.drawRect(0, 0, getWidth(), crop.top, shadePaint);
        canvas.drawRect(0, crop.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, crop.top, crop.left, crop.bottom, shadePaint);
        canvas.drawRect(crop.right, crop.top, getWidth(), crop.bottom, shadePaint);
        canvas.drawRect(crop, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                window.set(currentWindow());
                dragEdges = edgesAt(x, y);
                lastX = x;
                lastY = y;
                if (dragEdges != 0 && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragEdges != 0;
            case MotionEvent.ACTION_MOVE:
                if (dragEdges != 0) {
                    moveWindow(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            default:
                dragEdges = 0;
                return true;
        }
    }

    private int edgesAt(float x, float y) {
        int edges = 0;
        boolean withinY = y > window.top - touchRadius && y < window.bottom + touchRadius;
        boolean withinX = x > window.left - touchRadius && x < window.right + touchRadius;
        if (withinY && Math.abs(x - window.left) < touchRadius) {
            edges |= EDGE_LEFT;
        } else if (withinY && Math.abs(x - window.right) < touchRadius) {
            edges |= EDGE_RIGHT;
        }
        if (withinX && Math.abs(y - window.top) < touchRadius) {
            edges |= EDGE_TOP;
        } else if (withinX && Math.abs(y - window.bottom) < touchRadius) {
            edges |= EDGE_BOTTOM;
        }
        if (edges == 0 && window.contains(x, y)) {
            edges = MOVE_ALL;
        }
        return edges;
    }

    private void moveWindow(float dx, float dy) {
        RectF bounds = imageBounds();
        if (dragEdges == MOVE_ALL) {
            dx = Math.max(bounds.left - window.left, Math.min(bounds.right - window.right, dx));
            dy = Math.max(bounds.top - window.top, Math.min(bounds.bottom - window.bottom, dy));
            window.offset(dx, dy);
            return;
        }
        if ((dragEdges & EDGE_LEFT) != 0) {
            window.left = Math.max(bounds.left, Math.min(window.right - minWindowSize, window.left + dx));
        }
        if ((dragEdges & EDGE_RIGHT) != 0) {
            window.right = Math.min(bounds.right, Math.max(window.left + minWindowSize, window.right + dx));
        }
        if ((dragEdges & EDGE_TOP) != 0) {
            window.top = Math.max(bounds.top, Math.min(window.bottom - minWindowSize, window.top + dy));
        }
        if ((dragEdges & EDGE_BOTTOM) != 0) {
            window.bottom = Math.min(bounds.bottom, Math.max(window.top + minWindowSize, window.bottom + dy));
        }
    }
}
