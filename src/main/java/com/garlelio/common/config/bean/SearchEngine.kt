package com.garlelio.common.config.bean

/** One search engine of the picker: its name, query URL (the keyword is appended) and icon. */
class SearchEngine(var name: String = "", var url: String = "", var icon_url: String = "")
