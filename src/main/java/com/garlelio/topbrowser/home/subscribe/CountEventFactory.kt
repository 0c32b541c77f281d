/*
 * Supplies a factory lambda that returns a fresh Int SingleLiveEvent on every call, so each lazy
 * owner gets its own instance.
 */
package com.garlelio.topbrowser.home.subscribe

import com.garlelio.common.lifecycle.SingleLiveEvent

internal val countEventFactory = { SingleLiveEvent<Int>()}
