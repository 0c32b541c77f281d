/*
 * Plain data holder for six user attributes, each with a getter and setter that copy values
 * without any checks or conversion; @Keep preserves the class during code shrinking, so its
 * snake_case field names stay as written for any mapping by name.
 */
package com.garlelio.common.http.bean;

import androidx.annotation.Keep;

@Keep
public class UserInfo {
    /**
     * The String fields stay null until their setters are called, and no setter rejects null or
     * empty values.
     */
    private String user_id;
    private String nickname;
    /**
     * An int, so it reads 0 when never set instead of null.
     */
    private int vip;
    private String avatar_frame_id;
    private String avatar_frame_url;
    private String avatar_url;

    public String getAvatar_frame_id() {
        return avatar_frame_id;
    }

    public String getAvatar_frame_url() {
        return avatar_frame_url;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUser_id() {
        return user_id;
    }

    public int getVip() {
        return vip;
    }

    public void setAvatar_frame_id(String avatar_frame_id) {
        this.avatar_frame_id = avatar_frame_id;
    }

    public void setAvatar_frame_url(String avatar_frame_url) {
        this.avatar_frame_url = avatar_frame_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }
}
