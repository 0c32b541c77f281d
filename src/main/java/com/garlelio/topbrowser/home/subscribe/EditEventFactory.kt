/*
 * Supplies a factory lambda that creates a new Boolean SingleLiveEvent on every call.
 */
package com.garlelio.topbrowser.home.subscribe

import com.garlelio.common.lifecycle.SingleLiveEvent

internal val editEventFactory = { SingleLiveEvent<Boolean>() }
