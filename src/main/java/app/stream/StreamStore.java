/*
 * Keeps the saved streams in memory and mirrors them to streams.json in the app's files directory,
 * as a JSON array of objects with type, title, link, date and color. One shared instance,
 * INSTANCE, is used. loadStreams must run first, because it sets the file that saveStreams writes.
 * Each save rewrites the whole file from the list.
 */
package app.stream;

import android.content.Context;

import app.util.FileCreator;
import app.util.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StreamStore {

    public List<StreamItem> streams = new ArrayList<>();

    public File file;

    public void loadStreams(Context ctx) {

        File path = ctx.getFilesDir();
        // This also sets the target file for every later save.
        file = new File(path, "streams.json");
        // A missing file is created, and the method returns with streams unchanged.
        if (!file.exists()) {
            FileCreator.create(file);
            return;
        }

        try {
            byte[] bytes;
            if (file != null && file.exists()) {
                try {
                    bytes = FileUtils.readBytes(new FileInputStream(file));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    bytes = null;
                }
            } else {
                bytes = null;
            }
            // A null string makes JSONArray throw, which is caught below
            String json = bytes != null ? new String(bytes) : null;
            JSONArray arr = new JSONArray(json);
            // The list is cleared only after the text parses as an array, so an unreadable file
            // keeps the old list. A bad element later in the loop throws after the clear, though,
            // which leaves only the items read before it.
            streams.clear();
            for (int i=0; i<arr.length(); i++){
                JSONObject o = arr.getJSONObject(i);

                String type = o.getString("type");
                String title = o.getString("title");
                String link = o.getString("link");
                // getLong accepts a number or a string it can parse as one.
                long date = o.getLong("date");
                String color = o.getString("color");

                StreamItem item = new StreamItem(type, title, link, date, color);
                streams.add(item);
            }
        } catch (JSONException | NullPointerException e) {
            // Errors are only printed, and the caller gets no signal.
            e.printStackTrace();
        }
    }



    /**
     * Serializes the whole list in its current order and rewrites the file. On a JSONException the
     * error is printed and nothing is written.
     */
    public final void saveStreams(){
        try {
            JSONArray arr = new JSONArray();

            for (StreamItem s : streams) {
                JSONObject obj = new JSONObject();
                obj.put("type", s.type);
                obj.put("title",s.title);
                obj.put("link",s.link);
                obj.put("date",s.date);
                obj.put("color",s.color);

                arr.put(obj);
            }

            String json = arr.toString();

            FileUtils.writeString(file, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A pos outside the list makes set throw. That is caught, nothing is saved, and false is
     * returned.
     */
    public boolean updateStream(int pos, StreamItem stream) {
        try {
            streams.set(pos, stream);
            saveStreams();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * The shared instance that StreamAdapter.moveItem reorders and saves.
     */
    public static final StreamStore INSTANCE = new StreamStore();

}
