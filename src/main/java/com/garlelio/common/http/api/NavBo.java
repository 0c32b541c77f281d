/*
 * Navigation entry sent to and returned by Api.editNav. It holds an id, title, url, icon url,
 * colour string, position and creation time as private fields, each with a plain getter and
 * setter. The accessor names keep the snake_case of the fields, as in getIcon_url and
 * getCreated_time. A new instance reads 0 for id, position and created_time and null for every
 * string until a setter runs. @Keep stops shrinking from removing or renaming these members.
 */
package com.garlelio.common.http.api;

import androidx.annotation.Keep;

@Keep
public class NavBo {
    private long id;
    private String title;
    private String url;
    private String icon_url;
    private String color;
    private int position;
    private long created_time;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getColor() {
        return color;
    }

    public int getPosition() {
        return position;
    }

    public long getCreated_time() {
        return created_time;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCreated_time(long created_time) {
        this.created_time = created_time;
    }
}
