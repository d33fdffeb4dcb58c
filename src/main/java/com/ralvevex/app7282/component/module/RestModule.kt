/*
 * Sets up the app's HTTP stack as Dagger singletons: a 10 MiB disk cache, a Gson instance, one
 * OkHttpClient, a Retrofit built on that client and Gson, and a Picasso instance that downloads
 * through the same client. Requests whose URL starts with the API base URL get auth, app id and
 * version headers from two interceptors. A 401 or 403 reply to such a request posts an event on
 * the default EventBus. The ImageDownloader wraps Picasso so callers can load server images by
 * name through imageUrl, load local files or plain URLs, and prefetch into the cache.
 */
package com.ralvevex.app7282.component.module

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.ralvevex.app7282.AppIdStorage
import com.ralvevex.app7282.Configuration
import com.ralvevex.app7282.component.AccountManager
import com.ralvevex.app7282.component.network.ImageDownloader
import com.ralvevex.app7282.model.eventbus.ShowBlockScreenEvent
import com.ralvevex.app7282.model.eventbus.UnauthorizedReceivedEvent
import com.ralvevex.app7282.util.gson.LocalDateTimeSerializer
import com.ralvevex.app7282.util.gson.LocalTimeSerializer
import com.ralvevex.app7282.util.imageUrl
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.jakewharton.picasso.OkHttp3Downloader
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import dagger.Module
import dagger.Provides
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import timber.log.Timber

@Module
class RestModule {
    @Provides
    @Singleton
    internal fun provideOkHttpCache(application: Application): Cache {
        // 10 * 1024 * 1024 = 10,485,760 bytes in the application's cache directory; OkHttp evicts
        // older entries once the stored responses exceed this size.
        val cacheSize = 10 * 1_024 * 1_024
        return Cache(application.cacheDir, cacheSize.toLong())
    }

    @Provides
    @Singleton
    internal fun provideGson(): Gson {
        val gsonBuilder = GsonBuilder().apply {
            registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeSerializer())
            registerTypeAdapter(LocalTime::class.java, LocalTimeSerializer())
            // Maps property names to snake_case JSON keys, e.g. a field appId is read and written
            // as app_id; Joda LocalDateTime and LocalTime values go through the two registered
            // serializers instead of reflection.
            setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        }

