/*
 * Maps xml resource names to fixed int identifiers. These are compile-time constants that callers
 * inline when they are compiled. The five standalone_badge entries are distinct ints, one per name
 * variant.
 */
package com.garlelio.topbrowser.home;

public final class R$xml {
  public static final int file_path = 2132017152;

  public static final int network_security_config = 2132017154;

  public static final int preference_adblock_general = 2132017155;

  public static final int standalone_badge = 2132017156;

  public static final int standalone_badge_gravity_bottom_end = 2132017157;

  public static final int standalone_badge_gravity_bottom_start = 2132017158;

  public static final int standalone_badge_gravity_top_start = 2132017159;

  public static final int standalone_badge_offset = 2132017160;

  private R$xml() {}
}
