/*
 * Declares a view model on top of BaseViewModel that adds no state or methods of its own.
 */
package com.garlelio.topbrowser.home.main

import com.garlelio.common.base.BaseViewModel

class MainViewModel : BaseViewModel() {

}
