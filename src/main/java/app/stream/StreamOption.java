/*
 * A label shown to the user, paired with the value used when it is chosen.
 */
package app.stream;

public class StreamOption {

    public String label;
    public String value;

    public StreamOption(String label, String value) {
        this.label = label;
        this.value = value;
    }

}
