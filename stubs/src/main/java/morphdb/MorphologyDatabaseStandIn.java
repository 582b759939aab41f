/*
 * STAND-IN: a small morphology database server for runs and tests on this machine, in place of the
 * real one, which cannot be had. It takes the uploads that DatabaseHandler.uploadMorphMLFile posts,
 * keeps them in a folder, lists them as a RootMorphologyList and serves each file zipped.
 */
package morphdb;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Start: {@code java morphdb.MorphologyDatabaseStandIn [port [folder]]}, default port 8088 and
 * folder {@code morphdb-data}. It listens on the loopback address only.
 * <ul>
 * <li>{@code POST /addform}: multipart/form-data with the fields clientprogram, username, password,
 * contributedby, contributiondate (MM-dd-yyyy) and the files uploadxml (MorphML) and uploadnl
 * (Neurolucida); answers {@code success}.</li>
 * <li>{@code GET /getmorphologylist}: one morphology_data for each upload held.</li>
 * <li>{@code GET /files/N/raw} and {@code /files/N/warped}: the files of upload N as a zip archive
 * of one entry.</li>
 * </ul>
 * A new folder starts out holding the seed upload shipped with this stand-in.
 */
public class MorphologyDatabaseStandIn {

    static final String NAMESPACE = "http://www.lorleren.org/namespace";

    private final File folder;

    private HttpServer server;

    public MorphologyDatabaseStandIn(File folder) throws IOException {
        this.folder = folder;
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("cannot create " + folder);
        }
        if (uploads().length == 0) {
            Map fields = new HashMap();
            fields.put("contributedby", "seed");
            fields.put("contributiondate", "01-15-2007");
            store(fields, resource("seed.asc"), "seed.asc", resource("seed.mml"), "seed.mml");
        }
    }

    /** Starts serving on the loopback address; port 0 takes a free port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/addform", this::upload);
        server.createContext("/getmorphologylist", this::list);
        server.createContext("/files/", this::file);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = MorphologyDatabaseStandIn.class.getResourceAsStream("seed/" + name)) {
            return in.readAllBytes();
        }
    }

    /** The upload folders, in the order they were made. */
    private File[] uploads() {
        File[] dirs = folder.listFiles(f -> f.isDirectory() && f.getName().matches("\\d+"));
        Arrays.sort(dirs, (a, b) -> Integer.parseInt(a.getName()) - Integer.parseInt(b.getName()));
        return dirs;
    }

    private synchronized int store(Map fields, byte[] raw, String raw_name, byte[] warped, String warped_name)
            throws IOException {
        File[] dirs = uploads();
        int id = dirs.length == 0 ? 1 : Integer.parseInt(dirs[dirs.length - 1].getName()) + 1;
        File dir = new File(folder, String.valueOf(id));
        dir.mkdirs();
        Properties properties = new Properties();
        properties.putAll(fields);
        properties.remove("password");
        properties.setProperty("raw", raw_name);
        properties.setProperty("warped", warped_name);
        Files.write(new File(dir, "raw").toPath(), raw);
        Files.write(new File(dir, "warped").toPath(), warped);
        try (OutputStream out = new FileOutputStream(new File(dir, "fields.properties"))) {
            properties.store(out, "upload " + id);
        }
        return id;
    }

    private void upload(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            reply(exchange, 405, "text/plain", "POST only\n".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) {
            reply(exchange, 400, "text/plain", "not multipart/form-data\n".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map fields = new HashMap();
        Map files = new HashMap();
        Map file_names = new HashMap();
        Multipart.parse(exchange.getRequestBody().readAllBytes(), type.substring(b + 9), fields, files, file_names);

        String error = null;
        if (!files.containsKey("uploadxml") || !files.containsKey("uploadnl")) {
            error = "missing file: uploadxml and uploadnl are needed";
        } else if (isEmpty(fields.get("username")) || isEmpty(fields.get("password"))) {
            error = "missing username or password";
        } else {
            try {
                new SimpleDateFormat("MM-dd-yyyy").parse((String) fields.get("contributiondate"));
            } catch (ParseException | NullPointerException e) {
                error = "contributiondate must be MM-dd-yyyy";
            }
        }
        if (error != null) {
            reply(exchange, 200, "text/plain", (error + "\n").getBytes(StandardCharsets.UTF_8));
            return;
        }
        store(fields, (byte[]) files.get("uploadnl"), (String) file_names.get("uploadnl"),
                (byte[]) files.get("uploadxml"), (String) file_names.get("uploadxml"));
        reply(exchange, 200, "text/plain", "success\n".getBytes(StandardCharsets.UTF_8));
    }

    private static boolean isEmpty(Object value) {
        return value == null || ((String) value).isEmpty();
    }

    private void list(HttpExchange exchange) throws IOException {
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        xml.append("<RootMorphologyList xmlns=\"").append(NAMESPACE).append("\">\n");
        for (File dir : uploads()) {
            Properties properties = fields(dir);
            String id = dir.getName();
            xml.append("  <morphology_data>\n");
            element(xml, "unique_id", id);
            element(xml, "contributed_by", properties.getProperty("contributedby", ""));
            element(xml, "contributed_date", isoDate(properties.getProperty("contributiondate")));
            element(xml, "raw_data_file", base + id + "/raw");
            element(xml, "warped_data_file", base + id + "/warped");
            element(xml, "data_acquisition_system", "Neurolucida");
            xml.append("  </morphology_data>\n");
        }
        xml.append("</RootMorphologyList>\n");
        reply(exchange, 200, "text/xml", xml.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The fields and file names kept with an upload. */
    private static Properties fields(File dir) throws IOException {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(new File(dir, "fields.properties"))) {
            properties.load(in);
        }
        return properties;
    }

    private static void element(StringBuilder xml, String name, String value) {
        String text = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        xml.append("    <").append(name).append('>').append(text).append("</").append(name).append(">\n");
    }

    /** MM-dd-yyyy, as uploaded, to the xsd:date form of the list. */
    private static String isoDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("MM-dd-yyyy").parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    private void file(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        // "", "files", N, raw|warped
        File dir = parts.length == 4 && parts[2].matches("\\d+") ? new File(folder, parts[2]) : null;
        if (dir == null || !dir.isDirectory() || !(parts[3].equals("raw") || parts[3].equals("warped"))) {
            reply(exchange, 404, "text/plain", "no such file\n".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Properties properties = fields(dir);
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(zipped)) {
            zip.putNextEntry(new ZipEntry(properties.getProperty(parts[3], parts[3])));
            zip.write(Files.readAllBytes(new File(dir, parts[3]).toPath()));
            zip.closeEntry();
        }
        reply(exchange, 200, "application/zip", zipped.toByteArray());
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        File folder = new File(args.length > 1 ? args[1] : "morphdb-data");
        int bound = new MorphologyDatabaseStandIn(folder).start(port);
        System.out.println("Morphology database stand-in on http://127.0.0.1:" + bound + "/ holding " + folder);
    }
}
