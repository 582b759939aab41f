/*
 * STAND-IN helper: reads a multipart/form-data body for the morphology database stand-in.
 */
package morphdb;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Multipart {

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    /**
     * Puts each text part into fields, and each file part into files (its bytes) and file_names.
     */
    static void parse(byte[] body, String boundary, Map fields, Map files, Map file_names) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int part = start + delimiter.length;
            // "--" after the delimiter closes the body
            if (part + 1 < body.length && body[part] == '-' && body[part + 1] == '-') {
                return;
            }
            part += 2; // CRLF
            int next = indexOf(body, delimiter, part);
            if (next < 0) {
                return;
            }
            int header_end = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), part);
            if (header_end < 0 || header_end > next) {
                return;
            }
            String headers = new String(body, part, header_end - part, StandardCharsets.UTF_8);
            int content = header_end + 4;
            int content_end = next - 2; // CRLF before the delimiter
            byte[] data = new byte[Math.max(0, content_end - content)];
            System.arraycopy(body, content, data, 0, data.length);

            Matcher name = NAME.matcher(headers);
            if (name.find()) {
                Matcher file_name = FILENAME.matcher(headers);
                if (file_name.find()) {
                    files.put(name.group(1), data);
                    file_names.put(name.group(1), file_name.group(1));
                } else {
                    fields.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
