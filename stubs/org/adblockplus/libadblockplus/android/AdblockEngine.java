// Stands in for libadblockplus-android's AdblockEngine (native, not served): the enabled switch, the filter engine and domain allowlisting.
package org.adblockplus.libadblockplus.android;

import org.adblockplus.libadblockplus.FilterEngine;
import org.adblockplus.libadblockplus.Subscription;

import java.util.List;
import java.util.Set;

public class AdblockEngine {
    private final FilterEngine filterEngine;
    private boolean enabled = true;

    public AdblockEngine(FilterEngine filterEngine) { this.filterEngine = filterEngine; }

    public FilterEngine getFilterEngine() { return filterEngine; }

    public List<Subscription> getListedSubscriptions() { return filterEngine.getListedSubscriptions(); }

    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public void addDomainAllowlistingFilter(String domain) {
        Set<String> domains = filterEngine.getAllowlistedDomains();
        domains.add(domain);
        filterEngine.setAllowlistedDomains(domains);
    }

    public void removeDomainAllowlistingFilter(String domain) {
        Set<String> domains = filterEngine.getAllowlistedDomains();
        domains.remove(domain);
        filterEngine.setAllowlistedDomains(domains);
    }
}
