/*
 * Class with no fields or members; any two instances are unequal under identity equality.
 */
package com.ralvevex.app7282.model.eventbus.feed

class FeedFocusReachedEvent
