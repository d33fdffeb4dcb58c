/*
 * Empty plain class: no data, no members, and equality falls back to reference identity.
 */
package com.ralvevex.app7282.model.eventbus.chat

class UpdateMenuAdapterEvent
