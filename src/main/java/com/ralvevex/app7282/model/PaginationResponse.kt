package com.ralvevex.app7282.model

/**
 * One page of a list. The next page is asked for with the id of the last item; isLast says there
 * is none.
 */
data class PaginationResponse<T>(
        val data: List<T>,
        val isLast: Boolean
)
