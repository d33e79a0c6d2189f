/*
 * Closes a possibly null Closeable, printing and swallowing an IOException instead of throwing it.
 */
package com.aq.sdk.base.utils.file;

import java.io.Closeable;
import java.io.IOException;

public class CloseUtils {

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
