// Stands in for libadblockplus' FilterEngine (native, not served): keeps the listed subscriptions and the allowlisted domains in SharedPreferences.
package org.adblockplus.libadblockplus;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class FilterEngine {
    private final SharedPreferences prefs;
    private final List<Subscription> listed = new ArrayList<>();

    public FilterEngine(SharedPreferences prefs) {
        this.prefs = prefs;
        for (String s : prefs.getString("subscriptions", "").split("\n")) {
            if (!s.isEmpty()) listed.add(new Subscription(this, s.substring(1), s.charAt(0) == '0'));
        }
    }

    public List<Subscription> getListedSubscriptions() { return listed; }

    public Subscription getSubscription(String url) {
        int i = listed.indexOf(new Subscription(this, url, false));
        return i < 0 ? new Subscription(this, url, false) : listed.get(i);
    }

    public void addSubscription(Subscription subscription) {
        if (!listed.contains(subscription)) listed.add(subscription);
        save();
    }

    public void removeSubscription(Subscription subscription) {
        listed.remove(subscription);
        save();
    }

    public Set<String> getAllowlistedDomains() {
        return new LinkedHashSet<>(prefs.getStringSet("allowlisted", new LinkedHashSet<String>()));
    }

    public void setAllowlistedDomains(Set<String> domains) {
        prefs.edit().putStringSet("allowlisted", domains).apply();
    }

    void save() {
        StringBuilder sb = new StringBuilder();
        for (Subscription s : listed) sb.append(s.isDisabled() ? '0' : '1').append(s.getUrl()).append('\n');
        prefs.edit().putString("subscriptions", sb.toString()).apply();
    }
}
