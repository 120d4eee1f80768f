/*
 * Holds two I/O helpers that report failure by return value after printing the stack trace.
 * writeString creates the file and any missing parent directories, then replaces its contents with
 * the text. readBytes reads a stream to its end into a byte array.
 */
package app.util;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils {

    public static boolean writeString(File file, String content) {
        if (file == null || content == null) {
            return false;
        }
        boolean fileExists = false;
        // An existing path only passes if it is a regular file, so a directory makes the write
        // fail.
        if (file.exists()) {
            fileExists = file.isFile();
        } else {
            File parent = file.getParentFile();
            boolean dirExists = false;
            // A path with no parent, such as a bare relative name, is only written if it already
            // exists.
            if (parent != null) {
                dirExists = parent.exists() ? parent.isDirectory() : parent.mkdirs();
            }
            if (dirExists) {
                try {
                    fileExists = file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (!fileExists) {
            return false;
        }
        BufferedWriter bufferedWriter = null;
        try {
            // Append is false, so old contents are replaced; characters are encoded with the
            // platform default charset.
            bufferedWriter = new BufferedWriter(new FileWriter(file, false));
            bufferedWriter.write(content);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static byte[] readBytes(final InputStream is) {
        if (is == null) {
            return null;
        }
        ByteArrayOutputStream os = null;
        try {
            os = new ByteArrayOutputStream();
            // Reads in chunks of up to 512 KiB until read returns -1.
            byte[] b = new byte[1024 * 512];
            int readBytes;
            while ((readBytes = is.read(b, 0, b.length)) != -1) {
                os.write(b, 0, readBytes);
            }
            return os.toByteArray();
        } catch (final IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // The input stream is closed in every case, including after a read error, so
                // callers must not use it afterwards.
                is.close();
            } catch (final IOException e) {
                e.printStackTrace();
            }
            try {
                if (os != null) {
                    os.close();
                }
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
    }
}
