/*
 * Performs one HTTP request in doInBackground and reports the outcome to a TabFragment in
 * onPostExecute. With mode 0 it streams a GET response body into a file, then opens that file or
 * reports error code 1. With any other mode it sends a HEAD request, keeps the Content-Type, and
 * tells the fragment the extension and whether the type is a known document or image. Callers set
 * url, headers, file and contentType before the task runs, and the last two hold different objects
 * per mode.
 */
package unnamed;

import android.content.Context;
import android.webkit.MimeTypeMap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;

import org.json.JSONObject;

public final class DownloadTask extends AsyncTaskBase {

    /**
     * Fixed at construction; in both methods 0 means download and any other value means a HEAD
     * probe.
     */
    public final int mode;
    
    public String url;
    public JSONObject headers;
    /**
     * Mode 0: the target File. Other modes: a ChangeCallback carrying the fragment and the values
     * passed to onContentTypeResolved.
     */
    public Object file;
    /**
     * Mode 0: a TabModificationListener whose target is the fragment. Other modes: overwritten
     * with the response's Content-Type, possibly null.
     */
    public Object contentType;
    
    public DownloadTask(Context context, int mode) {
        super(context);
        this.mode = mode;
    }
    
    @Override
    public Object doInBackground(Object[] params) {
        switch (mode) {
            case 0 : {
                String[] url_array = (String[])params;
                HttpURLConnection urlConnection = null;

                try {
                    URL myurl = new URL(url);
                    urlConnection = (HttpURLConnection) myurl.openConnection();

                    // Headers are copied from the JSON object, and entries whose value
                    // DeviceUtils2.isEmpty accepts are not sent.
                    if (headers != null) {
                        Iterator<String> headersIterator = headers.keys();
                        while (headersIterator.hasNext()) {
                            String headerKey = headersIterator.next();
                            String headerValue = headers.optString(headerKey);
                            if (!DeviceUtils2.isEmpty(headerValue)) {
                                urlConnection.setRequestProperty(headerKey, headerValue);
                            }
                        }
                    }

                    // Resources close in reverse order, input first and then the buffered output,
                    // whose close flushes the remaining bytes to the file.
                    try (OutputStream out = new BufferedOutputStream(new FileOutputStream((File) file))) {
                        try (InputStream in = urlConnection.getInputStream()) {
                            StreamUtils.copy(in, out);
                        }                        
                    }
                } catch(MalformedURLException mue) {
                    // Any malformed URL or I/O failure, including an error status raised by
                    // getInputStream, yields false.
                    return false;
                } catch(IOException ioe) {
                    return false;
                } finally {
                    // Runs on success and failure alike; disconnect is skipped only when the URL
                    // failed before a connection object existed.
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }

                return true;
            }
            
            default : {
                String[] url_array = (String[])params;
                HttpURLConnection urlConnection = null;

                try {
                    URL myurl = new URL(url);
                    urlConnection = (HttpURLConnection) myurl.openConnection();
                    urlConnection.setRequestMethod("HEAD");

                    if (headers != null) {
                        Iterator<String> headersIterator = headers.keys();
                        while (headersIterator.hasNext()) {
                            String headerKey = headersIterator.next();
                            String headerValue = headers.optString(headerKey);
                            if (!DeviceUtils2.isEmpty(headerValue)) {
                                urlConnection.setRequestProperty(headerKey, headerValue);
                            }
                        }
                    }

                    // Read inside the try so the disconnect in finally comes after it; a response
                    // without the header leaves null here.
                    contentType = urlConnection.getContentType();
                } catch(MalformedURLException mue) {
                    return false;
                } catch(IOException ioe) {
                    return false;
                } finally {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }

                return true;
            }
        }
        
    }

    @Override
    public void onPostExecute(Object result) {
        switch (mode) {
            case 0 : {
                Boolean success = (Boolean) result;

                TabModificationListener callback = (TabModificationListener) contentType;
                File imageFile = (File) file;
                
                // dismiss the dialog if showing
                TabFragment fragment = (TabFragment)callback.target;
                // The progress dialog is dismissed first, whatever the outcome.
                if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                    fragment.progressDialog.dismiss();
                }

                // Failure records error code 1 on the fragment before handling it.
                if (!success) {
                    fragment.errorCode = 1;
                    fragment.handleError(1);
                } else {
                    String filename = imageFile.getAbsolutePath();
                    fragment.openFile(filename, false);
                }
            } break;
            
            default : {
                Boolean success = (Boolean) result;

                ChangeCallback callback = (ChangeCallback) file;
                String contentType = (String) this.contentType;
                String customFilename = (String) callback.second;

                TabFragment fragment = (TabFragment)callback.third;
                // A missing Content-Type is handled like a failed request, with a null extension
                // and false.
                if (!success || contentType == null) {
                    fragment.onContentTypeResolved((String) callback.first, customFilename, null, false);
                } else {
                    boolean isDocument = false;
                    // Matches are exact and case-insensitive; image types are checked only when no
                    // document type matched.
                    for (String documentType: MediaUtils2.documentMimeTypes) {
                        if (contentType.equalsIgnoreCase(documentType)){
                            isDocument = true;
                            break;
                        }
                    }
                    boolean isImage = false;
                    if (!isDocument) {
                        for (String imageType: MediaUtils2.imageMimeTypes) {
                            if (contentType.equalsIgnoreCase(imageType)){
                                isImage = true;
                                break;
                            }
                        }
                    }
                    // The extension may be null for a type MimeTypeMap does not know, and it is
                    // passed on either way.
                    String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType);
                    fragment.onContentTypeResolved((String) callback.first, customFilename, extension, isDocument || isImage);
                }
            } break;
            
        }
    }
}
