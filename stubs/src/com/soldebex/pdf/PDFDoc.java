/*
 * The whole file is read and its page tree walked once, in the constructor, so the page list and
 * every page's boxes and rotation are fixed from then on; the SDK's document can also be edited
 * and saved, and this class has no members for that.
 */
package com.soldebex.pdf;

import com.soldebex.common.PDFNetException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the PDF SDK's document, whose core is native. It opens the real file and reads
 * the page tree from the PDF's own objects: the catalog's /Pages, its /Count and, per page, the
 * /MediaBox, /CropBox and /Rotate (inherited from parent nodes as the format says). Objects are
 * found by their "N G obj" headers; compressed object streams and encryption are not read (such a
 * file fails to open). The handle names the document in a table, as the SDK's handles name
 * native objects.
 */
public class PDFDoc {
    private static final Map<Long, PDFDoc> DOCS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong();

    public final long handle;
    private final String path;
    private final int count;
    private final List<Page> pages = new ArrayList<>();
    private final boolean encrypted;

    public PDFDoc(String filepath) throws PDFNetException {
        path = filepath;
        Parser parser;
        try {
            parser = new Parser(Files.readAllBytes(new File(filepath).toPath()));
        } catch (IOException e) {
            throw new PDFNetException("", 0L, "PDFDoc.java", "PDFDoc", e.toString());
        }
        Map trailer = parser.trailer();
        encrypted = trailer.get("Encrypt") != null;
        Map catalog = (Map) parser.resolve(trailer.get("Root"));
        Map root = catalog == null ? null : (Map) parser.resolve(catalog.get("Pages"));
        if (root == null) {
            throw new PDFNetException("", 0L, "PDFDoc.java", "PDFDoc", "no page tree in " + filepath);
        }
        count = ((Number) parser.resolve(root.get("Count"))).intValue();
        collect(parser, root, new HashMap<>(), 0);
        handle = NEXT.incrementAndGet();
        DOCS.put(handle, this);
    }

    private void collect(Parser parser, Map node, Map<String, Object> inherited, int depth) throws PDFNetException {
        Map<String, Object> attrs = new HashMap<>(inherited);
        for (String key : new String[]{"MediaBox", "CropBox", "Rotate"}) {
            if (node.get(key) != null) {
                attrs.put(key, parser.resolve(node.get(key)));
            }
        }
        List kids = (List) parser.resolve(node.get("Kids"));
        if (kids == null || "Page".equals(node.get("Type"))) {
            pages.add(new Page(this, pages.size() + 1, box(parser, attrs.get("MediaBox")), box(parser, attrs.get("CropBox")),
                    attrs.get("Rotate") == null ? 0 : ((Number) attrs.get("Rotate")).intValue()));
            return;
        }
        if (depth > 64) {
            throw new PDFNetException("", 0L, "PDFDoc.java", "PDFDoc", "page tree too deep");
        }
        for (Object kid : kids) {
            collect(parser, (Map) parser.resolve(kid), attrs, depth + 1);
        }
    }

    private static double[] box(Parser parser, Object value) {
        if (!(value instanceof List)) {
            return null;
        }
        List list = (List) value;
        double[] box = new double[4];
        for (int i = 0; i < 4; i++) {
            box[i] = ((Number) parser.resolve(list.get(i))).doubleValue();
        }
        return box;
    }

    static PDFDoc of(long handle) {
        return DOCS.get(handle);
    }

    /** The number of pages, the root page node's /Count. */
    public int getPageCount() {
        return count;
    }

    /** Page pageNumber, counted from 1; null outside the document. */
    public Page getPage(int pageNumber) {
        return pageNumber >= 1 && pageNumber <= pages.size() ? pages.get(pageNumber - 1) : null;
    }

    public void close() {
        DOCS.remove(handle);
    }

    public static String GetFileName(long doc) {
        PDFDoc d = of(doc);
        return d == null ? "" : d.path;
    }

    /** 0: the stand-in opens no encrypted file, so a document has no security handler. */
    public static long GetSecurityHandler(long doc) {
        return 0L;
    }

    /** True when the document opens without a password, that is, it is not encrypted. */
    public static boolean InitSecurityHandler(long doc, Object password) {
        // The password is not looked at: any encrypted document gives false whatever password is
        // passed, while the SDK tries the password to open the document's security.
        PDFDoc d = of(doc);
        return d != null && !d.encrypted;
    }

    /** Reads the objects of a PDF file: dictionaries, arrays, names, numbers, strings, references. */
    static final class Parser {
        private static final Pattern OBJ = Pattern.compile("(\\d+)\\s+(\\d+)\\s+obj\\b");
        private final String text;
        private final Map<Integer, Integer> offsets = new HashMap<>();
        private int pos;

