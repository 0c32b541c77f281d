/*
 * Labels a thread by its name; a null thread throws NullPointerException.
 */
package app.log.format;

import app.log.convert.Formatter;

public class ThreadFormatter implements Formatter<Thread> {

  @Override
  public String format(Thread data) {
    return "Thread - " + data.getName();
  }
}
