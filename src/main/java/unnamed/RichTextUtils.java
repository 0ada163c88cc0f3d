/*
 * Static helpers for unrelated jobs: turning HTML into a styled SpannableStringBuilder, building
 * alignment style attributes, building a tree of PDF optional-content layers, running a block in a
 * SQLite transaction, loading a possibly gzipped SVG, and sniffing MP4 input. A group of array
 * helpers backs a compact hash table. newPackedArray picks the slot width, readPacked and
 * writePacked access any width as unsigned ints, and findKeyIndex unlinks an entry using
 * maskedMerge. The abstract methods leave text transformation and byte encoding to subclasses.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.TransformationMethod;
import android.text.style.AlignmentSpan;
import android.text.style.ParagraphStyle;
import android.util.Log;

import com.caverock.androidsvg.SVGParseException;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.ocg.Config;
import com.soldebex.pdf.ocg.Context;
import com.soldebex.pdf.ocg.Group;
import com.soldebex.sdf.Obj;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;

import kotlin.collections.IntIterator;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

public abstract class RichTextUtils {
    public static int NO_INDEX = -1;
    public static final Continuation[] EMPTY_CONTINUATIONS = new Continuation[0];
    // ftyp brands an MP4 is accepted by, besides "3gp"-prefixed ones and "heic" when asked for:
    // isom, iso2-iso6, iso9, avc1, hvc1, hev1, av01, mp41, mp42, 3g2a, 3g2b, 3gr6, 3gs6, 3ge6, 3gg6,
    // "M4V ", "M4A ", "f4v ", kddi, M4VP, "qt  ", MSNV, dby1, isml, piff
    public static final int[] COMPATIBLE_BRANDS = {
            0x69736f6d, 0x69736f32, 0x69736f33, 0x69736f34, 0x69736f35, 0x69736f36, 0x69736f39,
            0x61766331, 0x68766331, 0x68657631, 0x61763031, 0x6d703431, 0x6d703432, 0x33673261,
            0x33673262, 0x33677236, 0x33677336, 0x33676536, 0x33676736, 0x4d345620, 0x4d344120,
            0x66347620, 0x6b646469, 0x4d345650, 0x71742020, 0x4d534e56, 0x64627931, 0x69736d6c,
            0x70696666
    };

    /**
     * Each call builds a new Paint and holder, so changing one holder's paint never affects
     * another's.
     */
    public static final PaintHolder newPaintHolder() {
        Paint defaultPaint = new Paint(7);
        PaintHolder holder = new PaintHolder();
        holder.paint = defaultPaint;
        holder.mode = 3;
        return holder;
    }

    public static final byte[] hexToBytes(String hexString) {
        // Odd-length input cannot be split into pairs, so it yields an empty array rather than an
        // error.
        if (hexString.length() % 2 != 0) {
            return new byte[0];
        }
        byte[] bytes = new byte[hexString.length() / 2];
        Iterator iterator = RangesKt.e(2, RangesKt.until(0, hexString.length())).iterator();
        while (iterator.hasNext()) {
            int index = ((IntIterator) iterator).nextInt();
            // Each output byte takes two characters. index/2 is its slot, the character at index
            // gives the high nibble and the next one the low nibble; for "1f" that is (1<<4)+15 =
            // 31.
            int i = index / 2;
            int high = Character.digit(hexString.charAt(index), 16) << 4;
            bytes[i] = (byte) (Character.digit(hexString.charAt(index + 1), 16) + high);
        }
        return bytes;
    }

    /**
     * Walks a PDF optional-content order array depth first and adds a LayerNode for each entry to
     * layerNodes at the given level. A nested array that starts with a string adds a label node
     * with null visibility that is not locked. Each non-empty nested array then fills the sublayer
     * list of the node added last at this level, so an array that follows a layer becomes that
     * layer's children. Layer entries become nodes with their name, state and lock. Strings
     * outside position 0 and invalid groups are skipped.
     */
    public static void collectOcgs(Obj obj, PDFViewCtrl pdfViewCtrl, Config config, ArrayList<LayerNode> layerNodes, int level, LayerNode parentContext) {
        for (int i = 0; i < Obj.Size(obj.a); i++) {
            Obj objD = obj.d(i);
            long handle = objD.a;
            if (Obj.IsArray(handle) && Obj.Size(handle) > 0L) {
                if (Obj.IsString(objD.d(0).a)) {
                    Group group = new Group(objD.d(0));
                    String asPDFText = Obj.GetAsPDFText(objD.d(0).a);
                    layerNodes.add(new LayerNode(group, asPDFText, null, false, level, parentContext));
                }
                if (layerNodes.size() > 0) {
                    LayerNode layerNode = (LayerNode) MessageFormatter.fromEnd(1, layerNodes);
                    collectOcgs(objD, pdfViewCtrl, config, layerNode.sublayerNodes, level + 1, layerNode);
                }
            } else if (!Obj.IsString(handle)) {
                Group group2 = new Group(objD);
                long ocgHandle = group2.a;
                if (Group.IsValid(ocgHandle)) {
                    String name = Group.GetName(ocgHandle);
                    boolean visible;
                    if (pdfViewCtrl != null) {
                        // Visibility is read from the view control's current optional-content
                        // context; with no view control every layer is reported hidden.
                        visible = Context.GetState(pdfViewCtrl.getOCGContext().a, ocgHandle);
                        System.identityHashCode(group2);
                    } else {
                        visible = false;
                    }
                    Boolean bool = visible;
                    boolean locked = Group.IsLocked(ocgHandle, config.a);
                    System.identityHashCode(config);
                    layerNodes.add(new LayerNode(group2, name, bool, locked, level, parentContext));
                }
            }
        }
    }

    /**
     * Runs block against a wrapped writable database inside one transaction and returns its
     * result. The transaction is marked successful only when block returns normally, and
     * endTransaction in the finally then commits or rolls back. Any Exception, including failure
     * to open the database, is logged and becomes null, so a null result can also mean failure.
     */
    public static final Object runInTransaction(SQLiteOpenHelper helper, Function1 block) {
        try {
            SQLiteDatabase database = helper.getWritableDatabase();
            database.beginTransaction();
            Object result;
            try {
                result = block.invoke(new DatabaseWrapper(database));
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            return result;
        } catch (Exception e) {
            Log.d("catchingTransaction", "Transaction failed", e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Closes the open list tag when the list type changes. With currentTag "ul" and newTagName
     * "ol" it appends "</ul>" and returns true; an equal or empty currentTag appends nothing and
     * returns false.
     */
    public static boolean appendClosingTag(StringBuilder htmlBuilder, String currentTag, String newTagName) {
        DebugLog.log("src list type = " + currentTag + ", target list type == " + newTagName);
        if (!currentTag.equals(newTagName) && !TextUtils.isEmpty(currentTag)) {
            htmlBuilder.append("</" + currentTag + ">");
            return true;
        }
        return false;
    }

    /**
     * Picks the element width by size: up to 256 gives byte, up to 65536 gives short, larger gives
     * int. Size must be a power of two from 2 to 2^30, or IllegalArgumentException is thrown; 100
     * fails because highestOneBit(100) is 64.
     */
    public static Object newPackedArray(int size) {
        if (size < 2 || size > 1073741824 || Integer.highestOneBit(size) != size) {
            throw new IllegalArgumentException(new StringBuilder(52).append("must be power of 2 between 2^1 and 2^30: ")
                    .append(size).toString());
        }
        if (size <= 256) {
            return new byte[size];
        }
        if (size <= 65536) {
            return new short[size];
        }
        return new int[size];
    }

    /**
     * Parses HTML into a SpannableStringBuilder, with SpanHandler turning elements into text and
     * spans and imageGetter supplying images. Schema or parse failures are reported to
     * ErrorReporter and yield null. Afterwards each paragraph-style span is trimmed so it ends at
     * the right line break.
     */
    public static SpannableStringBuilder fromHtml(String str, ImageGetter imageGetter) {
        HtmlReaderConfig htmlReader = new HtmlReaderConfig();
        // The reader starts as its own handler for every callback; only contentHandler is replaced
        // later by the SpanHandler.
        htmlReader.contentHandler = htmlReader;
        htmlReader.lexicalHandler = htmlReader;
        htmlReader.dtdHandler = htmlReader;
        htmlReader.errorHandler = htmlReader;
        htmlReader.entityResolver = htmlReader;
        // Each switch is set both as a field and as a feature-map entry with the same value, so
        // changing one needs the matching change to the other.
        htmlReader.namespaces = true;
        htmlReader.ignoreBogons = false;
        htmlReader.bogonsEmpty = false;
        htmlReader.rootBogons = true;
        htmlReader.defaultAttributes = true;
        htmlReader.translateColons = false;
        htmlReader.restartElements = true;
        htmlReader.ignorableWhitespace = false;
        htmlReader.cdataElements = true;
        HashMap map = new HashMap();
        map.put("http://xml.org/sax/features/namespaces", Boolean.TRUE);
        Boolean boolValueOf = Boolean.FALSE;
        map.put("http://xml.org/sax/features/namespace-prefixes", boolValueOf);
        map.put("http://xml.org/sax/features/external-general-entities", boolValueOf);
        map.put("http://xml.org/sax/features/external-parameter-entities", boolValueOf);
        map.put("http://xml.org/sax/features/is-standalone", boolValueOf);
        map.put("http://xml.org/sax/features/lexical-handler/parameter-entities", boolValueOf);
        map.put("http://xml.org/sax/features/resolve-dtd-uris", Boolean.TRUE);
        map.put("http://xml.org/sax/features/string-interning", Boolean.TRUE);
        map.put("http://xml.org/sax/features/use-attributes2", boolValueOf);
        map.put("http://xml.org/sax/features/use-locator2", boolValueOf);
        map.put("http://xml.org/sax/features/use-entity-resolver2", boolValueOf);
        map.put("http://xml.org/sax/features/validation", boolValueOf);
        map.put("http://xml.org/sax/features/xmlns-uris", boolValueOf);
        map.put("http://xml.org/sax/features/xmlns-uris", boolValueOf);
        map.put("http://xml.org/sax/features/xml-1.1", boolValueOf);
        map.put("http://www.ccil.org/~cowan/tagsoup/features/ignore-bogons", boolValueOf);
        map.put("http://www.ccil.org/~cowan/tagsoup/features/bogons-empty", boolValueOf);
        Boolean bool = Boolean.TRUE;
        map.put("http://www.ccil.org/~cowan/tagsoup/features/root-bogons", bool);
        map.put("http://www.ccil.org/~cowan/tagsoup/features/default-attributes", bool);
        map.put("http://www.ccil.org/~cowan/tagsoup/features/translate-colons", boolValueOf);
        map.put("http://www.ccil.org/~cowan/tagsoup/features/restart-elements", bool);
        map.put("http://www.ccil.org/~cowan/tagsoup/features/ignorable-whitespace", boolValueOf);
        map.put("http://www.ccil.org/~cowan/tagsoup/features/cdata-elements", bool);
        htmlReader.features = map;
        htmlReader.newElement = null;
        htmlReader.attributeName = null;
        htmlReader.doctypeIsPresent = false;
        htmlReader.doctypePublicId = null;
        htmlReader.doctypeSystemId = null;
        htmlReader.doctypeName = null;
        htmlReader.piTarget = null;
        htmlReader.stack = null;
        htmlReader.saved = null;
        htmlReader.pcdata = null;
        htmlReader.virginStack = true;
        try {
            // If the reader rejects the schema property, nothing is parsed and null is returned.
            htmlReader.setProperty("http://www.ccil.org/~cowan/tagsoup/properties/schema", HtmlSchema.INSTANCE);
        } catch (SAXNotRecognizedException e) {
            ErrorReporter.report(e);
            return null;
        } catch (SAXNotSupportedException e) {
            ErrorReporter.report(e);
            return null;
        }
        SpanHandler spanHandler = new SpanHandler();
        SpannableStringBuilder htmlBuilder = new SpannableStringBuilder();
        spanHandler.builder = htmlBuilder;
        spanHandler.imageGetter = imageGetter;
        spanHandler.length = 1;
        // Swapping in the SpanHandler before parse routes element and text events into
        // htmlBuilder.
        htmlReader.contentHandler = spanHandler;
        try {
            htmlReader.parse(new InputSource(new StringReader(str)));
        } catch (IOException e) {
            ErrorReporter.report(e);
            return null;
        } catch (SAXException e) {
            ErrorReporter.report(e);
            return null;
        }
        // For each paragraph span, one of two trailing line breaks is dropped, spans left empty
        // are removed, and the rest are set again with new bounds. A span over "Hi\n\n" at 0..4
        // ends at 3, and a list item span then ends at 2.
        Object[] spans = htmlBuilder.getSpans(0, htmlBuilder.length(), ParagraphStyle.class);
        for (int i = 0; i < spans.length; i++) {
            int spanStart = htmlBuilder.getSpanStart(spans[i]);
            int spanEnd = htmlBuilder.getSpanEnd(spans[i]);
            int i3 = spanEnd - 2;
            // a paragraph ending in two line breaks keeps only one inside the span
            if (i3 >= 0 && htmlBuilder.charAt(spanEnd - 1) == '\n' && htmlBuilder.charAt(i3) == '\n') {
                spanEnd--;
            }
            if (spanEnd == spanStart) {
                htmlBuilder.removeSpan(spans[i]);
            } else {
                Object span = spans[i];
                if (span instanceof ListItemSpan) {
                    if (htmlBuilder.charAt(spanStart) != '\u200b') {
                        htmlBuilder.insert(spanStart, "");
                    }
                    // List item spans lose one more trailing newline, so the span stops at the
                    // item's text.
                    int i2 = spanEnd - 1;
                    if (htmlBuilder.charAt(i2) == '\n') {
                        spanEnd = i2;
                    }
                    htmlBuilder.setSpan(spans[i], spanStart, spanEnd, 18);
                } else {
                    htmlBuilder.setSpan(span, spanStart, spanEnd, 51);
                }
            }
        }
        return htmlBuilder;
    }

    /**
     * Returns the top-level layer nodes of a document's optional content, each holding its
     * children. A null document, one without optional content, or one with no order array gives an
     * empty list. The view control may be null and only supplies visibility.
     */
    public static ArrayList<LayerNode> getOcgGroups(PDFViewCtrl pdfViewCtrl, PDFDoc pdfDoc) {
        if (pdfDoc == null) {
            return new ArrayList<>();
        }
        ArrayList<LayerNode> arrayList = new ArrayList<>();
        if (PDFDoc.HasOC(pdfDoc.a)) {
            long configHandle = PDFDoc.GetOCGConfig(pdfDoc.a);
            Config oCGConfig;
            if (configHandle == 0L) {
                oCGConfig = null;
            } else {
                oCGConfig = new Config();
                oCGConfig.a = configHandle;
                oCGConfig.b = pdfDoc;
            }
            Obj obj = Obj.a(Config.GetOrder(oCGConfig.a), oCGConfig.b);
            if (obj != null) {
                collectOcgs(obj, pdfViewCtrl, oCGConfig, arrayList, 0, null);
            }
        }
        return arrayList;
    }

    /**
     * Climbs from the filter's layout node while its parent has a non-null rootNode, moving to
     * that rootNode each step. Returns the coordinates of the node where the climb stops; the
     * starting layout node must be non-null.
     */
    public static final FilterBase findRootNode(FilterBase filterBase) {
        LayoutNode layoutNode = filterBase.node.layoutNode;
        while (true) {
            LayoutNode parent = layoutNode.getParent();
            if ((parent != null ? parent.rootNode : null) == null) {
                break;
            }
            LayoutNode next = layoutNode.getParent();
            layoutNode = next.rootNode;
        }
        return layoutNode.nodeChain.coordinator.getCoordinates();
    }

    /**
     * Returns "" when withAlignment is false or no span in start..end has a normal, center or
     * opposite alignment. Spans are visited from last to first and each match overwrites the
     * previous one, so the first span in the array wins. ALIGN_CENTER gives text-align:center;,
     * which Strings.concat wraps in the style attribute text.
     */
    public static String getAlignmentStyle(Editable editable, int start, int end, boolean withAlignment) {
        String style = null;
        if (withAlignment) {
            AlignmentSpan[] alignmentSpanArr = editable.getSpans(start, end, AlignmentSpan.class);
            for (int length = alignmentSpanArr.length - 1; length >= 0; length--) {
                Layout.Alignment alignment = alignmentSpanArr[length].getAlignment();
                if (alignment == Layout.Alignment.ALIGN_NORMAL) {
                    style = "text-align:start;";
                } else if (alignment == Layout.Alignment.ALIGN_CENTER) {
                    style = "text-align:center;";
                } else if (alignment == Layout.Alignment.ALIGN_OPPOSITE) {
                    style = "text-align:end;";
                }
            }
        }
        if (style == null) {
            return "";
        }
        return Strings.concat(" style=\"", style, "\"");
    }

    /**
     * Takes the bits of i2 where i3 has ones and the bits of i elsewhere; i=0xF0, i2=0x0A, i3=0x0F
     * gives 0xFA. findKeyIndex uses it to replace an entry's next link while keeping its hash
     * prefix.
     */
    public static int maskedMerge(int i, int i2, int i3) {
        return (i & (~i3)) | (i2 & i3);
    }

    /**
     * Loads an SVG from upstream's stream, decompressing it first when it starts with the gzip
     * magic, and wraps the parsed document in a StateHolder. The stream is always closed and a
     * failed close is only logged.
     */
    public static final StateHolder parseSvgDocument(BufferedUpstream upstream) throws SVGParseException {
        Object companion = StateHolder.Companion;
        InputStream inputStream = upstream.openStream();
        SvgParserOptions parserOptions = new SvgParserOptions();
        parserOptions.document = null;
        parserOptions.currentElement = null;
        parserOptions.ignoring = false;
        parserOptions.inMetadata = false;
        parserOptions.metadataTag = null;
        parserOptions.metadataContents = null;
        parserOptions.inStyle = false;
        parserOptions.styleBuffer = null;
        // The mark and reset calls below need mark support, so a stream without it is buffered
        // first.
        if (!inputStream.markSupported()) {
            inputStream = new BufferedInputStream(inputStream);
        }
        try {
            inputStream.mark(3);
            // Reads two bytes little-endian and rewinds. A gzip file begins 0x1f 0x8b, which this
            // sum turns into 0x8b1f.
            int magic = inputStream.read() + (inputStream.read() << 8);
            inputStream.reset();
            // gzip magic number 0x8b1f
            if (magic == 35615) {
                GZIPInputStream gzipStream = new GZIPInputStream(inputStream);
                inputStream = new BufferedInputStream(gzipStream);
            }
        } catch (IOException e) {
            // not readable as gzip; parse the stream as it is
        }
        try {
            // Marks the start so the parser can reset to it after reading up to 4096 bytes.
            inputStream.mark(4096);
            parserOptions.parse(inputStream);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                Log.e("SVGParser", "Exception thrown closing input stream");
            }
        }
        SvgDocument svg = parserOptions.document;
        return new StateHolder(svg);
    }

    /**
     * Finds the entry for key (and for value too, when values is non-null), unlinks it from its
     * bucket chain and returns its index, or -1 when it is absent. table holds a 1-based head
     * index per bucket, with 0 meaning empty. Each entries word keeps the hash bits outside mask
     * and the 1-based next index inside mask. Only the links change; the entry's own slot is left
     * as it is.
     */
    public static int findKeyIndex(Object key, Object value, int mask, Object table, int[] entries, Object[] keys, Object[] values) {
        int hash = Hashing.smearedHash(key);
        int tableIndex = hash & mask;
        int next = readPacked(tableIndex, table);
        if (next != 0) {
            int hashPrefixMask = ~mask;
            // Comparing the stored hash prefix first skips the equals calls for entries whose
            // higher hash bits differ.
            int hashPrefix = hash & hashPrefixMask;
            int lastEntryIndex = -1;
            while (true) {
                // Links are 1-based so that 0 can mark an empty bucket or the end of a chain; this
                // turns one into an array index.
                next--;
                int entry = entries[next];
                if ((entry & hashPrefixMask) == hashPrefix && ObjectsUtil.equal(key, keys[next]) && (values == null || ObjectsUtil.equal(value, values[next]))) {
                    int newNext = entry & mask;
                    // A match at the head is unlinked by pointing the bucket at its successor;
                    // otherwise the previous entry's link is redirected past it.
                    if (lastEntryIndex == -1) {
                        writePacked(tableIndex, newNext, table);
                        return next;
                    }
                    entries[lastEntryIndex] = maskedMerge(entries[lastEntryIndex], newNext, mask);
                    return next;
                }
                int newNext = entry & mask;
                if (newNext == 0) {
                    return -1;
                }
                lastEntryIndex = next;
                next = newNext;
            }
        }
        return -1;
    }

    /**
     * Peeks at atom headers to decide whether the input is an MP4 with an accepted brand and
     * whether it is fragmented. Returns true only when a good ftyp brand was found and the
     * fragmentation matches the fragmented argument. Only peek calls are used, over the first 4096
     * bytes, or the whole input when its known length is shorter.
     */
    public static boolean sniffMp4(DataSource inputStream, boolean fragmented, boolean acceptHeic) {
        long length = inputStream.getLength();
        // A length of -1 is treated as unknown, and the 4096-byte window is used.
        int bytesToSearch = (int) (length != -1 && length <= 4096L ? length : 4096L);
        ByteBufferReader parsableByteArray = new ByteBufferReader(64);
        int bytesSearched = 0;
        boolean foundGoodBrand = false;
        boolean isFragmented;
        while (true) {
            if (bytesSearched < bytesToSearch) {
                parsableByteArray.reset(8);
                if (inputStream.tryPeekFully(parsableByteArray.data, 0, 8, true)) {
                    long atomSize = parsableByteArray.readUnsignedInt();
                    int atomType = parsableByteArray.readInt();
                    int headerSize;
                    // Size 1 means a 64-bit size follows the type, which makes a 16-byte header.
                    if (atomSize == 1L) {
                        inputStream.peekFully(parsableByteArray.data, 8, 8);
                        parsableByteArray.setLimit(16);
                        atomSize = parsableByteArray.readUnsignedLong();
                        headerSize = 16;
                    } else {
                        // Size 0 means the atom runs to the end of the input. With a known length
                        // its size is computed from the peek position, adding back the 8 header
                        // bytes already peeked.
                        if (atomSize == 0L) {
                            long length2 = inputStream.getLength();
                            if (length2 != -1L) {
                                atomSize = length2 - inputStream.getPeekPosition() + 8L;
                            }
                        }
                        headerSize = 8;
                    }
                    long header = headerSize;
                    // A size smaller than its own header cannot be a valid atom, so the input is
                    // rejected.
                    if (atomSize < header) {
                        return false;
                    }
                    bytesSearched += headerSize;
                    // "moov"
                    if (atomType == 1836019574) {
                        // Only the header is consumed, so the walk goes on into moov's children,
                        // and the window grows by moov's size, capped at the known length.
                        bytesToSearch += (int) atomSize;
                        if (length != -1 && bytesToSearch > length) {
                            bytesToSearch = (int) length;
                        }
                        continue;
                    }
                    // "moof" or "mvex"
                    if (atomType == 1836019558 || atomType == 1836475768) {
                        // A fragment atom ends the search; the result then depends on whether a
                        // good brand was already found.
                        isFragmented = true;
                        break;
                    }
                    // An atom that would run past the window is not read, and the search ends as
                    // not fragmented.
                    if (bytesSearched + atomSize - header < bytesToSearch) {
                        int atomDataSize = (int) (atomSize - header);
                        bytesSearched += atomDataSize;
                        // "ftyp"
                        if (atomType == 1718909296) {
                            // ftyp needs at least a major brand and a minor version, which take 8
                            // bytes.
                            if (atomDataSize < 8) {
                                return false;
                            }
                            parsableByteArray.reset(atomDataSize);
                            inputStream.peekFully(parsableByteArray.data, 0, atomDataSize);
                            // Each 4-byte word is a brand except index 1, the minor version. 16
                            // data bytes hold the major brand, the minor version and two
                            // compatible brands.
                            int brandCount = atomDataSize / 4;
                            brands:
                            for (int i = 0; i < brandCount; i++) {
                                if (i != 1) {
                                    int brand = parsableByteArray.readInt();
                                    // "3gp" prefix, or "heic" when accepted
                                    if (brand >>> 8 != 3368816 && (brand != 1751476579 || !acceptHeic)) {
                                        int j = 0;
                                        while (true) {
                                            // 29 is the length of COMPATIBLE_BRANDS; reaching it
                                            // moves on to the next brand.
                                            if (j >= 29) {
                                                continue brands;
                                            }
                                            if (COMPATIBLE_BRANDS[j] == brand) {
                                                break;
                                            }
                                            j++;
                                        }
                                    }
                                    foundGoodBrand = true;
                                    break;
                                }
                                // skip the minor version
                                parsableByteArray.skipBytes(4);
                            }
                            // An ftyp without any accepted brand rejects the input at once.
                            if (!foundGoodBrand) {
                                return false;
                            }
                        } else if (atomDataSize != 0) {
                            // Other atoms are skipped by advancing the peek position over their
                            // data.
                            inputStream.advancePeek(atomDataSize);
                        }
                        continue;
                    }
                }
            }
            isFragmented = false;
            break;
        }
        return foundGoodBrand && fragmented == isFragmented;
    }

    /**
     * Reads a slot of any width as an unsigned int, so a byte 0xFF reads as 255 rather than -1.
     */
    public static int readPacked(int i, Object obj) {
        if (obj instanceof byte[]) {
            return ((byte[]) obj)[i] & 0xff;
        }
        if (obj instanceof short[]) {
            return ((short[]) obj)[i] & 65535;
        }
        return ((int[]) obj)[i];
    }

    /**
     * Stores i2 into slot i, truncating it to the array's width, so only values that fit that
     * width unsigned read back unchanged.
     */
    public static void writePacked(int i, int i2, Object obj) {
        if (obj instanceof byte[]) {
            ((byte[]) obj)[i] = (byte) i2;
        } else if (obj instanceof short[]) {
            ((short[]) obj)[i] = (short) i2;
        } else {
            ((int[]) obj)[i] = i2;
        }
    }

    public static String formatIndexed(int i, String str) {
        return Strings.format(i, str);
    }

    /**
     * True unless b is a UTF-8 continuation byte (0x80 to 0xBF, which is -128 to -65 signed), so
     * ASCII bytes and lead bytes both count as the start of a character.
     */
    public static boolean isUtf8Boundary(byte b) {
        return b > -65;
    }

    public abstract boolean isValid();

    public abstract void setAllCaps(boolean z);

    public abstract void setEnabled(boolean z);

    public abstract TransformationMethod setTransformationMethod(TransformationMethod transformationMethod);

    public abstract String decodeBytes(byte[] bArr, int i, int i2);

    public abstract int encodeChars(int i, int i2, String str, byte[] bArr);

    public abstract InputFilter[] applyFilters(InputFilter[] inputFilterArr);
}
