/*
 * Same as the other supplier: each invoke builds a fresh, empty MutableLiveData of
 * NavWebsiteEntity with no value set.
 */
package com.garlelio.topbrowser.home.navigation

import androidx.lifecycle.MutableLiveData
import com.garlelio.common.db.navwebsite.NavWebsiteEntity

class NavWebsiteLiveDataSupplierAlt : () -> MutableLiveData<NavWebsiteEntity> {

	override fun invoke(): MutableLiveData<NavWebsiteEntity> {
		return MutableLiveData<NavWebsiteEntity>()
	}
	
}
