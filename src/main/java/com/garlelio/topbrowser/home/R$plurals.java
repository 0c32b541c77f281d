/*
 * Holds one compile-time int constant naming a plurals resource.
 */
package com.garlelio.topbrowser.home;

public final class R$plurals {
  public static final int mtrl_badge_content_description = 2131689473;

  private R$plurals() {}
}
