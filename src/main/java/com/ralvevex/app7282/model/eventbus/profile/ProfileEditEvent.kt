/*
 * An empty class with no state, so receivers can tell it apart only by its type.
 */
package com.ralvevex.app7282.model.eventbus.profile

class ProfileEditEvent
