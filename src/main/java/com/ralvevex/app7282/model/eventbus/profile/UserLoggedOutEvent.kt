/*
 * A field-less marker class, distinguished from other events only by its type.
 */
package com.ralvevex.app7282.model.eventbus.profile

class UserLoggedOutEvent
