/*
 * Supplies a factory lambda that creates a new SingleLiveEvent carrying a list of SubscribeEntity
 * on each call.
 */
package com.garlelio.topbrowser.home.subscribe

import com.garlelio.common.db.subscribe.SubscribeEntity
import com.garlelio.common.lifecycle.SingleLiveEvent

internal val listEventFactory = { SingleLiveEvent<List<SubscribeEntity>>()}
