// Stands in for libadblockplus' SiteKeysConfiguration (not served): no site keys are verified here.
package org.adblockplus.libadblockplus.sitekey;

public class SiteKeysConfiguration {
}
