package com.ralvevex.app7282.model.eventbus

// marker interface used for EventBus
interface Event
