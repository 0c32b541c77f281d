/*
 * Keeps one in-memory UserInfo mirrored to CacheStore under "user_info". The constructor loads the
 * cached copy on a background thread, and fetchUserInfo answers from memory or from the cache.
 * Each update method edits the object in place and then saves it on another background thread.
 */
package app.errorpic;

import c.h.cache.CacheStore;

import com.garlelio.common.http.bean.UserInfo;

public class UserInfoManager {

    public volatile UserInfo userInfo;

    public volatile static UserInfoManager instance;

    public static UserInfoManager getInstance() {
        if (instance == null) {
            synchronized (UserInfoManager.class) {

                if (instance == null) {
                    instance = new UserInfoManager();
                }
            }
        }
        return instance;

    }

    public UserInfoManager() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                UserInfo cached = (UserInfo) CacheStore.INSTANCE.get("user_info");
                // Locking on this and assigning only while the field is still null lets an earlier
                // setUserInfo, which holds the same lock, keep its value.
                synchronized (UserInfoManager.this) {
                    if (userInfo == null) {
                        userInfo = cached;
                    }
                }
            }
        }).start();

    }

    public void fetchUserInfo(final UserInfoCallback callback) {
        if (userInfo != null) {
            // With a value in memory, the callback runs at once on the caller's thread. Otherwise
            // it runs on a new thread and may receive null when nothing is cached.
            callback.onResult(userInfo);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    userInfo = (UserInfo) CacheStore.INSTANCE.get("user_info");
                    callback.onResult(userInfo);
                }
            }).start();
        }
    }

    public void updateAvatarUrl(String avatarUrl) {
        // Does nothing while no user is loaded; the other update methods behave the same way.
        if (userInfo != null) {
            userInfo.setAvatar_url(avatarUrl);
            saveUserInfo();
        }

    }

    public final void saveUserInfo() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The field is read when the thread runs, so it saves whatever object is current
                // then, not the one present at call time.
                if (userInfo != null) {
                    CacheStore.INSTANCE.put("user_info", userInfo);
                }
            }
        }).start();

    }

    public void updateVip(int i) {
        if (userInfo != null) {
            userInfo.setVip(i);
            saveUserInfo();
        }

    }

    public synchronized void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        saveUserInfo();
    }

    public void updateNickname(String nickname) {
        if (userInfo != null) {
            userInfo.setNickname(nickname);
            saveUserInfo();
        }
    }

    public void updateAvatarFrame(String avatarFrameId, String avatarFrameUrl) {
        if (userInfo != null) {
            userInfo.setAvatar_frame_id(avatarFrameId);
            userInfo.setAvatar_frame_url(avatarFrameUrl);
            saveUserInfo();
        }
    }


    public interface UserInfoCallback {
        void onResult(UserInfo userInfo);
    }
}
