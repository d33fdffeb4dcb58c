package com.ralvevex.app7282.model.gallery

/**
 * Body of the like toggle: the server flips the like of this album file for the current user.
 */
data class ToggleAlbumItemLikeModel(val albumFileId: Int)
