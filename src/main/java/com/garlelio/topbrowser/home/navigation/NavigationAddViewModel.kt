/*
 * Backs the add-navigation screens: it loads server categories, bookmarks and browsing history as
 * Nav rows, and adds or removes home navigation entries. Each loader first reads all saved
 * navigation entities and collects their URLs, then sets add = 1 on every built row whose URL is
 * among them. Bookmark and history lists begin with a synthetic row whose URL is a fixed prefix
 * plus "-1" or "-2". That row is flagged when a saved entry carries the same marker. Add and
 * remove results go out on two lazily created LiveData that the item fragment observes.
 */
package com.garlelio.topbrowser.home.navigation

import androidx.lifecycle.MutableLiveData
import app.callback.CallbackUtils
import app.download.task.NavWebsiteRepository
import app.net.api.ApiException
import app.net.api.ApiManager
import app.prefs.Prefs
import com.garlelio.common.base.BaseViewModel
import com.garlelio.common.db.DatabaseHelper
import com.garlelio.common.db.bookmark.BookmarkEntity
import com.garlelio.common.db.browsing_history.BrowsingHistoryEntity
import com.garlelio.common.db.navwebsite.NavWebsiteEntity
import com.garlelio.topbrowser.home.api.HomeApi
import com.garlelio.topbrowser.home.api.response.Nav
import com.garlelio.topbrowser.home.api.response.NavEntity
import net.dralafen.Callback
import net.dralafen.ResponseData

/**
 * Description：添加导航卡片
 */
class NavigationAddViewModel : BaseViewModel() {

	companion object

	/**
	 * Each LiveData is created by its supplier class on first access through the getters below.
	 */
	private val addedNavLazy =
		lazy(LazyThreadSafetyMode.NONE, NavWebsiteLiveDataSupplier())
	private val removedNavLazy =
		lazy(NavWebsiteLiveDataSupplierAlt())

	val navEntityLiveData = MutableLiveData<NavEntity>()
	val bookmarkNavsLiveData = MutableLiveData<List<Nav>>()
	val historyNavsLiveData = MutableLiveData<List<Nav>>()

	val addedNavLiveData: MutableLiveData<NavWebsiteEntity>
		get() = addedNavLazy.value
	val removedNavLiveData: MutableLiveData<NavWebsiteEntity>
		get() = removedNavLazy.value

	/**
	 * The repository callback hands back the saved entity, which is set directly as the LiveData
	 * value.
	 */
	fun addNav(nav: NavWebsiteEntity) {
		// 添加到首页导航
		NavWebsiteRepository.instance.addNav2(nav) {
			addedNavLiveData.value = it
		}
	}

	fun removeNav(url: String) {
		// 在首页显示，则移除
		CallbackUtils.subscribe(
			DatabaseHelper.getNavWebsite().getNavWebsite(url)
		) { list ->
			onNavWebsiteFound(list)
		}
	}

	/**
	 * Only the first match is deleted and reported. A null or empty lookup leaves both the
	 * database and the LiveData untouched.
	 */
	private fun onNavWebsiteFound(list: List<NavWebsiteEntity>?) {
		if (!list.isNullOrEmpty()) {
			NavWebsiteRepository.instance.deleteNav2(list[0].id) {
				removedNavLiveData.postValue(list[0])
			}
		}
	}

	fun loadBookmarkNavs() {
		CallbackUtils.subscribeAsync(
			DatabaseHelper.getNavWebsite().getAllNavWebsite()
		) { list ->
			buildBookmarkNavs(list)
		}
	}

	fun loadHistoryNavs(offset: Int) {
		CallbackUtils.subscribeAsync(
			DatabaseHelper.getNavWebsite().getAllNavWebsite()
		) { list ->
			buildHistoryNavs(offset, list)
		}
	}

	private fun buildBookmarkNavs(list: List<NavWebsiteEntity>?) {
		val linkList = ArrayList<String>()
		// addFlag is true when any saved URL is exactly the prefix followed by "-1". For example,
		// prefix-1-x splits into three parts and does not count.
		val addFlag = list?.any { isBookmarkNav(it.url) } ?: false
		if (!list.isNullOrEmpty()) {
			for (nav in list) {
				linkList.add(nav.url)
			}
		}
		CallbackUtils.subscribeAsync(
			DatabaseHelper.getBookmark()
				.getAllBookmark()
		) { bookmarks ->
			postBookmarkNavs(addFlag, linkList, bookmarks)
		}
	}

