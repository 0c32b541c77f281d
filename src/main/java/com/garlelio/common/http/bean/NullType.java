/*
 * Empty type with no fields or methods, kept intact during code shrinking by the @Keep annotation.
 */
package com.garlelio.common.http.bean;

import androidx.annotation.Keep;

@Keep
public class NullType {
}
