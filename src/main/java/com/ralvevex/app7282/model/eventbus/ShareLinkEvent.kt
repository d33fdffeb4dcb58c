/*
 * Carries no data; equality is by reference, so no two instances are equal.
 */
package com.ralvevex.app7282.model.eventbus

class ShareLinkEvent
