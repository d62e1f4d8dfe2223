/*
 * Holds an id, a name and a description exposed through getters; nothing here assigns them.
 */
package e.e.holders;

public class ItemInfo {


    private int id;

    private String name;


    private String description;

    public String getDescription() {
        return description;
    }


    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }


}
