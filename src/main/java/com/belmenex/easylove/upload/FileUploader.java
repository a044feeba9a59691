/*
 * Builds and sends a multipart/form-data POST over HttpURLConnection, then wraps the server's
 * reply as an Apache HttpResponse for Volley. upload writes, in order, each form parameter, an
 * uploadfile part holding the file name, a second uploadfile part with the content, and a closing
 * boundary. The content comes from a Bitmap as JPEG or from an input stream. readResponse then
 * converts status, headers and body. Checked IO errors leave through sneakyThrow unchecked, so
 * callers see the original IOException without a throws clause.
 */
package com.belmenex.easylove.upload;

import android.graphics.Bitmap;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

public class FileUploader {
    private static String TAG = "HttpFileUpload";

    private static String NEWLINE = "\r\n";
    private static String BOUNDARY_PREFIX = "--";
    /**
     * Marks the edges of each part; it must not occur inside any field or file data, or the server
     * would split the body there.
     */
    private static String BOUNDARY = "----------ae0ae0ae0Ij5KM7KM7KM7GI3cH2ei4";

    /**
     * Chooses what upload writes as file content; Unknown writes nothing between the part headers
     * and the closing boundary.
     */
    private UploadSource sourceType = UploadSource.Unknown;
    private URL url;
    private String fileName;
    private Map params;
    private InputStream inputStream = null;
    private Bitmap bitmap;

    /**
     * If the URL cannot be parsed, the exception is swallowed and none of the three fields is set,
     * since params and fileName are assigned after the URL.
     */
    public FileUploader(String actionUrl, Map params, String uploadFile) {
        try {
            this.url = new URL(actionUrl);
            this.params = params;
            this.fileName = uploadFile;
        } catch (Exception e) {
        }
    }
    
    /**
     * The body comes from the input stream, or from the error stream when getInputStream throws,
     * as HttpURLConnection does for error status codes. Length, encoding and type are copied from
     * the response headers, and a missing length gives -1.
     */
    private static HttpEntity toHttpEntity(HttpURLConnection urlConnection) {
        BasicHttpEntity entity = new BasicHttpEntity();
        InputStream in = null;
        try {
            in = urlConnection.getInputStream();
        } catch (IOException e) {
           in = urlConnection.getErrorStream();
        }
        entity.setContent(in);
        entity.setContentLength(urlConnection.getContentLength());
        entity.setContentEncoding(urlConnection.getContentEncoding());
        entity.setContentType(urlConnection.getContentType());
        return entity;
     }

