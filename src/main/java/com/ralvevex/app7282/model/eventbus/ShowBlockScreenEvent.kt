/*
 * Empty plain class whose type alone is the signal; each instance differs from every other.
 */
package com.ralvevex.app7282.model.eventbus

class ShowBlockScreenEvent
