/*
 * Shows one gallery video full screen. newInstance stores the file as a parcelable argument under
 * a fixed key. onCreate reads the file back and casts the host activity to BaseContract.
 * onViewCreated then styles the player through the activity's feed template and starts playing the
 * file's video name.
 */
package com.ralvevex.app7282.fragment.gallery.fullscreengalleryvideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.base.BaseContract
import com.ralvevex.app7282.model.file.geekFile.GeekFile
import com.ralvevex.app7282.view.videoplayer.PlayerOwnerPlayerView

import timber.log.Timber

class FullscreenGalleryVideoFragment : Fragment() {

    //region VARIABLES
    private lateinit var file: GeekFile
    /**
     * Set in onCreate, which runs before onViewCreated uses it.
     */
    private lateinit var baseContract: BaseContract
    //endregion

    //region STATIC
    companion object {

        /**
         * Bundle key shared by getBundle and both reads of the arguments.
         */
        private const val ARTYGEEK_FILE_EXTRA = "ARTYGEEK_FILE_EXTRA"

        @JvmStatic
        fun newInstance(geekFile: GeekFile): FullscreenGalleryVideoFragment {
            val fragment = FullscreenGalleryVideoFragment()
            // Because the file travels in the arguments, it is still there when the system
            // recreates the fragment.
            fragment.arguments = fragment.getBundle(geekFile)
            return fragment
        }
    }
    //endregion

    //region LIFE CYCLE
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // Throws if the fragment has no arguments, so it must be created through newInstance.
        file = arguments!!.getParcelable(ARTYGEEK_FILE_EXTRA)
        // The cast throws ClassCastException when the host activity does not implement
        // BaseContract.
        baseContract = activity as BaseContract
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(R.layout.fragment_fullscreen_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.d("onViewCreated")

        // This read uses a safe call, so when the entry is absent, play receives a null name.
        val geekFile: GeekFile? = arguments?.getParcelable(ARTYGEEK_FILE_EXTRA)
        val videoView = requireView().findViewById<PlayerOwnerPlayerView>(R.id.videoView)
        val activeTemplate = baseContract.feedTemplate
        val activity = this.activity!!
        videoView.setStyle(activeTemplate.getVideoViewStyle(baseContract, activity))
        videoView.play(geekFile?.videoName)
    }
    //endregion

    protected fun getBundle(file: GeekFile): Bundle {
        val bundle = Bundle()
        bundle.putParcelable(ARTYGEEK_FILE_EXTRA, file)
        return bundle
    }
}
