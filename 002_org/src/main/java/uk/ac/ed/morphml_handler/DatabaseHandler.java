/*
 * Talks to the remote morphology database over HTTP: it opens zipped downloads, uploads a MorphML
 * file with its raw data file as a multipart form, and loads the default morphology list. Upload
 * checks and outcomes go into an UploadResult, which keeps client-side errors apart from the lines
 * the server sends back. Both server addresses come from system properties, falling back to
 * built-in defaults.
 */
package uk.ac.ed.morphml_handler;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Vector;
import java.util.zip.ZipInputStream;

import uk.ac.ed.morphml_handler.http.MultiPartFormOutputStream;

/**
 *
 *   Handler for communication with the morphology database
 * 
 */
    public class DatabaseHandler {

    /**
     * Inner, non-static class, so each instance belongs to a DatabaseHandler; uploadMorphMLFile
     * fills it with error messages and reply lines.
     */
    public class UploadResult {


        private Vector error_messages = new Vector();
        private Vector response_messages = new Vector();

        public void addErrorMessage(String s) {
            error_messages.add(s);
        }

        public java.util.Vector getErrorMessages() {
            return error_messages;
        }

        public void addResponseMessage(String mes) {
            response_messages.add(mes);
        }

        public java.util.Vector getResponseMessages() {
            return response_messages;
        }

        public boolean isClientSideValid() {
            if (error_messages.size()==0)
                return true;
            else
                return false;
        }

        public boolean isSucceed() {
            // check whether the sumbission process finished successfully or not
            boolean success = false;
            // server-side ok
            boolean serverSideOk = false;


            // Succeeds only if the server sent exactly one line equal to "success" after trimming
            // and no error was recorded; e.g. ["success "] gives true, while ["success", "ok"] or
            // no lines at all give false.
            if( response_messages.size()==1
                && ((String)response_messages.get(0)).trim().equals("success"))
                    serverSideOk = true;
            // client-side ok??
            success = serverSideOk && isClientSideValid();

            return success;
        }
    }



    public static InputStream openZippedInputStream(URL url) throws IOException {

        URLConnection connection = url.openConnection();

        InputStream in = connection.getInputStream();

        // The returned stream is positioned at the first archive entry, so reads give only that
        // entry's bytes; for an empty archive getNextEntry returns null and reads end at once. The
        // caller must close it.
        ZipInputStream zipin = new ZipInputStream(in);

        // position the stream at the first entry of the archive
        zipin.getNextEntry();

        return zipin;

    }

    public UploadResult uploadMorphologyDataFile(MorphologyData md) {
        UploadResult upload_result = null;

        return upload_result;
    }

    public UploadResult uploadMorphMLFile(MorphologyData md, String username, String password) {


        // Every input check runs before anything is sent and records each problem instead of
        // stopping at the first, so all of them can be reported together.
        UploadResult upload_result = new UploadResult();


        try {

            URL url = new URL(DATABASE_POST_URL);
            URI morphml_file_uri = null;
            URI nl_file_uri = null;
            // the date format expected by the server:
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");

            // check the username and password
            if (username==null || username.equals(""))
                    upload_result.addErrorMessage("No username provided.");
            if (password==null || password.equals(""))
                    upload_result.addErrorMessage("No password provided.");
            if (md.getContributedBy()==null || md.getContributedBy().equals(""))
                    upload_result.addErrorMessage("No Contributor Name provided.");
            if (md.getContributedDate()==null)
                    upload_result.addErrorMessage("No Contribution Date provided.");

            // get the URI

            try {
                // A path that is not valid URI syntax, such as one with unescaped spaces, is
                // recorded as an error instead of being thrown.
                morphml_file_uri = new URI(md.getWarpedDataFile());
            } catch(Exception ne) {
                    upload_result.addErrorMessage("Wrong File Path of the Morphml File");
            }
            try {
                nl_file_uri = new URI(md.getRawDataFile());
            } catch(Exception ne) {
                    upload_result.addErrorMessage("Wrong File Path of the neurolucida File");
            }

            try {
                // Nothing is sent if any check failed; the result then carries only the error
                // messages.
                if (upload_result.isClientSideValid()) {
                    
                    String boundary = MultiPartFormOutputStream.createBoundary();
                    URLConnection urlConn = MultiPartFormOutputStream.createConnection(url);
                    urlConn.setRequestProperty("Accept","*/*");
                    urlConn.setRequestProperty("Content-Type",MultiPartFormOutputStream.getContentType(boundary));
                    // set some other request headers...
                    urlConn.setRequestProperty("Connection", "Keep-Alive");
                    urlConn.setRequestProperty("Cache-Control", "no-cache");
                    
                    MultiPartFormOutputStream out = new MultiPartFormOutputStream(urlConn.getOutputStream(),boundary);

                    try {
                        out.writeField("clientprogram", "yes");
                        out.writeField("username", username);
                        out.writeField("password", password);
                        out.writeField("contributedby", md.getContributedBy());
                        out.writeField("contributiondate", sdf.format( md.getContributedDate().getTime() ) );
                        out.writeFile("uploadxml", "text/plain", new File(morphml_file_uri.getPath()));
                        out.writeFile("uploadnl", "text/plain", new File(nl_file_uri.getPath()));
                    } finally {
                        // Closing the form stream finishes the request body, which must happen
                        // before getInputStream below asks for the server's reply.
                        out.close();
                    }
                    
                    BufferedReader in = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
                    try {
                        String line = "";
                        while ((line = in.readLine()) != null) {
                            upload_result.addResponseMessage(line);
                        }
                    } finally {
                        in.close();
                    }

                }


            } catch(Exception ex) {
                // Network or file failures become error messages, so isClientSideValid turns false
                // even though the inputs passed.
                upload_result.addErrorMessage("Error while data submission: " + ex);
            }

        } catch(Exception ex) {
           // Failures outside the inner block land here, such as a malformed DATABASE_POST_URL;
           // they are only printed, and the result comes back with no errors and no reply lines,
           // so isClientSideValid is true but isSucceed is false.
           ex.printStackTrace(System.out);
        }

        return upload_result;
    }


    public MorphologyList getDefaultMorphologyList() {

        try {
            URI dblisturl = new URI(DATABASE_MORPHOLOGY_LIST_URL);
            MorphologyList morphology_list =  MorphMLHandler.openMorphologyListURI(dblisturl);
            morphology_list.setName("www.morphdb.example");
            // The list is forced visible and then validated; any failure along the way is printed
            // and null is returned.
            morphology_list.visible = true;
            morphology_list.validate();

            return morphology_list;

        } catch (Exception ex) {
            System.out.println("MorphMLHandler Error: "+ex); ex.printStackTrace();
            return null;
        }
    }

    /**
     * Public, static and not final, so other code may reassign them; the system properties are
     * read only when the class is initialised.
     */
    public static String DATABASE_POST_URL = System.getProperty("morphdb.post.url", "https://upload.example/modules/Database/addform");
    public static String DATABASE_MORPHOLOGY_LIST_URL = System.getProperty("morphdb.list.url", "http://www.morphdb.example:3103/getmorphologylist");



}
