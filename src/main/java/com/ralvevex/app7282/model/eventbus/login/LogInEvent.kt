/*
 * Declares a field-less class whose type alone serves as the event signal.
 */
package com.ralvevex.app7282.model.eventbus.login

class LogInEvent
