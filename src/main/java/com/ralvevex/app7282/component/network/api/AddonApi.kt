/*
 * Declares the Retrofit endpoints for configurable app pages: fetching a page's config, paging its
 * tab sections, and posting a page share by email. Each call returns a Deferred that the caller
 * awaits for the result.
 */
package com.ralvevex.app7282.component.network.api

import com.ralvevex.app7282.model.PaginationResponse
import com.ralvevex.app7282.model.addon.AppPageModel
import com.ralvevex.app7282.model.addon.PageEmailModel
import com.ralvevex.app7282.model.addon.TabSectionsItem
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AddonApi {

    @GET("AppPage/Config")
    fun getAppPages(@Query("pageId") pageId: Int): Deferred<AppPageModel>

    /**
     * A null lastSectionId leaves the query parameter out of the URL, so the request carries only
     * tabId.
     */
    @GET("AppPage/Sections")
    fun getTabSections(@Query("tabId") tabId: Int, @Query("lastSectionId") lastSectionId: Int?)
        : Deferred<PaginationResponse<TabSectionsItem>>

    @POST("AppPage/Email")
    fun sendSharePage(@Body pageEmailModel: PageEmailModel): Deferred<ResponseBody>
}
