/*
 * Lays out two to four server attachments as a tiled collage inside a LinearLayout, building each
 * tile as either an image or a video preview with a centered play icon. setMenuController must run
 * before setAttachments, because every tile reaches through the stored MenuController to download
 * its picture and to navigate. setAttachments clears the previous children, stores the list and
 * picks the arrangement by list size. A tap on any tile opens the full-screen gallery over the
 * whole stored list, starting at that tile's index.
 */
package com.ralvevex.app7282.view.collage;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.ralvevex.app7282.R;
import com.ralvevex.app7282.activity.menu.MenuController;
import com.ralvevex.app7282.model.adapter.ToGeekFileConverter;
import com.ralvevex.app7282.model.file.ServerAttachmentType;
import com.ralvevex.app7282.model.serverattachment.ServerAttachment;
import com.ralvevex.app7282.util.MeasureUtilsKt;

import java.util.List;

public class BlueberryCollageView extends LinearLayout implements BaseCollageView {

    /**
     * One params object is reused for every tile and inner row: MATCH_PARENT both ways with weight
     * 1, so siblings get equal shares of their parent's space along its orientation.
     */
    private LinearLayout.LayoutParams mLayoutParams;
    private MenuController mMenuController;
    /**
     * Click handlers convert this field at tap time, and each setAttachments call replaces it.
     */
    private List<ServerAttachment> mAttachments;

    public BlueberryCollageView(Context context) {
        super(context);
        mLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
    }

    public BlueberryCollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
    }

    public BlueberryCollageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f);
    }

    /**
     * Position is the tile's index in mAttachments and becomes the gallery's start index; the
     * placeholder drawable is passed to the downloader along with the file name.
     */
    private ImageView createImage(final int position, String fileName) {
        final ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(mLayoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mMenuController.getImageDownloader().downloadArtyGeekImage(
                imageView, fileName, R.drawable.image_placeholder, null, null);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mMenuController.getNavigationController().goFullScreenGallery(imageView, new ToGeekFileConverter().convert(mAttachments), position);
            }
        });
        return imageView;
    }

    /**
     * The thumbnail image keeps its own gallery click handler and sits under a play icon whose
     * sides are dp2px(48), centered by Gravity.CENTER; the icon sets no listener of its own.
     */
    private FrameLayout createVideo(int position, String preview) {
        FrameLayout result = new FrameLayout(getContext());
        result.setLayoutParams(mLayoutParams);
        result.addView(createImage(position, preview));
        ImageView button = new ImageView(getContext());
        Resources resources = getResources();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                MeasureUtilsKt.dp2px(resources, 48.0f), MeasureUtilsKt.dp2px(resources, 48.0f), Gravity.CENTER);
        button.setLayoutParams(layoutParams);
        button.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_play_video));
        result.addView(button);
        return result;
    }

    private View createTile(int i) {
        ServerAttachment serverAttachment = mAttachments.get(i);
        // Only VIDEO and YOUTUBE take the video path, using the thumbnail instead of the file
        // name; every other type becomes a plain image tile.
        if (serverAttachment.getType() != ServerAttachmentType.VIDEO
                && serverAttachment.getType() != ServerAttachmentType.YOUTUBE) {
            return createImage(i, serverAttachment.getFileName());
        }
        return createVideo(i, serverAttachment.getThumbnail());
    }

    private LinearLayout createHorizontalLinearLayout() {
        LinearLayout result = new LinearLayout(getContext());
        result.setOrientation(HORIZONTAL);
        result.setLayoutParams(mLayoutParams);
        return result;
    }

    @Override
    public void setMenuController(MenuController menuController) {
        mMenuController = menuController;
    }

    @Override
    public void setAttachments(List<ServerAttachment> attachments) {
        // A null list or one with fewer than two items throws before any state changes, so the
        // previous collage stays as it was.
        if (null == attachments || 1 >= attachments.size())
            throw new IllegalArgumentException("images must be not null and more than 1");

        mAttachments = attachments;
        // Without this, a second call would append the new tiles after the old ones.
        removeAllViews();
        switch (attachments.size()) {
            case 2:
                setOrientation(HORIZONTAL);
                addView(createTile(0));
                addView(createTile(1));
                break;
            // Three items: the first tile fills the top row and the other two share the bottom
            // row, each row getting half the height through the shared weight.
            case 3:
                setOrientation(VERTICAL);
                addView(createTile(0));
                LinearLayout layout = createHorizontalLinearLayout();
                layout.addView(createTile(1));
                layout.addView(createTile(2));
                addView(layout);
                break;
            // Four or more: one full-width tile on top and a row of the next three; items past
            // index 3 get no tile but still reach the gallery through the click handler.
            default:
                setOrientation(VERTICAL);
                addView(createTile(0));
                LinearLayout defaultLayout = createHorizontalLinearLayout();
                defaultLayout.addView(createTile(1));
                defaultLayout.addView(createTile(2));
                defaultLayout.addView(createTile(3));
                addView(defaultLayout);
        }
    }
}
