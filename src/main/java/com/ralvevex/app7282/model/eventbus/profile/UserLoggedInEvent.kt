/*
 * A field-less marker class that carries no data beyond its own type.
 */
package com.ralvevex.app7282.model.eventbus.profile

class UserLoggedInEvent
