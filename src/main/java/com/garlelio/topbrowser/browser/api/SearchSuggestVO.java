/*
 * Holds one search-suggestion result: the queried text q, the suggested terms s and a flag p. The
 * list is stored and returned as given, with no copy and no null check.
 */
package com.garlelio.topbrowser.browser.api;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class SearchSuggestVO {

    private boolean p;

    /**
     * Queried text.
     */
    private String q;

    /**
     * Suggested terms.
     */
    private List<String> s;

    public String getQ() {
        return q;
    }

    public List<String> getS() {
        return s;
    }

    public boolean isP() {
        return p;
    }

    public void setP(boolean p) {
        this.p = p;
    }

    public void setQ(String q) {
        this.q = q;
    }

    public void setS(List<String> s) {
        this.s = s;
    }

}