    public HttpResponse upload() {
        HttpURLConnection conn = null;        
        DataOutputStream dos = null;
        try {
            // openConnection does not connect; the request goes out when getOutputStream is first
            // called below.
            conn = (HttpURLConnection) url.openConnection();
            // For Post
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Accept", "*/*");
            conn.setRequestProperty("Accept-Encoding", "gzip, deflate");
            conn.setRequestProperty("isUploadFile", "true");
            // Each part below starts with "--" plus this same BOUNDARY.
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            dos = new DataOutputStream(conn.getOutputStream());
            if (params != null) {
                Set<String> keys = params.keySet();
                for (String key : keys) {
                    // Values must be Strings; any other type fails this cast with
                    // ClassCastException.
                    String value = (String)params.get(key);
                    writeFormField(dos, key, value);
                }
            }
            dos.writeBytes(BOUNDARY_PREFIX + BOUNDARY + NEWLINE);
            dos.writeBytes("Content-Disposition: form-data; name=\"uploadfile\"" + NEWLINE);
            dos.writeBytes(NEWLINE);
            // The file name is written in UTF-8, while writeBytes keeps only the low byte of each
            // char, which is enough for the ASCII boundary and headers.
            dos.write(fileName.getBytes("UTF-8"));
            dos.writeBytes(NEWLINE);
            dos.writeBytes(BOUNDARY_PREFIX + BOUNDARY + NEWLINE);
            dos.write(("Content-Disposition: form-data; name=\"uploadfile\"; filename=\"" + fileName+ "\"" + NEWLINE).getBytes("UTF-8"));
            dos.writeBytes(NEWLINE);
            
            if (sourceType == UploadSource.FileInputStream) {
                // Read data from inputStream.
                int bytes = 0;
                // Chunk size is what available() reports, capped at 1024. A stream reporting 0
                // available ends the loop at once, because a read of 0 bytes returns 0.
                int bufferSize = Math.min(inputStream.available(), 1024);
                byte[] buffer = new byte[bufferSize];
                bytes = inputStream.read(buffer, 0, bufferSize);
                while (bytes > 0) {
                    dos.write(buffer, 0, bufferSize);
                    bufferSize = Math.min(inputStream.available(), 1024);
                    bytes = inputStream.read(buffer, 0, bufferSize);
                    
                }
                inputStream.close();
            } else if (sourceType == UploadSource.Bitmap) {
                // Quality 100 is the highest JPEG quality, and the compressed bytes go straight
                // into the request stream.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, dos);
            }

            dos.writeBytes(NEWLINE);
            // The final boundary ends with an extra "--", which tells the server no parts follow.
            dos.writeBytes(BOUNDARY_PREFIX + BOUNDARY + BOUNDARY_PREFIX);
            // Flush the output buffer to send all data to the server.
            dos.flush();
            // readResponse asks for the response code, which waits for the server's reply.
            return readResponse(conn);
        } catch (MalformedURLException ex) {
            // Checked exceptions are rethrown unchanged as unchecked.
            throw sneakyThrow(ex);
        } catch (IOException ioe) {
            throw sneakyThrow(ioe);
        } finally {
            // Closing the output stream does not disconnect conn, so the returned entity can still
            // read the response body.
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
    public HttpResponse readResponse(HttpURLConnection urlConnection ) {
        try {
            ProtocolVersion protocolVersion = new ProtocolVersion("HTTP", 1, 1);

            // -1 means no valid HTTP status line could be read.
            if (urlConnection.getResponseCode() == -1) {
               throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }

            StatusLine responseStatus = new BasicStatusLine(protocolVersion,
                urlConnection.getResponseCode(), urlConnection.getResponseMessage());
            BasicHttpResponse response = new BasicHttpResponse(responseStatus);
            response.setEntity(toHttpEntity(urlConnection));

            Map<String, List<String>> responseHeaders = urlConnection.getHeaderFields();
            for (Map.Entry<String, List<String>> entry : responseHeaders.entrySet()) {
                // HTTP responses usually contain a header entry for the URL
                // portion of the status line with a key of null.  This will
                // result in a headerKey value of null below, and isn't needed
                // for most clients.  Additionally, the default client
                // implementations do not store the null header in the
                // response; ignore it here as well.
               if (entry.getKey() != null) {
                   // Only the first value of each header is kept, so a header sent twice, such as
                   // Set-Cookie, loses its later values.
                   Header header = new BasicHeader(entry.getKey(), entry.getValue().get(0));
                   response.addHeader(header);
               }
            }
            return response;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
     }
    
    /**
     * Also sets sourceType, which upload checks before writing the bitmap as JPEG.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        sourceType = UploadSource.Bitmap;
    }
    /**
     * Write normal param string to output stream.
     */
    protected void writeFormField(DataOutputStream dos, String paramName, String paramValue)
            throws IOException {
        dos.writeBytes(BOUNDARY_PREFIX + BOUNDARY + NEWLINE);
        dos.write(("Content-Disposition: form-data; name=\"" + paramName + "\"" + NEWLINE).getBytes("UTF-8"));
        dos.writeBytes(NEWLINE);
        // Concatenating with "" turns a null value into the text "null". Names and values go out
        // in UTF-8.
        dos.write((paramValue + "").getBytes("UTF-8"));
        dos.writeBytes(NEWLINE);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is. The
        // declared RuntimeException return lets callers write throw sneakyThrow(e) and satisfy the
        // compiler.
        throw (T) thrown;
    }
}
