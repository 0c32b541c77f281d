// Stands in for libadblockplus-android's AdblockSettings (not served): the allowlisted domains.
package org.adblockplus.libadblockplus.android.settings;

import java.util.ArrayList;
import java.util.List;

public class AdblockSettings {
    private List<String> allowlistedDomains = new ArrayList<>();

    public List<String> getAllowlistedDomains() { return allowlistedDomains; }

    public void setAllowlistedDomains(List<String> allowlistedDomains) { this.allowlistedDomains = allowlistedDomains; }
}
