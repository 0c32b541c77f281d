/*
 * A serializable record of a subscription entry's name, cover, num, updated time and type, all
 * kept as strings. Only some fields have accessors. cover has a getter only, and num and type have
 * none, so those are reached through the public fields.
 */
package app.subscribe;

import java.io.Serializable;

public class SubscribeInfo implements Serializable {
    public String name;
    public String cover;
    public String num;
    public String updatedTime;
    public String type;

    public String getCover() {
        return cover;
    }

    public String getName() {
        return name;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    @Override
    public String toString() {
        return "SubscribeInfo{" +
                "name='" + name + '\'' +
                ", cover='" + cover + '\'' +
                ", num='" + num + '\'' +
                ", updatedTime='" + updatedTime + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
