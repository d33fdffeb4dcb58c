/*
 * Checks the file repository's download and upload against the test server. Downloads hand a
 * ResponseBody to a success callback through awaitCallbacks. The upload test passes its own
 * returned fileName to download, so both calls are checked in one round trip.
 */
package com.ralvevex.app7282.component.network

import android.net.Uri
import com.ralvevex.app7282.appGraph
import com.ralvevex.app7282.awaitCallbacks
import com.ralvevex.app7282.model.file.UploadedFileModel
import com.ralvevex.app7282.model.settings.appbrand.AppBrand
import com.ralvevex.app7282.model.settings.appbrand.localImagePath
import com.ralvevex.app7282.util.writeResponseBodyToDisk
import java.io.File
import okhttp3.ResponseBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FileRepositoryTest {

    private val app = RuntimeEnvironment.getApplication()
    private val repository = appGraph().fileRepository

    private fun download(name: String) = awaitCallbacks<ResponseBody> { context, onSuccess, onFailed ->
        repository.downloadImage(name, context, onSuccess, onFailed)
    }.result!!

    @Test
    fun downloadsTheBrandImageToWhereTheSplashLooksForIt() {
        // writeResponseBodyToDisk returns the path it wrote. The next assertion ties that path to
        // AppBrand.localImagePath for the same image name.
        val path = writeResponseBodyToDisk(app, "brand_logo.png", download("brand_logo.png"))

        assertEquals(AppBrand("brand_logo.png", null).localImagePath(app), path)
        val bytes = File(path!!).readBytes()
        // The PNG signature starts with 0x89 and then 'P', so these two bytes show real image data
        // was written.
        assertEquals(0x89.toByte(), bytes[0])
        assertEquals('P'.toByte(), bytes[1])
    }

    @Test
    fun anUploadedImageCanBeDownloaded() {
        val file = File(app.cacheDir, "picked.png").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        val uploaded = awaitCallbacks<List<UploadedFileModel>> { context, onSuccess, onFailed ->
            repository.uploadImage(Uri.fromFile(file), context, onSuccess, onFailed)
        }.result!!.single()

        // The server keeps the picked name as displayName. The name used to download is the
        // fileName it returns.
        assertEquals("picked.png", uploaded.displayName)
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), download(uploaded.fileName).bytes())
    }
}
