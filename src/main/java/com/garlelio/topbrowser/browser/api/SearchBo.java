/*
 * Pairs an integer search channel with a search URL string. The constructor sets both values and
 * the setters replace them. @Keep keeps the member names unchanged under code shrinking.
 */
package com.garlelio.topbrowser.browser.api;

import androidx.annotation.Keep;

@Keep
public class SearchBo {

    private int search_channel;

    private String search_url;

    public SearchBo(int search_channel, String search_url) {
        this.search_channel = search_channel;
        this.search_url = search_url;
    }

    public int getSearch_channel() {
        return search_channel;
    }

    public String getSearch_url() {
        return search_url;
    }

    public void setSearch_channel(int search_channel) {
        this.search_channel = search_channel;
    }

    public void setSearch_url(String search_url) {
        this.search_url = search_url;
    }
}
