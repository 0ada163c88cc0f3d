package com.soldebex.pdf;
import android.graphics.RectF;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;
import com.soldebex.sdf.DictIterator;
import com.soldebex.sdf.Obj;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import unnamed.OverlayListener;

// This file holds a later section of the PDFViewCtrl view class: its state fields, its nested
// enums, and the PrivateDownloader helper that performs HTTP requests.
// Members used here but declared elsewhere:
//   public static String readStream(InputStream stream)
public class PDFViewCtrl extends ViewGroup {
    /**
     * Page presentation mode.
     */
    public enum PagePresentationMode {
        SINGLE(1),

        SINGLE_CONT(2),  

        FACING(3),  

        FACING_CONT(4),  

        FACING_COVER(5), 

        FACING_COVER_CONT(6),

        SINGLE_VERT(7),

        FACING_VERT(8),

        FACING_COVER_VERT(9);

        private final int value;
        /**
         * Filled after all constants exist, so the constructor cannot use this map. valueOf(int)
         * returns null for any number outside 1 to 9.
         */
        private static SparseArray<PagePresentationMode> valueMap;

        static {
            int shift = 2 << 6;
            valueMap = new SparseArray<PagePresentationMode>(9);
            for (PagePresentationMode e : PagePresentationMode.values()) {
                valueMap.put(e.getValue(), e);
            }
        }

        private PagePresentationMode(int i) {
            this.value = i;
        }

        /**
         * Get the page presentation mode as an int.
         * 
         * @return page presentation mode as an int
         */
        public final int getValue() {
            return value;
        }

        /**
         * Convert page presentation mode from int to {@link PagePresentationMode}.
         * 
         * @param num the page presentation mode as int
         * 
         * @return the page presentation mode as {@link PagePresentationMode}, or null if none matches
         */
        public static PagePresentationMode valueOf(int num) {
            // This overloads the built-in valueOf(String) that every enum has. It looks up the
            // numeric value and returns null on no match.
            return valueMap.get(num);
        }
    };

    public enum EventStage {
        BEGIN(-1),
        ONGOING(0),
        END(1),
        /**
         * SILENT has the same value as ONGOING, so getValue cannot tell them apart and no
         * int-to-constant lookup exists here.
         */
        SILENT(0);

        private final int value;

        static {
            int flags = 7 | 2;
        }

        EventStage(int i) {
            this.value = i;
        }

        public final int getValue() {
            return this.value;
        }
    }

    public enum MeasureMode {
        ABSOLUTE(1),
        RELATIVE(2),
        NONE(3);

        private final int value;

        MeasureMode(int i) {
            this.value = i;
        }

        public final int getValue() {
            return this.value;
        }
    }

    public enum Direction {
        VERTICAL,
        HORIZONTAL,
        NONE,
        UNKNOWN
    }

