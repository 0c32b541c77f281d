/*
 * Static download settings: a mutable concurrency count, a default id and a null default tag.
 */
package app.download.config;

public class DownloadConfig {

  public static int maxConcurrent = 1;

  public static final Long DEFAULT_ID = 1L;

  public static class Defaults{

    public static final String DEFAULT_TAG = null;


  }

}
