/*
 * Class with no fields or members, so receivers can only distinguish it by type.
 */
package com.ralvevex.app7282.model.eventbus.feed

class FeedFocusLostEvent
