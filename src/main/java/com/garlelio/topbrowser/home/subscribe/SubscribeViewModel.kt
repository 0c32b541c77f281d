/*
 * Inherits BaseViewModel and adds no members of its own.
 */
package com.garlelio.topbrowser.home.subscribe

import com.garlelio.common.base.BaseViewModel

class SubscribeViewModel : BaseViewModel() {}
