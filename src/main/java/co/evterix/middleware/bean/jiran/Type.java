package co.evterix.middleware.bean.jiran;

/**
 * A named value from the server's dictionary, used for a course's difficulty and its type.
 */
public class Type {
    public int id;
    public String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
