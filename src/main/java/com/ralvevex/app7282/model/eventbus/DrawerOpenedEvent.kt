/*
 * Has no fields or members, so its type alone is the only information it carries.
 */
package com.ralvevex.app7282.model.eventbus

class DrawerOpenedEvent
