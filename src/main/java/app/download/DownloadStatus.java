/*
 * Integer status codes 0, 1 and 2 held as public static constants.
 */
package app.download;

public class DownloadStatus {

  public final static int STATUS_WAITING  = 0;

  public final static int STATUS_RUNNING  = 1;

  public final static int STATUS_INTERRUPTED  = 2;
}
