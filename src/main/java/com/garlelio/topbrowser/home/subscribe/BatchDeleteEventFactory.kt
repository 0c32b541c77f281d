/*
 * Supplies a factory lambda that builds a new Boolean SingleLiveEvent each time it is called.
 */
package com.garlelio.topbrowser.home.subscribe

import com.garlelio.common.lifecycle.SingleLiveEvent

internal val batchDeleteEventFactory = { SingleLiveEvent<Boolean>() }
