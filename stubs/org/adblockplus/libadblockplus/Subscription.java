// Stands in for libadblockplus' Subscription (native engine, not served): a filter list the engine keeps; updating is instant (nothing is downloaded).
package org.adblockplus.libadblockplus;

public class Subscription {
    private final FilterEngine engine;
    private final String url;
    private boolean disabled;

    Subscription(FilterEngine engine, String url, boolean disabled) {
        this.engine = engine;
        this.url = url;
        this.disabled = disabled;
    }

    public String getUrl() { return url; }

    public String getTitle() { return url; }

    public boolean isDisabled() { return disabled; }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
        engine.save();
    }

    public boolean isListed() { return engine.getListedSubscriptions().contains(this); }

    public boolean isUpdating() { return false; }

    public void updateFilters() { }

    public void removeFromList() { engine.removeSubscription(this); }

    @Override
    public boolean equals(Object o) { return o instanceof Subscription && ((Subscription) o).url.equals(url); }

    @Override
    public int hashCode() { return url.hashCode(); }
}
