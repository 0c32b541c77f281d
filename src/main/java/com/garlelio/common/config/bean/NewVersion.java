/*
 * Holds the details of a newer release: a version number, a forced-update value, a download link
 * and the update text. The two numbers are stored as doubles, but the getters return them as ints
 * and the setters take ints. @Keep keeps the class and its members through code shrinking.
 */
package com.garlelio.common.config.bean;

import androidx.annotation.Keep;

@Keep
public class NewVersion {
    private double version_code;
    private double forced_update;
    private String download_url;
    private String update_content;

    public String getDownload_url() {
        return download_url;
    }

    /**
     * The cast truncates toward zero, so a stored 1.9 reads as 1; callers get an int, not a
     * boolean.
     */
    public int getForced_update() {
        return (int) forced_update;
    }

    public String getUpdate_content() {
        return update_content;
    }

    /**
     * Truncates the same way, so 120.0 is returned as 120 and 120.7 as 120.
     */
    public int getVersion_code() {
        return (int) version_code;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setForced_update(int forced_update) {
        this.forced_update = forced_update;
    }

    public void setUpdate_content(String update_content) {
        this.update_content = update_content;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    @Override
    public String toString() {
        return "NewVersion{" +
                "version_code=" + version_code +
                ", forced_update=" + forced_update +
                ", download_url='" + download_url + '\'' +
                ", update_content='" + update_content + '\'' +
                '}';
    }
}
