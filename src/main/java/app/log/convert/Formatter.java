/*
 * Declares how a value of type T is turned into a string.
 */
package app.log.convert;

public interface Formatter<T> {

  String format(T data);
}
