/*
 * Maps three raw resource names to fixed, distinct compile-time int identifiers.
 */
package com.garlelio.topbrowser.home;

public final class R$raw {
  public static final int silent_sound = 2131755008;

  public static final int subscriptions = 2131755009;

  public static final int zxl_beep = 2131755010;

  private R$raw() {}
}
