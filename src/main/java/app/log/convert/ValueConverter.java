/*
 * Declares two-way conversion between objects and text, parsing into a requested class.
 */
package app.log.convert;

public interface ValueConverter {

  String toText(Object obj);

  <T> T parse(String text, Class<T> classType);
}
