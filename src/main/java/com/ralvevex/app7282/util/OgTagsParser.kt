package com.ralvevex.app7282.util

import com.ralvevex.app7282.model.OpenGraph

private const val OG_PREFIX = "og:"
private val META_TAG = Regex("<meta\\s[^>]*>", RegexOption.IGNORE_CASE)
private val PROPERTY_ATTRIBUTE = Regex("property\\s*=\\s*[\"']([^\"']*)[\"']", RegexOption.IGNORE_CASE)
private val CONTENT_ATTRIBUTE = Regex("content\\s*=\\s*([\"'])([\\s\\S]*?)\\1", RegexOption.IGNORE_CASE)

/**
 * Reads og:title, og:description, og:image and og:url from the meta tags of a page; a tag that is
 * missing gives null, and a repeated tag keeps its first value.
 */
fun parseHtmlForOgTags(html: String): OpenGraph {
    val tags = HashMap<String, String>()
    META_TAG.findAll(html).forEach { metaTag ->
        val property = PROPERTY_ATTRIBUTE.find(metaTag.value)?.groupValues?.get(1)
        val content = CONTENT_ATTRIBUTE.find(metaTag.value)?.groupValues?.get(2)
        if (property != null && content != null && property.startsWith(OG_PREFIX, ignoreCase = true)) {
            tags.getOrPut(property.substring(OG_PREFIX.length).lowercase()) { content }
        }
    }
    return OpenGraph(tags["title"], tags["description"], tags["image"], tags["url"])
}
