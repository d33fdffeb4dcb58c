package com.ralvevex.app7282.model.feed

/**
 * reportType is the index of the reason the user picked on the report screen.
 */
data class ReportModel(val feedId: Int, val reportType: Int)
