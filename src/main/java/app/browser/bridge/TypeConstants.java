package app.browser.bridge;

/**
 * Plain int codes 0 to 2. Nothing shown here ties them to a field.
 */
public class TypeConstants {
    public static final int TYPE_FIRST = 0;
    public static final int TYPE_SECOND = 1;
    public static final int TYPE_THIRD = 2;
}
