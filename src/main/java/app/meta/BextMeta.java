/*
 * A plain holder for an id, a name, a synopsis, a list of match strings and a source. Every field
 * is public and also has a getter and a setter. toString wraps the string fields in quotes, so a
 * null prints as 'null'.
 */
package app.meta;

import java.util.List;

public class BextMeta {

    public String id;
    public String name;
    public String synopsis;
    /**
     * The list is stored by reference, so later changes to the caller's list show here.
     */
    public List<String> matches;
    public String source;

    public String getId() {
        return id;
    }

    public List<String> getMatches() {
        return matches;
    }

    public String getName() {
        return name;
    }

    public String getSource() {
        return source;
    }

    public String getSynopsis() {
        return synopsis;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setMatches(List<String> matches) {
        this.matches = matches;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    @Override
    public String toString() {
        return "BextMeta{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", synopsis='" + synopsis + '\'' +
                ", matches=" + matches +
                ", source='" + source + '\'' +
                '}';
    }
}
