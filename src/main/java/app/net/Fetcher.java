/*
 * Turns a Request into raw response bytes, possibly null, or throws IOException.
 */
package app.net;

import java.io.IOException;

public interface Fetcher {

    byte[] fetch(Request request) throws IOException;
}
