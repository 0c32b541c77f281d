/*
 * Turns a raw response string into ResponseData of the given Type.
 */
package net.dralafen;

import java.lang.reflect.Type;

public interface Converter {
    <T> ResponseData<T> convert(String response, Type type);
}
