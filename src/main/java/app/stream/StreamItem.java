/*
 * One saved stream; StreamStore reads and writes each field under the JSON key of the same name.
 */
package app.stream;

public class StreamItem {

    public String type;
    public String title;
    public String link;
    /**
     * Milliseconds, passed by StreamAdapter to Calendar.setTimeInMillis.
     */
    public long date;
    public String color;

    public StreamItem() {

    }

    public StreamItem(String type, String title, String link, long date, String color) {
        this.type = type;
        this.title = title;
        this.link = link;
        this.date = date;
        this.color = color;
    }
}
