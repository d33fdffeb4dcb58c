/*
 * Wraps AddonApi calls for app pages, paged tab sections and page sharing behind callback-style
 * methods. Each method takes the Deferred from the API and passes it to runAsync or
 * runWithoutResultAsync, together with the caller's coroutine context, the success and failure
 * callbacks and the shared TokenErrorHandler. Those helpers decide how the result reaches the
 * callbacks.
 */
package com.ralvevex.app7282.component.network.repository

import com.ralvevex.app7282.component.network.TokenErrorHandler
import com.ralvevex.app7282.component.network.api.AddonApi
import com.ralvevex.app7282.model.PaginationResponse
import com.ralvevex.app7282.model.addon.AppPageModel
import com.ralvevex.app7282.model.addon.PageEmailModel
import com.ralvevex.app7282.model.addon.TabSectionsItem
import com.ralvevex.app7282.util.extension.runAsync
import com.ralvevex.app7282.util.extension.runWithoutResultAsync

import kotlin.coroutines.CoroutineContext

class AddonRepository(private val addonApi: AddonApi,
    private val tokenErrorHandler: TokenErrorHandler
) {

    fun getAppPages(pageId: Int,
                    coroutineContext: CoroutineContext,
                    onSuccess: (appPageModel: AppPageModel) -> Unit,
                    onFailed: (errorCode: Int, message: String) -> Unit) {
        addonApi.getAppPages(pageId).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * lastSectionId is forwarded unchanged and may be null, so the paging state stays with the
     * caller.
     */
    fun getTabSections(tabId: Int,
                       lastSectionId: Int?,
                       coroutineContext: CoroutineContext,
                       onSuccess: (PaginationResponse<TabSectionsItem>) -> Unit,
                       onFailed: (errorCode: Int, message: String) -> Unit) {
        addonApi.getTabSections(tabId, lastSectionId).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Uses runWithoutResultAsync, so onSuccess takes no arguments and any body the call returns is
     * not passed to it.
     */
    fun sendSharePage(pageEmailModel: PageEmailModel,
                      coroutineContext: CoroutineContext,
                      onSuccess: () -> Unit,
                      onFailed: (errorCode: Int, message: String) -> Unit
    ) {
        addonApi.sendSharePage(pageEmailModel).runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

}