	private fun postBookmarkNavs(
		addFlag: Boolean,
		linkList: java.util.ArrayList<String>,
		list: List<BookmarkEntity>?
	) {
		val navList = ArrayList<Nav>()
		// This first row stands for the whole bookmark list. Its URL is the marker that
		// isBookmarkNav recognises.
		navList.add(
			Nav(
				"",
				"",
				"书签",
				"uXr4NwBLeqBkWZ52-1",
				"",
				if (addFlag) 1 else 0
			)
		)
		if (!list.isNullOrEmpty()) {
			for (bookmark in list) {
				navList.add(
					Nav(
						"",
						"",
						bookmark.title,
						bookmark.url,
						"",
						if (linkList.contains(bookmark.url)) 1 else 0
					)
				)
			}
		}
		bookmarkNavsLiveData.postValue(navList)
	}

	/**
	 * Matches only the prefix plus exactly one dash-separated segment equal to "1". isHistoryNav
	 * does the same check with "2".
	 */
	private fun isBookmarkNav(code: String): Boolean {
		if (code.startsWith("uXr4NwBLeqBkWZ52")) {
			val split = code.split("-")
			if (split.size == 2 && split[1] == "1") {
				return true
			}
		}
		return false
	}

	private fun isHistoryNav(code: String): Boolean {
		if (code.startsWith("uXr4NwBLeqBkWZ52")) {
			val split = code.split("-")
			if (split.size == 2 && split[1] == "2") {
				return true
			}
		}
		return false
	}

	/**
	 * Loads page offset (1-based) of 20 history rows.
	 */
	private fun buildHistoryNavs(offset: Int, list: List<NavWebsiteEntity>?) {
		val linkList = ArrayList<String>()
		val addFlag = list?.any { isHistoryNav(it.url) } ?: false
		if (!list.isNullOrEmpty()) {
			for (nav in list) {
				linkList.add(nav.url)
			}
		}
		CallbackUtils.subscribeAsync(
			DatabaseHelper.getBrowsingHistory()
				.getBrowsingHistory(offset, 20)
		) { histories ->
			postHistoryNavs(addFlag, linkList, histories, offset)
		}
	}

	private fun postHistoryNavs(
		addFlag: Boolean,
		linkList: java.util.ArrayList<String>,
		list: List<BrowsingHistoryEntity>?,
		offset: Int
	) {
		val navList = ArrayList<Nav>()
		// The history marker row is added only for offset 1, so later pages appended by the caller
		// do not repeat it.
		if (offset == 1) navList.add(
			Nav(
				"",
				"",
				"历史",
				"uXr4NwBLeqBkWZ52-2",
				"",
				if (addFlag) 1 else 0
			)
		)
		if (!list.isNullOrEmpty()) {
			for (history in list) {
				// 已在首页则标记
				val nav = Nav(
					"",
					"",
					history.title ?: "",
					history.url,
					"",
					if (linkList.contains(history.url)) 1 else 0
				)
				navList.add(nav)
			}
		}
		historyNavsLiveData.postValue(navList)
	}

	fun fetchNavInfo() {
		// The stored version goes out with the request. After a success or a 304, it is
		// overwritten with the version in the response.
		val version = Prefs.getInt("nav_data_version", 0)
		ApiManager.getInstance().create(HomeApi::class.java)
			.getNavInfo(version).enqueue(object : Callback<NavEntity> {

				override fun onResponse(response: ResponseData<NavEntity>) {
					if (response.isSuccess || response.code == 304) {
						Prefs.putInt("nav_data_version", response.data.version)
						CallbackUtils.subscribeAsync(
							DatabaseHelper.getNavWebsite().getAllNavWebsite()
						) { list ->
							postNavEntity(response, list)
						}
					} else {
						postMessage(
							ApiException(response.code, response.source)
						)
					}
				}

				override fun onFailure(t: Throwable) {
					postMessage(
						ApiException(t)
					)
				}

			})
	}

	private fun postNavEntity(
		result: ResponseData<NavEntity>,
		list: List<NavWebsiteEntity>?
	) {
		if (list.isNullOrEmpty()) {
			navEntityLiveData.postValue(result.data)
		} else {
			// Sets add = 1 on each server row whose URL matches any saved entity; several matches
			// still just set 1. Unmatched rows keep whatever add value the server sent.
			for ((outerIndex, nav) in result.data.nav.withIndex()) {
				for (entity in list) {
					if (entity.url == nav.url) {
						result.data.nav[outerIndex].add = 1
					}
				}
			}
			navEntityLiveData.postValue(result.data)
		}
	}

}
