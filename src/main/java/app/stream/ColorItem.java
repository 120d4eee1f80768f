/*
 * One swatch's color string, parsed by ColorAdapter with Color.parseColor.
 */
package app.stream;

public class ColorItem {
    public String color;

    public ColorItem(String color) {
        this.color = color;
    }
}
