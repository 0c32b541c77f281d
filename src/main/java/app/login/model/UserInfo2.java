/*
 * Holds the profile that a login produces: id, display name, gender and avatar URL. Each is a
 * public string with no checks.
 */
package app.login.model;

/**
 * 用于登录模块的用户信息
 */
public class UserInfo2 {
    public String id;
    public String name;
    public String gender;
    public String avatarUrl;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    /**
     * Gender has a setter but no getter, so read the field directly.
     */
    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // A field that was never set prints as the text null, for example id='abc', name='null'.
        StringBuilder sb = new StringBuilder("UserInfoEntity{");
        sb.append("id='").append(id).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append(", gender='").append(gender).append('\'');
        sb.append(", avatarUrl='").append(avatarUrl).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
