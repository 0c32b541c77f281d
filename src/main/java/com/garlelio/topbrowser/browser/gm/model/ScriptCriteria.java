/*
 * Holds a userscript's name and namespace plus its URL patterns, and decides through testUrl
 * whether a page URL should run the script. Exclude patterns win first. If no include or match
 * patterns exist, any URL passes; otherwise the URL needs a hit in either list.
 */
package com.garlelio.topbrowser.browser.gm.model;

import androidx.annotation.Keep;

import app.module.browser.bridge.script.matcher.UrlMatcher;

import java.io.Serializable;

@Keep
public class ScriptCriteria extends ScriptId implements Serializable {
    /**
     * Any of the three arrays may be null, and testUrl treats null like empty. The getters return
     * these same arrays.
     */
    private final String[] exclude;
    private final String[] include;
    private final String[] match;

    public ScriptCriteria(String name, String namespace, String[] exclude, String[] include, String[] match) {
        super(name, namespace);
        this.exclude = exclude;
        this.include = include;
        this.match = match;
    }

    public String[] getExclude() {
        return exclude;
    }

    public String[] getInclude() {
        return include;
    }

    public String[] getMatch() {
        return match;
    }

    public boolean testUrl(String url) {
        if (exclude != null) {
            for (String it : exclude) {
                if (UrlMatcher.matches(it, url)) {
                    return false;
                }
            }
        }
        // For example, with include null and match empty, every URL that no exclude pattern hits
        // passes.
        if ((this.include == null || this.include.length == 0) && (this.match == null || this.match.length == 0)) {
            return true;
        }
        if (this.include != null) {
            for (String it : this.include) {
                if (UrlMatcher.matches(it, url)) {
                    return true;
                }
            }
        }
        if (this.match != null) {
            for (String it : this.match) {
                if (UrlMatcher.matches(it, url)) {
                    return true;
                }
                if (url.contains(it)) {
                    return true;
                }
            }
        }
        return false;
    }
}
