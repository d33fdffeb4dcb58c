/*
 * Class with no fields, whose type alone carries meaning; instances compare by identity.
 */
package com.ralvevex.app7282.model.eventbus.feed

class FeedDeletedEvent
