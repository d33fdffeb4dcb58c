package com.ralvevex.app7282.model.gallery.albumfile

import com.ralvevex.app7282.model.gallery.AlbumFileType

/**
 * The image to show for the item: the file itself for an IMAGE, the thumbnail for a video or link.
 */
fun AlbumFile.previewImage(): String? = if (type == AlbumFileType.IMAGE) fileName else thumbnail
