/*
 * Holds one user script: the matching rules kept by ScriptCriteria plus its text, description,
 * author, run time and on/off flag. The constructor passes name, namespace and the exclude,
 * include and match arrays to the parent and stores description, author, runAt, content and enable
 * itself. runAt is fixed once built, while description, author and content can be changed through
 * setters.
 */
package com.garlelio.topbrowser.browser.gm.model;

import androidx.annotation.Keep;

@Keep
public class Script extends ScriptCriteria {
    private String description;
    private String author;
    private final String runAt;
    private String content;
    /**
     * Set only in the constructor here and read through isEnable.
     */
    private boolean enable;

    public Script(String name, String namespace, String[] exclude, String[] include, String[] match,
                  String description, String author, String downloadUrl, String updateUrl,
                  String installUrl, String icon, String runAt, boolean unwrap, String version,
                  String[] requires, String[] resources, String content, boolean enable) {
        super(name, namespace, exclude, include, match);
        this.description = description;
        this.author = author;
        this.runAt = runAt;
        this.content = content;
        this.enable = enable;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getRunAt() {
        return runAt;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isEnable() {
        return enable;
    }
}
