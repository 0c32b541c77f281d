/*
 * Pairs a name with a value. Both fields are public, so they can change after construction.
 */
package app.ui.keyvalue;

public class KeyValuePair {

    public KeyValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String name;
    public String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

}
