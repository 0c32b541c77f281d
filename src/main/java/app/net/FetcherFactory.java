/*
 * Maps a scheme code to a fetcher: "https" gives HttpsFetcher, and every other non-null code gives
 * HttpFetcher; a null code throws NullPointerException in the switch.
 */
package app.net;

public class FetcherFactory {
    public Fetcher createFetcher(String sdkCode) {
        switch (sdkCode) {
            case "https": {
                return new HttpsFetcher();
            }
            case "http":
            default: {
                return new HttpFetcher();
            }
        }
    }
}
