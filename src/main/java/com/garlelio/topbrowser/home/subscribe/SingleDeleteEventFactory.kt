/*
 * Supplies a factory lambda that creates a new Boolean SingleLiveEvent on each call, used for
 * single deletes.
 */
package com.garlelio.topbrowser.home.subscribe

import com.garlelio.common.lifecycle.SingleLiveEvent

internal val singleDeleteEventFactory = { SingleLiveEvent<Boolean>() }
