package app.util;

import java.io.File;
import java.io.IOException;

public final class FileCreator {

    /**
     * Creates the file empty, with its parent directories. Returns false when it already exists
     * or cannot be made.
     */
    public static boolean create(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
