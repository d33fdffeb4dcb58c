/*
 * Field-less class: receivers can only test for its type, since it holds no data.
 */
package com.ralvevex.app7282.model.eventbus

class UnauthorizedReceivedEvent
