package uk.ac.ed.morphml_handler.http;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Writes a multipart/form-data request body (RFC 2388): text fields and files, each part opened
 * by the boundary, and the whole closed by the boundary followed by two dashes.
 */
public class MultiPartFormOutputStream {

    private static final String NEWLINE = "\r\n";

    private static final String PREFIX = "--";

    private DataOutputStream out;

    private String boundary;

    public MultiPartFormOutputStream(OutputStream os, String boundary) {
        this.out = new DataOutputStream(os);
        this.boundary = boundary;
    }

    /**
     * A boundary that is unlikely to occur in any part's content.
     */
    public static String createBoundary() {
        return "--------------------" + Long.toString(System.currentTimeMillis(), 16)
            + Long.toString(Double.doubleToLongBits(Math.random()), 16);
    }

    /**
     * A connection ready for a POST body: input and output on, no caches.
     */
    public static URLConnection createConnection(URL url) throws IOException {
        URLConnection urlConn = url.openConnection();
        urlConn.setDoInput(true);
        urlConn.setDoOutput(true);
        urlConn.setUseCaches(false);
        urlConn.setDefaultUseCaches(false);
        return urlConn;
    }

    public static String getContentType(String boundary) {
        return "multipart/form-data; boundary=" + boundary;
    }

    public void writeField(String name, String value) throws IOException {
        out.writeBytes(PREFIX + boundary + NEWLINE);
        out.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"" + NEWLINE);
        out.writeBytes(NEWLINE);
        out.write((value == null ? "" : value).getBytes("UTF-8"));
        out.writeBytes(NEWLINE);
        out.flush();
    }

    public void writeFile(String name, String mimeType, File file) throws IOException {
        out.writeBytes(PREFIX + boundary + NEWLINE);
        out.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"; filename=\""
            + file.getName() + "\"" + NEWLINE);
        if (mimeType != null) {
            out.writeBytes("Content-Type: " + mimeType + NEWLINE);
        }
        out.writeBytes(NEWLINE);
        InputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[4096];
            int r;
            while ((r = in.read(data)) != -1) {
                out.write(data, 0, r);
            }
        } finally {
            in.close();
        }
        out.writeBytes(NEWLINE);
        out.flush();
    }

    /**
     * Writes the closing boundary and closes the stream.
     */
    public void close() throws IOException {
        out.writeBytes(PREFIX + boundary + PREFIX + NEWLINE);
        out.flush();
        out.close();
    }
}
