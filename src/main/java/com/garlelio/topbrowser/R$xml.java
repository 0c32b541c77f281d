/*
 * Holds int IDs for the app's XML resources, all sharing the type byte 0x14, with the entry index
 * in the low 16 bits in name order. A private constructor stops any instance from being created.
 */
package com.garlelio.topbrowser;

public final class R$xml {
    /**
     * file_path and file_paths are separate resources: their IDs differ by one because one name
     * sorts directly before the other.
     */
    public static final int file_path = 0x7f140000;
    public static final int file_paths = 0x7f140001;
    public static final int network_security_config = 0x7f140002;
    public static final int preference_adblock_general = 0x7f140003;
    public static final int standalone_badge = 0x7f140004;
    public static final int standalone_badge_gravity_bottom_end = 0x7f140005;
    public static final int standalone_badge_gravity_bottom_start = 0x7f140006;
    public static final int standalone_badge_gravity_top_start = 0x7f140007;
    public static final int standalone_badge_offset = 0x7f140008;

    private R$xml() {
    }
}
