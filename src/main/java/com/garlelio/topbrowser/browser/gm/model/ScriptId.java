/*
 * Identifies a script by name and namespace, either of which may be null. Equality compares both
 * fields and requires the same runtime class, so a ScriptCriteria never equals a plain ScriptId
 * with the same fields.
 */
package com.garlelio.topbrowser.browser.gm.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.Objects;

@Keep
public class ScriptId implements Serializable {
  private final String name;
  private final String namespace;

  public ScriptId(String name, String namespace) {
    this.name = name;
    this.namespace = namespace;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    ScriptId scriptId = (ScriptId) o;
    return Objects.equals(getName(), scriptId.getName()) && Objects.equals(getNamespace(), scriptId.getNamespace());
  }

  public String getName() {
    return name;
  }

  public String getNamespace() {
    return namespace;
  }

  @Override
  public int hashCode() {
    // The hash starts from 31 rather than 0. For example, with both fields null the result is 31,
    // then 31 * 31 = 961.
    int result = 31 + (name != null ? name.hashCode() : 0);
    result = 31 * result + (namespace != null ? namespace.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ScriptId{" +
        "name='" + name + '\'' +
        ", namespace='" + namespace + '\'' +
        '}';
  }
}
