package app.helpers;

/**
 * One choice of the route schedule's direction spinner: value is the direction passed to the
 * schedule, label the text shown.
 */
public class InOutOption {
    public int value;
    public String label;

    public InOutOption(int value, String label) {
        this.value = value;
        this.label = label;
    }

    /**
     * The spinner's ArrayAdapter shows this text.
     */
    @Override
    public String toString() {
        return label;
    }
}
