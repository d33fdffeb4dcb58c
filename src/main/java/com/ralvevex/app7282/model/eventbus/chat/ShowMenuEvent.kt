/*
 * Carries no fields; its type is the only information and each instance is distinct.
 */
package com.ralvevex.app7282.model.eventbus.chat

class ShowMenuEvent
