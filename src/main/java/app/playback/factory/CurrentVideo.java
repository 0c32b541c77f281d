/*
 * Holds one video info object in a static field that any code can replace.
 */
package app.playback.factory;

import com.garlelio.topbrowser.browser.av.SnifferVideoInfo;

public class CurrentVideo {

    public static SnifferVideoInfo videoInfo;

}
