/*
 * Reads an input stream fully into a byte array in 100-byte chunks, then closes it.
 */
package net.jalmenix.lib.util2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import net.jalmenix.lib.log.LogUtils;

public class StreamUtil {

    static byte[] readBytes(InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer=new byte[100];
        int size;
        try {
            // Stops when read returns 0 or -1; an IOException is logged and the bytes read so far
            // are returned.
            while ((size = inputStream.read(buffer, 0, 100)) > 0) {
                byteArrayOutputStream.write(buffer, 0, size);
            }
        } catch (IOException e) {
            LogUtils.logException(e);
        }
        finally {
            try {
                inputStream.close();
                byteArrayOutputStream.close();
            } catch (IOException e) {
                LogUtils.logException(e);
            }
        }
        // Closing a ByteArrayOutputStream has no effect, so toByteArray still works after the
        // finally block.
        return byteArrayOutputStream.toByteArray();
    }
}
