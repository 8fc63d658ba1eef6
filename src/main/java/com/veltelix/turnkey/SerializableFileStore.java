/*
 * Saves one Serializable object per file name in the app's private files directory using Java
 * serialization. read deserializes the whole file and casts it to T; write serializes into a
 * sibling file ending in ".new" and then renames it over the target. No stream stays open between
 * calls.
 */
package com.veltelix.turnkey;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

final class SerializableFileStore<T> {
    private final Context context;
    private final String fileName;

    public SerializableFileStore(
            final Context context,
            final String fileName) {

        this.context = context;
        this.fileName = fileName;
    }

    @SuppressWarnings("unchecked")
    final T read() throws IOException {
        ObjectInputStream input = null;
        FileInputStream fileInput = null;
        try {
            final File appData = new File(context.getFilesDir(), fileName);

            fileInput = new FileInputStream(appData);
            input = new ObjectInputStream(fileInput);
            // The cast is unchecked, so a stored object of another type only fails later, where
            // the caller uses it as T.
            return (T) input.readObject();
        } catch (ClassNotFoundException | FileNotFoundException cnfe) {
            cnfe.printStackTrace();
            Crashlytics.logException(cnfe);
        } finally {
            // Closing the object stream also closes the file stream beneath it, so the file stream
            // is closed directly only when wrapping it failed.
            if (input != null) {
                input.close();
            } else if (fileInput != null) {
                fileInput.close();
            }
        }

        return null;
    }

    /**
     * Writes a new file that replaces the stored one once it is whole, so a failed write keeps the
     * previous contents. Any exception while opening or writing is logged; it, like a failure in
     * close or in the replace, reaches the caller.
     */
    public final void write(final Serializable data) throws IOException {
        ObjectOutputStream output = null;
        FileOutputStream fileOutput = null;
        final File appData = new File(context.getFilesDir(), fileName);
        final File written = new File(context.getFilesDir(), fileName + ".new");
        try {
            // Opening without append truncates any ".new" file left over from an earlier failed
            // write.
            fileOutput = new FileOutputStream(written, false);
            output = new ObjectOutputStream(fileOutput);
            output.writeObject(data);
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
            throw e;
        } finally {
            if (output != null) {
                output.close();
            } else if (fileOutput != null) {
                fileOutput.close();
            }
        }
        // renameTo reports failure through its return value, not an exception, so it is turned
        // into an IOException here.
        if (!written.renameTo(appData)) {
            throw new IOException("Could not replace " + appData);
        }
    }

}
