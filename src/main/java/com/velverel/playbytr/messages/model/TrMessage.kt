package com.velverel.playbytr.messages.model

/** One entry of the message center: a rewards recommendation or a push inbox message. */
interface TrMessage