    public static class PrivateDownloader {
        public static void partDownloadRequested(long web_pt_ptr, long state_ptr)
        {
            Obj request = null;
            Obj state = null;
            // Both native handles must be nonzero; otherwise the call returns without writing
            // anything to state.
            if (web_pt_ptr != 0 && state_ptr != 0) {
                request = Obj.a(web_pt_ptr, null);
                state = Obj.a(state_ptr, null); 
            } else {
                return;
            }
            
            Boolean read_result = false;     
            String error = "";
            HttpURLConnection urlConnection = null;
            try
            {
                Obj url_obj = request.c("url");
                if(url_obj == null){
                    return;
                }
                String url = Obj.GetAsPDFText(url_obj.a);                
                String method = Obj.GetAsPDFText(request.c("method").a);
                urlConnection = (HttpURLConnection) new URL(url).openConnection();
                if (method.equalsIgnoreCase("head"))
                {
                    urlConnection.setRequestMethod("HEAD");
                }
                else if (method.equalsIgnoreCase("get"))
                {
                    read_result = true;
                    urlConnection.setRequestMethod("GET");
                }
                else if (method.equalsIgnoreCase("post"))
                {
                    read_result = true;
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setDoOutput(true);
                }
                else
                {
                    // This path sets only a message and no status. Because error stays empty, the
                    // finally block adds nothing.
                    state.o("message", "Unsupported HTTP Method called");
                    return;
                }

                Obj headers = request.c("headers");
                if(headers != null){
                    DictIterator iter = headers.e();
                    while(DictIterator.HasCurrent(iter.a)){
                        urlConnection.setRequestProperty(Obj.GetName(Obj.a(DictIterator.Key(iter.a), iter.b).a),
                                Obj.GetAsPDFText(iter.g().a));
                        iter.f();
                    }
                }
                
                Obj body = request.c("body");
                if(body != null){
                    byte[] body_contents = Obj.GetBuffer(body.a);
                    // Fixed-length streaming has to be set before getOutputStream connects; it
                    // sends the body length as Content-Length instead of buffering the whole body
                    // first.
                    urlConnection.setFixedLengthStreamingMode(body_contents.length);
                    try(OutputStream out = new BufferedOutputStream(urlConnection.getOutputStream())) {
                        out.write(body_contents);
                        out.flush();
                    }
                }
                
                
                // Reading the response code completes the request, so the status is recorded
                // before any header or body is read.
                int response_code = urlConnection.getResponseCode();
                state.m(response_code, "status");                
                Obj headers_obj = state.k("headers");
                Map<String, List<String>> response_headers = urlConnection.getHeaderFields();
                for(Map.Entry<String, List<String>> entry : response_headers.entrySet()){
                    String key = entry.getKey();
                    // getHeaderField returns a single value per name, so a header repeated in the
                    // response reaches state with one value only.
                    String value = urlConnection.getHeaderField(key);
                    headers_obj.o(key, value);
                }
                
                // Only GET and POST set read_result, so a HEAD response never has its body read.
                // Only 200 and 206 (partial content) bodies are copied into state.
                if(read_result && (response_code == 200 || response_code == 206)){   
                    byte[] responseData = null;               
                    int contentLength = urlConnection.getContentLength();
                    // A length of -1 (unknown) or 0 takes the unbounded branch below, which reads
                    // until end of stream.
                    if (contentLength > 0) {
                        try (InputStream responseStream = urlConnection.getInputStream()) {
                            // The initial capacity is capped at 64 KiB, so a declared length of
                            // 1,000,000 starts with a 65,536-byte buffer that grows as data
                            // arrives.
                            ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.min(contentLength, 1 << 16));
                            byte[] chunk = new byte[1024];
                            int remaining = contentLength;
                            int read;
                            // Each read is limited to the bytes still expected, so anything past
                            // the declared length is never read.
                            while (remaining > 0
                                    && (read = responseStream.read(chunk, 0, Math.min(chunk.length, remaining))) != -1) {
                                buffer.write(chunk, 0, read);
                                remaining -= read;
                            }
                            // A stream that ends before the declared length throws here. The
                            // IOException handler then takes the error text from the error stream,
                            // and the finally block reports it.
                            if (remaining > 0) {
                                throw new EOFException();
                            }
                            responseData = buffer.toByteArray();
                        }
                    }
                    else
                    {
                        // the case of an unknown number of bytes.
                        try (InputStream responseStream = urlConnection.getInputStream()) {
                            boolean debug = PDFViewCtrl.debugLogging;
                            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                            byte[] chunk = new byte[1024];
                            int read;
                            while ((read = responseStream.read(chunk)) != -1) {
                                buffer.write(chunk, 0, read);
                            }
                            responseData = buffer.toByteArray();
                        }
                    }
                        
                    if(responseData != null){
                        // response_length receives the byte count of the stored body, including
                        // bodies read without a declared length.
                        Obj.a(Obj.PutString(state.a, "response_body", responseData), state.b);
                        state.m(responseData.length, "response_length");
                    }
                }

            }
            catch (IOException e)
            {
                // The error stream is read before disconnect runs in the finally block.
                if(urlConnection != null){
                    error = readStream(urlConnection.getErrorStream());
                    Log.e("PDFNet", error);
                }
            }
            catch (Exception e)
            {
                // A null message leaves error null, so the finally block writes no 400 status for
                // this failure.
                error = e.getMessage();
                if (error != null)
                    Log.e("PDFNet", error);
            }
            finally{
                if(urlConnection != null){
                    urlConnection.disconnect();
                }
                try{
                    //write the error.
                    if(error != null && error.length() > 0){
                        // A non-empty error replaces whatever status was recorded from the
                        // response with 400.
                        state.m(400, "status");
                        state.o("message", error);
                    }
                }
                catch(Exception e){
                    String msg = e.getMessage();
                    if(msg != null)
                        Log.e("PDFNet", e.getMessage() + "\n" + msg);
                }
            }
        }  
    }

    public enum ProgressState {
        FINISHED(0),
        PROGRESS(1),
        FAILED(2);

        private final int value;

        ProgressState(int i) {
            this.value = i;
        }

        public final int getValue() {
            return this.value;
        }
    }

    /**
     * Display mode.
     */
    public enum PageViewMode {
        FIT_PAGE(0),
        FIT_WIDTH(1),
        FIT_HEIGHT(2),
        ZOOM(3),
        /**
         * NOT_DEFINED uses -1, so callers must not treat negative values as invalid input to
         * valueOf.
         */
        NOT_DEFINED(-1);

        private final int value;

        PageViewMode(int i) {
            this.value = i;
        }

        public final int getValue() {
            return this.value;
        }

        private static SparseArray<PageViewMode> lookup = new SparseArray<PageViewMode>(5);
        static {
            for(PageViewMode e: PageViewMode.values()) {
                lookup.put(e.getValue(), e);
            }
        }

        public static PageViewMode valueOf(int num) {
            // Returns null for any number other than -1 to 3.
            return lookup.get(num);
        }
    };

    public enum UndoMode {
        ADMIN_UNDO_OTHERS(1), ADMIN_UNDO_OWN(2);

        private final int value;

        UndoMode(int i) {
            this.value = i;
        }

        public final int getValue() {
            return this.value;
        }

        private static final SparseArray<UndoMode> valueMap = new SparseArray<UndoMode>(2);

        static {
            for (UndoMode e : UndoMode.values()) {
                valueMap.put(e.getValue(), e);
            }
        }

        public static UndoMode valueOf(int num) {
            // Only 1 and 2 map to a constant; any other number yields null.
            return valueMap.get(num);
        }
    };

    public final SparseArray pageCache; 
    public final AtomicInteger requestCounter;
    public final RectF visibleBounds;
    public float pagePtY;
    public float focusY;
    public boolean isDrawingEnabled;
    public int facingWidth;
    public int contentHeight;
    public int scrollX;
    public boolean flingEnabled;
    public PDFDoc document;
    public int currentPage;
    public OverlayListener renderListener;
    public static boolean debugLogging;

    public enum DocLoadStage {
        PAGE(0), THUMB(1), NAMED_DESTS(2), OUTLINE(3), FINISHED(4), FAILED(5), OPENED(6);

        private final int value;

        DocLoadStage(int i) {
            this.value = i;
        }

        public final int getValue() {
            return this.value;
        }

        private static SparseArray<DocLoadStage> lookup = new SparseArray<DocLoadStage>(
                7);
        static {
            for (DocLoadStage e : DocLoadStage.values()) {
                lookup.put(e.getValue(), e);
            }
        }

        public static DocLoadStage valueOf(int num) {
            // Values run from 0 to 6 in declaration order, and any other number returns null.
            return lookup.get(num);
        }
    }

}