        return gsonBuilder.create()
    }

    @Provides
    @Singleton
    internal fun provideOkHttpClient(
        accountManager: AccountManager,
        appIdStorage: AppIdStorage,
        cache: Cache
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // Application interceptors run in the order they are added, so this one sees the request
        // first; its chain.proceed hands the request to the version interceptor below, and the
        // response it inspects comes back through that interceptor.
        builder.addInterceptor(object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                // Only URLs starting with the API base URL get auth and app id headers. Image
                // downloads through Picasso share this client and pass through unchanged.
                if (!isGeekApsApiCall(chain)) {
                    return chain.proceed(chain.request())
                }
                val builder = chain.request().newBuilder()

                // Without a stored token the request still goes out, only with no Authorization
                // header; restoreAccessToken is called on every request, so a newly stored token
                // applies to the next call.
                if (accountManager.isTokenExist()) {
                    Timber.d("from account")
                    builder.addHeader(AUTH_HEADER_NAME, AUTH_PREFIX + " " + accountManager.restoreAccessToken())
                }
                // The app id header is added to every API call, whether or not a token exists.
                builder.addHeader(APP_ID_HEADER_NAME, appIdStorage.getAppId().toString())
                val request = builder.build()
                val response = chain.proceed(request)
                // A 401, or a 403 that refuses a blocked app, is broadcast on the default EventBus,
                // but the response is still returned to the caller unchanged.
                if (response.code() == 401) {
                    Timber.d("Unauthorized request: " + request.url().toString())
                    EventBus.getDefault().post(UnauthorizedReceivedEvent())
                }
                // Both checks are independent and only log and post; every 403 posts
                // ShowBlockScreenEvent, whatever the body says.
                if (response.code() == 403) {
                    Timber.d("Blocked app request: " + request.url().toString())
                    EventBus.getDefault().post(ShowBlockScreenEvent())
                }
                return response
            }
        })
        builder.addInterceptor(object : Interceptor {
            @Throws(IOException::class)
            override fun intercept(chain: Interceptor.Chain): Response {
                if (!isGeekApsApiCall(chain)) {
                    return chain.proceed(chain.request())
                }
                val builder = chain.request().newBuilder()

                // The version header value is a literal string in this file; because this
                // interceptor runs second, the header follows the auth and app id headers.
                builder.addHeader(VERSION_HEADER_NAME, "5.1.2")
                return chain.proceed(builder.build())
            }
        })

        // All three timeouts share Configuration.TIMEOUT_SECONDS; Picasso loads use this same
        // client, so images get the same limits and cache.
        builder.connectTimeout(Configuration.TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(Configuration.TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(Configuration.TIMEOUT_SECONDS, TimeUnit.SECONDS)

        return builder.cache(cache).build()
    }

    /**
     * Both interceptors call this; the prefix comes from the same Configuration.serverUrl call as
     * the Retrofit base URL in provideRetrofit, so the two must stay identical or API calls would
     * go out without their headers.
     */
    private fun isGeekApsApiCall(chain: Interceptor.Chain): Boolean {
        // Matches only when the full URL string starts with the base URL.
        val isGeekApsCall = chain.request().url().toString().startsWith(Configuration.serverUrl("https://api.vendor.example/"))
        // Logs once per interceptor for every request, image downloads included.
        Timber.d("isGeekApsApiCall = $isGeekApsCall")
        return isGeekApsCall
    }

    @Provides
    @Singleton
    internal fun provideRetrofit(gson: Gson, okHttpClient: OkHttpClient): Retrofit =
        Retrofit.Builder().apply {
            addConverterFactory(GsonConverterFactory.create(gson))
            // Lets API interfaces declare Deferred return types that callers await from
            // coroutines.
            addCallAdapterFactory(CoroutineCallAdapterFactory())
            baseUrl(Configuration.serverUrl("https://api.vendor.example/"))
            client(okHttpClient)
        }.build()

    /**
     * OkHttp3Downloader with the shared client means image requests use the 10 MiB HTTP cache, the
     * timeouts and both interceptors, which pass non-API URLs through untouched.
     */
    @Provides
    @Singleton
    internal fun providePicasso(context: Context, okHttpClient: OkHttpClient): Picasso =
        Picasso.Builder(context)
            .downloader(OkHttp3Downloader(okHttpClient))
            .build()


    @Provides
    @Singleton
    internal fun provideImageDownloader(picasso: Picasso): ImageDownloader =
        object : ImageDownloader {
            // Picasso holds targets weakly, so pending ones are kept here until they finish.
            private val pendingTargets = mutableSetOf<Target>()

            // The callback runs only on success, with the bitmap wrapped in a BitmapDrawable; on
            // failure the target is dropped and the callback is never called.
            override fun downloadArtyGeekDrawable(imageName: String?, callback: (Drawable) -> Unit) {
                val drawableTarget = object : Target {
                        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                            pendingTargets.remove(this)
                            callback.invoke(BitmapDrawable(bitmap))
                        }

                        override fun onBitmapFailed(errorDrawable: Drawable?) {
                            pendingTargets.remove(this)
                        }
                        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
                    }
                // Added before the load starts so a strong reference exists while Picasso holds
                // only a weak one; both outcomes remove it again.
                pendingTargets.add(drawableTarget)
                picasso.load(imageUrl(imageName))
                    .into(drawableTarget)
            }

            // Loads a local file instead of a server image name, so imageUrl is not involved.
            override fun downloadArtyGeekImage(
                localImage: File,
                @DrawableRes placeholderId: Int,
                target: ImageView
            ) {
                picasso.load(localImage)
                    .placeholder(placeholderId)
                    .into(target)
            }

            override fun downloadArtyGeekImage(
                target: ImageView,
                imageName: String?,
                @DrawableRes placeholderId: Int?,
                @DrawableRes errorResId: Int?,
                onLoadFinishedListener: ((Boolean) -> Unit)?
            ) {
                // A null name becomes a one-space string before imageUrl builds the URL, so this
                // overload never passes null to imageUrl.
                val nonEmptyImageName = if (imageName == null) " " else imageName
                picasso.load(imageUrl(nonEmptyImageName))
                    .apply {
                        // With no placeholderId the view shows no placeholder; an error drawable
                        // is set only when errorResId is given.
                        if (placeholderId == null || placeholder(placeholderId) == null) {
                            noPlaceholder()
                        }
                        if (errorResId != null) {
                            error(errorResId)
                        }
                    }
                    .apply {
                        // The listener receives true from Picasso's onSuccess and false from
                        // onError; without a listener the load simply fills the view.
                        if (onLoadFinishedListener != null) {
                            into(target, object : Callback {
                                override fun onSuccess() {
                                    onLoadFinishedListener.invoke(true)
                                }

                                override fun onError() {
                                    onLoadFinishedListener.invoke(false)
                                }
                            })
                        } else {
                            into(target)
                        }
                    }
            }

            override fun downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(
                imageName: String?,
                @DrawableRes placeholderId: Int,
                target: ImageView
            ) {
                // fit() waits until the ImageView is measured and resizes to its bounds,
                // centerCrop fills those bounds and trims the overflow, and noFade skips the
                // fade-in; these transformations apply to the downloaded image, not the
                // placeholder.
                picasso.load(imageUrl(imageName))
                    .placeholder(placeholderId)
                    .fit()
                    .centerCrop()
                    .noFade()
                    .into(target)
            }

            // Takes a complete URL and skips imageUrl, but still goes through the shared client
            // and cache.
            override fun downloadSimpleImage(simpleImageUrl: String?, @DrawableRes placeholderId: Int, target: ImageView) {
                picasso.load(simpleImageUrl)
                    .placeholder(placeholderId)
                    .into(target)
            }

            override fun downloadResizedArtyGeekImage(
                imageName: String?,
                @DrawableRes placeholderId: Int,
                targetWidth: Int,
                targetHeight: Int,
                target: ImageView
            ) {
                // resize sets an exact target box, e.g. 200 x 100, and centerInside scales the
                // image to fit inside that box without cropping, keeping its aspect ratio.
                picasso.load(imageUrl(imageName))
                    .placeholder(placeholderId)
                    .resize(targetWidth, targetHeight)
                    .centerInside()
                    .into(target)
            }

            // fetch() downloads with no target, so a later load of the same name can be served
            // from cache.
            override fun prefetchArtyGeekImage(imageName: String?) {
                picasso.load(imageUrl(imageName))
                    .fetch()
            }
        }
}

private const val AUTH_HEADER_NAME = "Authorization"

/**
 * Joined with a space and the stored access token to form the Authorization header value.
 */
private const val AUTH_PREFIX = "bearer "

private const val APP_ID_HEADER_NAME = "appId"

private const val VERSION_HEADER_NAME = "appVersion"