        Parser(byte[] data) {
            text = new String(data, StandardCharsets.ISO_8859_1);
            Matcher m = OBJ.matcher(text);
            while (m.find()) {
                // later definitions of an object (incremental updates) replace earlier ones
                offsets.put(Integer.parseInt(m.group(1)), m.end());
            }
        }

        /** The last trailer dictionary, or the dictionary of the last cross-reference stream. */
        Map trailer() throws PDFNetException {
            int at = text.lastIndexOf("trailer");
            if (at >= 0) {
                pos = at + "trailer".length();
                return (Map) value();
            }
            Map found = null;
            for (Integer num : offsets.keySet()) {
                Object obj = object(num);
                if (obj instanceof Map && "XRef".equals(((Map) obj).get("Type"))) {
                    found = (Map) obj;
                }
            }
            if (found == null) {
                throw new PDFNetException("", 0L, "PDFDoc.java", "PDFDoc", "no trailer");
            }
            return found;
        }

        Object resolve(Object value) {
            return value instanceof Ref ? object(((Ref) value).num) : value;
        }

        private Object object(int num) {
            Integer at = offsets.get(num);
            if (at == null) {
                return null;
            }
            pos = at;
            return value();
        }

        private void skip() {
            while (pos < text.length()) {
                char c = text.charAt(pos);
                if (c == '%') {
                    while (pos < text.length() && text.charAt(pos) != '\n' && text.charAt(pos) != '\r') pos++;
                } else if (Character.isWhitespace(c) || c == 0) {
                    pos++;
                } else {
                    return;
                }
            }
        }

        private Object value() {
            skip();
            char c = text.charAt(pos);
            if (text.startsWith("<<", pos)) {
                pos += 2;
                Map<String, Object> dict = new HashMap<>();
                while (true) {
                    skip();
                    if (text.startsWith(">>", pos)) {
                        pos += 2;
                        return dict;
                    }
                    String key = (String) name();
                    dict.put(key, value());
                }
            }
            if (c == '[') {
                pos++;
                List<Object> list = new ArrayList<>();
                while (true) {
                    skip();
                    if (text.charAt(pos) == ']') {
                        pos++;
                        return list;
                    }
                    list.add(value());
                }
            }
            if (c == '/') {
                return name();
            }
            if (c == '(') {
                return literal();
            }
            if (c == '<') {
                int end = text.indexOf('>', pos);
                String hex = text.substring(pos + 1, end);
                pos = end + 1;
                return hex;
            }
            if (c == '+' || c == '-' || c == '.' || Character.isDigit(c)) {
                Number n = number();
                int save = pos;
                // "N G R" is a reference
                if (n instanceof Integer) {
                    skip();
                    if (pos < text.length() && Character.isDigit(text.charAt(pos))) {
                        Number gen = number();
                        skip();
                        if (gen instanceof Integer && text.startsWith("R", pos)) {
                            pos++;
                            return new Ref((Integer) n);
                        }
                    }
                }
                pos = save;
                return n;
            }
            int start = pos;
            while (pos < text.length() && Character.isLetter(text.charAt(pos))) pos++;
            String word = text.substring(start, pos);
            return "true".equals(word) ? Boolean.TRUE : "false".equals(word) ? Boolean.FALSE : null;
        }

        private Object name() {
            int start = ++pos;
            while (pos < text.length() && "()<>[]{}/% \t\r\n\f".indexOf(text.charAt(pos)) < 0) pos++;
            return text.substring(start, pos);
        }

        private Number number() {
            int start = pos;
            while (pos < text.length() && "+-.0123456789".indexOf(text.charAt(pos)) >= 0) pos++;
            String s = text.substring(start, pos);
            if (s.indexOf('.') >= 0) {
                return Double.parseDouble(s);
            }
            return Integer.parseInt(s);
        }

        private String literal() {
            StringBuilder sb = new StringBuilder();
            int depth = 0;
            pos++;
            while (pos < text.length()) {
                char c = text.charAt(pos++);
                if (c == '\\' && pos < text.length()) {
                    sb.append(text.charAt(pos++));
                } else if (c == '(') {
                    depth++;
                    sb.append(c);
                } else if (c == ')') {
                    if (depth-- == 0) {
                        break;
                    }
                    sb.append(c);
                } else {
                    sb.append(c);
                }
            }
            return sb.toString();
        }
    }

    private static final class Ref {
        final int num;

        Ref(int num) {
            this.num = num;
        }
    }
}
