/*
 * Lazily loads two string lists from StorageManager, titles and ad domains, into fixed lists held
 * by one shared instance. Each getter fills its list on first use under the class lock and returns
 * the live list itself.
 */
package app.errorpic;

import app.storage.bridge.StorageManager;

import java.util.ArrayList;
import java.util.List;

public class WhiteListManager {


    public volatile static WhiteListManager instance;
    public final List<String> titleWhiteList = new ArrayList<>();
    public final List<String> domainWhiteList = new ArrayList<>();

    public static WhiteListManager getInstance() {
        if (instance == null) {
            synchronized (WhiteListManager.class) {
                if (instance == null) {
                    instance = new WhiteListManager();

                }
            }
        }
        return instance;
    }

    public List<String> getTitleWhiteList() {

        if (titleWhiteList.isEmpty()) {
            synchronized (WhiteListManager.class) {
                // The list is checked again under the lock so that two first callers do not both
                // add entries.
                if (titleWhiteList.isEmpty()) {
                    List<String> whiteList = StorageManager.getSharedInstance().getList("title_white_list", "list", String.class);
                    // If storage returns nothing, the list stays empty and the next call tries
                    // storage again.
                    if (whiteList != null && whiteList.size() > 0) {
                        titleWhiteList.addAll(whiteList);
                    }
                }
            }
        }
        return titleWhiteList;


    }

    public List<String> getDomainWhiteList() {

        if (domainWhiteList.isEmpty()) {
            synchronized (WhiteListManager.class) {
                if (domainWhiteList.isEmpty()) {
                    List<String> whiteList = StorageManager.getSharedInstance().getList("ad_white_list", "domain", String.class);
                    if (whiteList != null && whiteList.size() > 0) {
                        domainWhiteList.addAll(whiteList);
                    }
                }
            }

        }
        // Callers get the backing list, so any change they make is seen by every later caller.
        return domainWhiteList;
    }
}
