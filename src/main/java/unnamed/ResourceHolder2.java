package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.UserManager;
import android.util.Log;

import com.soldebex.pdf.tools.R;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;

public class ResourceHolder2 implements ResultConsumer, FeatureModule, ResultCallback2, ILoggerFactory {

    /**
     * Process-wide holder created lazily by getInstance; it is read and written only inside the
     * class-level lock there.
     */
    public static ResourceHolder2 instance;
    public static final int ZERO_FLAG = 0;
    /**
     * Built through the (boolean, Serializable, Serializable) constructor with enabled true and
     * both slots null.
     */
    public static final ResourceHolder2 EMPTY = new ResourceHolder2(true, null, null);
    public boolean enabled;
    /**
     * First role slot: depending on the constructor it holds the downstream callback, a message
     * string, a lock object, a map, a control table, a context, a listener registry or the device
     * media type.
     */
    public Object barcodeRegex;
    /**
     * Second role slot: the consumer, exception, task deque, logger queue, callback list, bitmap
     * cache, scheduler, change observer, receiver or render kind that goes with the first slot.
     */
    public Object batchInfo;

    /**
     * Relay setup: onSubscribe runs the consumer before passing the subscription to the callback,
     * and enabled starts false so onNext2 and onError forward.
     */
    public ResourceHolder2(ResultCallback2 resultCallback2, ResultConsumer resultConsumer) {
        barcodeRegex = resultCallback2;
        batchInfo = resultConsumer;
    }

    /**
     * Used by createWithMessage, createWithException and EMPTY; getMessage reads back the first
     * slot as a String.
     */
    public ResourceHolder2(boolean filterAllowMultipleBarcodes, Serializable a, Serializable e) {
        enabled = filterAllowMultipleBarcodes;
        barcodeRegex = a;
        batchInfo = e;
    }

    /**
     * The value picks which role is set up; any value without a case, such as the 0 used by
     * getInstance, leaves both slots null and enabled false.
     */
    public ResourceHolder2(int value) {
        switch (value) {
            case 13: {
                // A bare lock object for enqueue and drainQueue; batchInfo stays null until
                // enqueue creates the deque.
                barcodeRegex = new Object();
                return;
            }
            case 11: {
                enabled = false;
                // Logger factory: getLogger caches one LazyLogger per name in this map and hands
                // every logger the same queue.
                barcodeRegex = new HashMap<String, LazyLogger>();
                batchInfo = new LinkedBlockingQueue<>();
                return;
            }
            case 5: {
                long[] emptyGroup = ControlTableDefaults.emptyGroup;
                // Transaction role: runPending and commitTransaction clear this table and the
                // callback list, which starts with room for 16 callbacks.
                barcodeRegex = new ControlTable();
                batchInfo = new CallbackList(new Function0[16]);
                return;
            }
            case 7: {
                // Bitmap pool: lists of soft references keyed by exact size, with enabled true so
                // recycleBitmap accepts bitmaps at once; the cache receives this holder as a
                // back-reference.
                barcodeRegex = new HashMap<SizeKey, List<SoftReference<Bitmap>>>(16);
                enabled = true;
                batchInfo = new BitmapSizeLimitedCache(this, 4096);
                return;
            }
            default: {
                enabled = false;
                barcodeRegex = null;
                batchInfo = null;
                return;
            }
        }
    }

    public ResourceHolder2(long delay) {
        // Listener role: add and removeListener go to the registry, and start and stop drive the
        // scheduler, which gets the delay and this holder.
        barcodeRegex = new ListenerRegistry();
        batchInfo = new Scheduler(delay, this);
    }

    public ResourceHolder2(MediaType mediaType, RenderKind rk) {
        enabled = false;
        barcodeRegex = mediaType;
        batchInfo = rk;
    }

    /**
     * Leaves every field at its default; getInstance fills the fields itself.
     */
    public ResourceHolder2() {

    }

    public static ResourceHolder2 createWithMessage(String a) {
        return new ResourceHolder2(false, a, null);
    }

    public static ResourceHolder2 createWithException(String a, Exception e) {
        return new ResourceHolder2(false, a, e);
    }

    /**
     * Returns the element's position among its parent's children, but only when ancestry[index] is
     * that parent; a negative index gives 0 and a mismatch or absent child gives -1. Callers only
     * take a result above 0 as having a previous sibling, e.g. children [a, b, c] with element c
     * give 2, so b at 1 is tried.
     */
    public static int indexOfSibling(ArrayList elements, int index, Element element) {
        if (index < 0) {
            return 0;
        } else if (elements.get(index) == element.parent) {
            int i = 0;
            for (Node child : (List<Node>) element.parent.getChildren()) {
                if (child == element) {
                    return i;
                }
                ++i;
            }
        }
        return -1;
    }

    /**
     * Reads identifiers made of ASCII letters, converts each with MediaType.valueOf and silently
     * drops names with no matching constant. The list ends at the first position that does not
     * start with a letter or when consumeSeparator fails after an identifier, so an empty list is
     * returned when the reader is not at a letter.
     */
    public static ArrayList parseIdentifiers(TokenReader tokenReader) {
        ArrayList ids = new ArrayList();
        while (!tokenReader.isAtEnd()) {
            String input = (String) tokenReader.input;
            String parsed = null;
            if (!tokenReader.isAtEnd()) {
                int start = tokenReader.pos;
                char c = input.charAt(start);
                if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
                    // The loop stops at the first non-letter returned by nextChar, and the
                    // substring runs from start up to the reader's position at that point.
                    int i = tokenReader.nextChar();
                    while ((i >= 'A' && i <= 'Z') || (i >= 'a' && i <= 'z')) {
                        i = tokenReader.nextChar();
                    }
                    parsed = input.substring(start, tokenReader.pos);
                } else {
                    // Nothing is consumed when the first character is not a letter; parsed stays
                    // null and the outer loop ends.
                    tokenReader.pos = start;
                }
            }
            if (parsed != null) {
                try {
                    MediaType mt = MediaType.valueOf(parsed);
                    ids.add(mt);
                }
                catch (IllegalArgumentException e) {
                    // ignore
                }
                if (!tokenReader.consumeSeparator()) {
                    break;
                }

            } else {
                break;
            }

        }
        return ids;
    }

    /**
     * Creates the shared instance once under the class lock. A permission check result of 0 yields
     * an instance holding the context and a ChangeObserver; any other result yields an empty one,
     * whose null observer skips registration. The observer is then registered on the Gservices
     * content URI with descendants included, and enabled is set only after that succeeds, so a
     * SecurityException is logged and registration is tried again on the next call.
     */
    public static ResourceHolder2 getInstance(Context context) {
        ResourceHolder2 instance = null;
        boolean enabled = false;
        synchronized (ResourceHolder2.class) {
            instance = ResourceHolder2.instance;
            if (instance == null) {
                if (MediaUtils.checkAppOpPermission(context, "com.google.android.providers.gsf.permission.READ_GSERVICES") == 0) {
                    enabled = true;
                }
                if (enabled) {
                    instance = new ResourceHolder2();
                    instance.enabled = false;
                    instance.barcodeRegex = context;
                    instance.batchInfo = new ChangeObserver(null);
                } else {
                    instance = new ResourceHolder2(0);
                }
                ResourceHolder2.instance = instance;
            }
            // Casting null is allowed in Java, so the fallback instance passes this cast and
            // simply fails the null test.
            if ((ChangeObserver) instance.batchInfo != null && !instance.enabled) {
                try {
                    context.getContentResolver().registerContentObserver(GservicesContract.CONTENT_URI, true, (ChangeObserver) ResourceHolder2.instance.batchInfo);
                    ResourceHolder2 registered = ResourceHolder2.instance;
                    registered.enabled = true;
                } catch (SecurityException se) {
                    Log.e("GservicesLoader", "Unable to register Gservices content observer", se);
                }
            }
            instance = ResourceHolder2.instance;
        }
        return instance;
    }

    /**
     * Prepends each parent to build a root-first ancestor list, so an element under P under G
     * gives [G, P] and i = 1, the index of its direct parent, or -1 when it has no parent. A
     * one-part selector is matched against the element alone; longer selectors start
     * matchAncestors at the last part.
     */
    public static boolean matchSelector(ComplexSelector sel, Element elem) {
        ArrayList nodes = new ArrayList();
        NodeContainer n = elem.parent;
        while (n != null) {
            nodes.add(0, n);
            n = ((Node) n).parent;
        }
        int i = nodes.size() - 1;
        int numParts = sel.parts == null ? 0 : sel.parts.size();
        if (numParts == 1) {
            // If selector only has one part, match it directly
            SimpleSelector part = (SimpleSelector) sel.parts.get(0);
            return matchSimpleSelector(part, elem);
        } else {
            // Otherwise, traverse ancestors looking for matching path
            int partIndex = (sel.parts == null ? 0 : sel.parts.size()) - 1;
            return matchAncestors(sel, partIndex, nodes, i, elem);
        }
    }

    /**
     * Unlike matchAncestors, the element being tested sits in the ancestry list itself, so its
     * parent is at ancestryIndex - 1. The combinator read is the one stored on the part just
     * matched and decides where the previous part must match.
     */
    public static boolean matchSelectorPart(ComplexSelector sel, int partIndex, ArrayList ancestry, int ancestryIndex) {

        // Starting at 'ancestryIndex' in 'ancestry', trace backwards up the ancestor stack looking for an element
        // that matches part 'partIndex' of 'sel'.
        SimpleSelector part = (SimpleSelector) sel.parts.get(partIndex);
        Element elem = (Element) ancestry.get(ancestryIndex);
        if (ResourceHolder2.matchSimpleSelector(part, elem)) {
            Combinator combinator = part.combinator;
            if (combinator == Combinator.DESCENDANT) {
                if (partIndex != 0) {
                    boolean foundDescendant = false;
                    // The index is lowered before each try, so for a descendant relation the
                    // earlier part is only tested against entries strictly above the current one,
                    // down to index 0.
                    while (ancestryIndex > 0) {
                        --ancestryIndex;
                        if (ResourceHolder2.matchSelectorPart(sel, partIndex - 1, ancestry, ancestryIndex)) {
                            foundDescendant = true;
                            break;
                        }
                    }

                    return foundDescendant;
                }
                return true;
            } else if (combinator == Combinator.CHILD) {
                // For a child relation the earlier part must match exactly the next entry up, the
                // immediate parent.
                return ResourceHolder2.matchSelectorPart(sel, partIndex - 1, ancestry, ancestryIndex - 1);
            } else {
                // Any other combinator is treated as a sibling relation: ancestryIndex - 1 is the
                // parent, and the previous sibling is matched with matchAncestors because siblings
                // are not in the ancestry list.
                int siblingIndex = ResourceHolder2.indexOfSibling(ancestry, ancestryIndex - 1, elem);
                if (siblingIndex > 0) {
                    Element prevSibling = (Element) elem.parent.getChildren().get(siblingIndex - 1);
                    return ResourceHolder2.matchAncestors(sel, partIndex - 1, ancestry, ancestryIndex - 1, prevSibling);
                }
            }
        }
        return false;
    }

    /**
     * A null tag name matches any element; otherwise the tag is compared to the local name lowered
     * with Locale.US, so the result does not depend on the device locale. Only id and class
     * attribute conditions can pass, each must hold, and every pseudo-class must match; a selector
     * with no attributes or pseudo-classes matches on the tag alone.
     */
    public static boolean matchSimpleSelector(SimpleSelector sel, Element elem) {
        if (sel.tagName == null || sel.tagName.equals(elem.getLocalName().toLowerCase(Locale.US))) {

            // Match attributes
            if (sel.attributes != null) {
                for (Object item : sel.attributes) {
                    Attribute attrSel = (Attribute) item;
                    // We only support "id" and "class" attributes
                    String attrName = attrSel.name;
                    String attrValue = attrSel.value;
                    if (attrName.equals("id")) {
                        if (!attrValue.equals(elem.id)) {
                            return false;
                        }
                    } else if (attrName.equals("class")) {
                        List classNames = elem.classNames;
                        if (classNames == null || !classNames.contains(attrValue)) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
            }

            // Match pseudo-classes
            if (sel.pseudos != null) {
                for (Object item : sel.pseudos) {
                    PseudoClass pseudo = (PseudoClass) item;
                    if (!pseudo.matches(elem)) {
                        return false;
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Here elem is not in the ancestry list and ancestryIndex points at its parent. With ancestry
     * [G, P], ancestryIndex 1 and a descendant relation, the earlier part is tried at P and then
     * at G, returning true at the first success and false if neither matches.
     */
    public static boolean matchAncestors(ComplexSelector sel, int partIndex, ArrayList ancestry, int ancestryIndex, Element elem) {
        // Match the final part of 'sel' to 'elem', then (depending on its combinator) match the ancestor parts
        // against the ancestry
        SimpleSelector part = (SimpleSelector) sel.parts.get(partIndex);
        if (matchSimpleSelector(part, elem)) {
            Combinator combinator = part.combinator;
            if (combinator == Combinator.DESCENDANT) {
                if (partIndex != 0) {
                    // look up chain for matching next selector part
                    boolean foundDescendant = false;
                    while (ancestryIndex >= 0) {
                        if (matchSelectorPart(sel, partIndex - 1, ancestry, ancestryIndex)) {
                            foundDescendant = true;
                            break;
                        }
                        --ancestryIndex;
                    }
                    return foundDescendant;
                }
                // An 'element only' query always matches
                return true;
            } else if (combinator == Combinator.CHILD) {
                // The parent is at ancestryIndex itself, so a child relation checks that single
                // entry.
                return matchSelectorPart(sel, partIndex - 1, ancestry, ancestryIndex);
            } else {
                // Check for previous sibling matches
                int siblingIndex = indexOfSibling(ancestry, ancestryIndex, elem);
                if (siblingIndex > 0) {
                    Element prevSibling = (Element) elem.parent.getChildren().get(siblingIndex - 1);
                    // The previous sibling shares elem's parent, so the same ancestryIndex is
                    // passed on with the earlier selector part.
                    return matchAncestors(sel, partIndex - 1, ancestry, ancestryIndex, prevSibling);
                }
            }
        }
        return false;
    }

    /**
     * Runs under the instance monitor so that the scheduler state and enabled change together
     * relative to stop.
     */
    public void start() {
        synchronized (this) {
            ((Scheduler) batchInfo).start();
            enabled = true;
            Unit unit = Unit.INSTANCE;
        }
    }

    public void stop() {
        synchronized (this) {
            ((Scheduler) batchInfo).cancel();
            enabled = false;
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * The table is cleared and enabled reset before the callbacks run, so a callback sees an empty
     * table. The count and the items array are read once, so callbacks appended while the loop
     * runs are not invoked by it; the do-while is only entered when count is above 0, which keeps
     * it from reading items[0] on an empty list.
     */
    public void runPending() {

        ((ControlTable) barcodeRegex).clear();
        int i = 0;
        this.enabled = false;

        CallbackList callbacks = (CallbackList) this.batchInfo;
        int count = callbacks.count;
        if (count > 0) {
            Object[] items = callbacks.items;

            do {
                ((Function0) items[i]).invoke();
            } while (++i < count);
        }

        callbacks.clear();
    }

    @Override
    public void add(Object runnable) {
        ListenerEntry entry = (ListenerEntry) runnable;
        ((ListenerRegistry) barcodeRegex).addListener(entry);
    }

    @Override
    public void removeListener(Object node) {
        ListenerEntry entry = (ListenerEntry) node;
        ((ListenerRegistry) barcodeRegex).removeListener(entry);
    }

    /**
     * The map is emptied under its own lock, the lock that recycleBitmap and the reuse lookups
     * also take. While enabled is false, recycleBitmap, findReusableBitmap and the pool search in
     * decodeSampledResource all skip the pool, so nothing is added or taken during the trim.
     * Afterwards the pool is enabled whatever its state before the call.
     */
    public void clearCache() {
        synchronized ((HashMap) barcodeRegex) {
            ((HashMap) barcodeRegex).clear();
        }
        enabled = false;
        ((BitmapSizeLimitedCache) batchInfo).trimToSize(-1);
        enabled = true;
    }

    /**
     * For every filled slot of the table, the TreeNode stored there receives the NodeState that
     * the table of its styler holds for it; a node without one aborts the commit. Afterwards the
     * table and the callback list are cleared and enabled is reset.
     */
    public void commitTransaction() {

        ControlTable table = (ControlTable) barcodeRegex;
        Object[] slots = table.slots;
        long[] ctrl = table.control;
        // Each long packs the control bytes of eight slots. last is the index of the final group
        // scanned; a control array with fewer than two longs leaves it negative and no slot is
        // visited.
        int last = ctrl.length - 2;
        if (last >= 0) {
            int group = 0;
            while (true) {
                long word = ctrl[group];
                // a group of eight control bytes; a byte below 0x80 marks a filled slot
                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                    // For group < last, group - last is negative, its complement is non-negative
                    // and the shift gives 0, so lim is 8; at group == last the complement is -1
                    // and the shift gives 1, so lim is 7. With a control length of 3, last is 1:
                    // group 0 scans slots 0 to 7 and group 1 scans slots 8 to 14.
                    int lim = 8 - (~(group - last) >>> 31);

                    for (int j = 0; j < lim; ++j) {
                        if ((0xffL & word) < 128L) {
                            // Slot index is group * 8 + j, since each group covers eight
                            // consecutive slots.
                            TreeNode node = (TreeNode) slots[(group << 3) + j];
                            NodeState state = (NodeState) ((ControlTable) WindowStyler.getStyler(node).barcodeRegex).get(node);
                            if (state == null) {
                                ErrorReporter.throwIllegalState("committing a node that was not updated in the current transaction");
                                // throw null ends the branch even if throwIllegalState returns, by
                                // raising a NullPointerException.
                                throw null;
                            }
                            node.state = state;
                        }

                        // Shifting the next control byte into the low eight bits keeps the same
                        // test for slot j + 1.
                        word >>= 8;
                    }

                    if (lim != 8) {
                        break;
                    }
                }

                if (group == last) {
                    break;
                }

                ++group;
            }
        }

        table.clear();
        this.enabled = false;
        ((CallbackList) this.batchInfo).clear();
    }

    public boolean parseRuleSet(StatementWrapper ss, TokenReader tokenReader) throws ParseException {

        ArrayList selectors = tokenReader.parseSelectorList();

        if (selectors != null && !selectors.isEmpty()) {
            if (!tokenReader.consumeChar('{')) {
                throw new ParseException("Malformed rule block: expected '{'");
            } else {
                tokenReader.skipWhitespace();

            DeclarationBlock declarations = new DeclarationBlock();

            while(true) {
                String property = tokenReader.parseIdentifier();
                tokenReader.skipWhitespace();
                if (!tokenReader.consumeChar(':')) {
                    throw new ParseException("Expected ':'");
                }

                tokenReader.skipWhitespace();
                String input = (String) tokenReader.input;
                String value = null;
                if (!tokenReader.isAtEnd()) {
                    int start = tokenReader.pos;
                    int ch = input.charAt(start);
                    int end = start;

                    // ch is an int, so 59, 125, 10 and 13 are the ASCII codes of ';', '}', line
                    // feed and carriage return; the value also stops at '!' and at the -1 end
                    // marker.
                    while (ch != -1 && ch != 59 && ch != 125 && ch != '!' && ch != 10 && ch != 13) {
                        // end only moves past non-whitespace characters, which trims trailing
                        // whitespace: "bold  !important" yields "bold", with the scan stopping at
                        // '!'.
                        if (!PathListenerHost.isWhitespace(ch)) {
                            end = tokenReader.pos + 1;
                        }

                        ch = tokenReader.nextChar();
                    }

                    // If the first character already stops the scan, the position has not moved,
                    // it is restored and value stays null, which raises "Expected property value".
                    if (tokenReader.pos > start) {
                        value = input.substring(start, end);
                    } else {
                        tokenReader.pos = start;
                    }
                }

                if (value == null) {
                    throw new ParseException("Expected property value");
                }

                tokenReader.skipWhitespace();
                // An !important marker is accepted and discarded; after '!' only the literal
                // "important" is allowed.
                if (tokenReader.consumeChar('!')) {
                    tokenReader.skipWhitespace();
                    if (!tokenReader.consumeLiteral("important")) {
                        throw new ParseException("Malformed rule set: found unexpected '!'");
                    }

                    tokenReader.skipWhitespace();
                }

                // The semicolon is optional, since the result is ignored; the last declaration
                // before '}' needs none.
                tokenReader.consumeChar(';');
                SvgParserOptions.addProperty(declarations, property, value);
                tokenReader.skipWhitespace();
                // End of input also closes the block, so a rule set missing its final '}' is still
                // added.
                if (tokenReader.isAtEnd() || tokenReader.consumeChar('}')) {
                    tokenReader.skipWhitespace();

                    for (Object item : selectors) {
                        ComplexSelector selector = (ComplexSelector) item;
                        RenderKind source = (RenderKind) batchInfo;
                        CaptionedSource rule = new CaptionedSource();

                        rule.header = selector;
                        rule.body = declarations;
                        rule.source = source;
                        ss.addRule(rule);
                    }

                    return true;
                }
            }
            }
        } else {
            return false;
        }
    }

    @Override
    public void onSubscribe(DisposableResource disposable) {
        ResultCallback2 downstream = (ResultCallback2) barcodeRegex;
        try {
            ((ResultConsumer) batchInfo).accept(disposable);
        } catch (Throwable e) {
            FatalErrors.throwIfFatal(e);
            enabled = true;
            disposable.dispose();
            EmptyDisposables.error(e, downstream);
            return;
        }
        downstream.onSubscribe(disposable);
    }

    @Override
    public void onNext2(Object resource) {
        if (!enabled) {
            ((ResultCallback2) barcodeRegex).onNext2(resource);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (enabled) {
            Hashing.report(throwable);
        } else {
            ((ResultCallback2) barcodeRegex).onError(throwable);
        }
    }

    /**
     * Bitmaps are ignored while the pool is disabled or when null. Each is bucketed by its exact
     * width and height, with the list created on first use of a size, and held through a
     * SoftReference so the garbage collector may reclaim it; the lookups drop such cleared
     * entries.
     */
    public void recycleBitmap(Bitmap bitmap) {
        if (enabled && bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            SizeKey sizeKey = new SizeKey(width, height);
            synchronized (((HashMap) barcodeRegex)) {
                List list = (List) ((HashMap) barcodeRegex).get(sizeKey);
                if (list == null) {
                    list = new ArrayList();
                    ((HashMap) barcodeRegex).put(sizeKey, list);
                }

                list.add(new SoftReference(bitmap));
            }

        }
    }

    /**
     * enabled records whether the receiver is registered, so repeated calls with the same value do
     * nothing instead of registering twice or unregistering a receiver that is not registered.
     */
    public void setNoisyReceiverRegistered(boolean registered) {
        BecomingNoisyReceiver receiver = (BecomingNoisyReceiver) batchInfo;
        Context context = (Context) barcodeRegex;
        if (registered && !enabled) {
            context.registerReceiver(receiver, new IntentFilter("android.media.AUDIO_BECOMING_NOISY"));
            enabled = true;
        } else if (!registered && enabled) {
            context.unregisterReceiver(receiver);
            enabled = false;
        }

    }

    @Override
    public void accept(Object action) {
        String text = (String) barcodeRegex;
        SignatureDialog dialog = (SignatureDialog) batchInfo;
        switch ((DialogAction) action) {
            case ON_CANCEL:
                dialog.dismiss();
                break;

            case ON_FINISH_PASSWORD: {
                ArrayList listeners = dialog.listeners;
                if (listeners != null && text != null) {
                    int size = listeners.size();
                    for (int i = 0; i < size; i++) {
                        ((SignatureListener) listeners.get(i)).onSignatureCreated(text, enabled);
                    }

                }
                dialog.dismiss();
                break;
            }
            case ON_ADD_CERTIFICATE:
                SafeToast.showResourceWithDuration((Context) dialog.getContext(), R.string.tools_digitalsignature_add_certificate, 1);
                String[] mimeTypes = new String[]{"application/x-pkcs12"};
                String action1 = "android.intent.action.OPEN_DOCUMENT";
                Intent intent = new Intent(action1);
                intent.setAction(action1);
                intent.addCategory("android.intent.category.OPENABLE");
                // The broad type is narrowed by the EXTRA_MIME_TYPES array below, which the picker
                // applies as its filter.
                intent.setType("*/*");
                intent.putExtra("android.intent.extra.MIME_TYPES", mimeTypes);
                intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                intent.putExtra("android.intent.extra.LOCAL_ONLY", false);
                intent.addFlags(67);
                intent.putExtra("android.provider.extra.SHOW_ADVANCED", true);
                dialog.startActivityForResult(intent, 10018);
                break;
            default:
                break;
        }

    }

    /**
     * Decodes twice: the first pass reads only the bounds to choose a sample size, and the second
     * decodes for real, reusing a pooled bitmap when one fits. A requested width or height of 0
     * sets no sample size.
     */
    public Bitmap decodeSampledResource(Resources resources, int resourceId, int reqWidth, int reqHeight) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resourceId, options);

        if (reqWidth != 0 && reqHeight != 0) {
            int outHeight = options.outHeight;
            int outWidth = options.outWidth;
            int inSampleSize;
            // The sampling loop keeps doubling while both half dimensions divided by the size stay
            // above the request, and a pixel cap then keeps halving until at most twice the
            // requested area remains. For a 4000x3000 source and a 1000x750 request, halves are
            // 2000x1500; the loop stops at 2 since 1500 / 2 is not above 750; 12,000,000 / 2 =
            // 6,000,000 pixels against a cap of 1,500,000 halves twice, giving 8.
            if (outHeight <= reqHeight && outWidth <= reqWidth) {
                inSampleSize = 1;
            } else {
                int halfHeight = outHeight / 2;
                int halfWidth = outWidth / 2;
                for (inSampleSize = 1; halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth; inSampleSize *= 2) {
                }
                long totalPixels = outWidth * outHeight / inSampleSize;
                long totalReqPixelsCap = reqWidth * reqHeight * 2;
                while (totalPixels > totalReqPixelsCap) {
                    totalPixels /= 2L;
                    inSampleSize *= 2;
                }
            }
            options.inSampleSize = inSampleSize;
        }
        options.inJustDecodeBounds = false;
        // The result is mutable, so once handed back through recycleBitmap it passes the isMutable
        // checks and can later be decoded into.
        options.inMutable = true;

        Bitmap reusable = null;
        // The labelled block lets a found bitmap exit both nested loops at once. With no
        // downsampling an exact-size, same-config bitmap is tried first; otherwise every bucket is
        // scanned. findReusableBitmap takes the same map lock again, which Java monitors allow
        // because they are reentrant.
        search: {
            if (enabled && !((HashMap) barcodeRegex).isEmpty()) {
                synchronized ((HashMap) barcodeRegex) {
                    if (options.inSampleSize == 1) {
                        reusable = this.findReusableBitmap(options.outWidth, options.outHeight, options.inPreferredConfig);
                        if (reusable != null) {
                            break search;
                        }
                    }
                    for (SizeKey key : (Set<SizeKey>) ((HashMap) barcodeRegex).keySet()) {
                        List sizeMatches = (List) ((HashMap) barcodeRegex).get(key);
                        if (sizeMatches != null && !sizeMatches.isEmpty()) {
                            Iterator sizeMatchesIt = sizeMatches.iterator();
                            while (sizeMatchesIt.hasNext()) {
                                Bitmap possibleBitmap = (Bitmap) ((SoftReference) sizeMatchesIt.next()).get();
                                // In each bucket only the first live mutable entry is checked;
                                // cleared or immutable entries before it are removed from the pool
                                // as the scan passes.
                                if (possibleBitmap != null && possibleBitmap.isMutable()) {
                                    int inSampleSize = options.inSampleSize;
                                    if (inSampleSize == 0) {
                                        break;
                                    }
                                    // The needed bytes are the sampled pixel count times the
                                    // candidate's own bytes per pixel: 4000x3000 at a sample size
                                    // of 8 is 500x375 = 187,500 pixels, which in ARGB_8888 needs
                                    // 750,000 bytes of allocation.
                                    int width = options.outWidth / inSampleSize;
                                    int pixelCount = options.outHeight / inSampleSize * width;
                                    Bitmap.Config config = possibleBitmap.getConfig();
                                    int bytesPerPixel;
                                    if (config == Bitmap.Config.ARGB_8888) {
                                        bytesPerPixel = 4;
                                    } else if (config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444) {
                                        bytesPerPixel = 2;
                                    } else {
                                        Bitmap.Config alphaConfig = Bitmap.Config.ALPHA_8;
                                        bytesPerPixel = 1;
                                    }
                                    if (pixelCount * bytesPerPixel <= possibleBitmap.getAllocationByteCount()) {
                                        sizeMatchesIt.remove();
                                        reusable = possibleBitmap;
                                        break search;
                                    }
                                    // A candidate that is too small ends the search in this bucket
                                    // and leaves it in place; the next size bucket is tried.
                                    break;
                                }
                                sizeMatchesIt.remove();
                            }
                        }
                    }
                }
            }
        }
        if (reusable != null) {
            // The chosen bitmap was already removed from its bucket, so no other decode can be
            // handed it at the same time.
            options.inBitmap = reusable;
        }
        return BitmapFactory.decodeResource(resources, resourceId, options);
    }

    /**
     * Looks only in the bucket of exactly this size and needs an identical config. Cleared or
     * immutable entries met on the way are removed, while live entries with another config stay.
     * It returns null when the pool is disabled, a dimension is not positive or the pool is empty.
     */
    public Bitmap findReusableBitmap(int width, int height, Bitmap.Config config) {
        if (enabled && width > 0 && height > 0 && !((HashMap) barcodeRegex).isEmpty()) {
            SizeKey requestedSize = new SizeKey(width, height);
            synchronized ((HashMap) barcodeRegex) {
                List sizeMatches = (List) ((HashMap) barcodeRegex).get(requestedSize);
                if (sizeMatches != null && !sizeMatches.isEmpty()) {
                    Iterator sizeMatchesIt = sizeMatches.iterator();
                    while (sizeMatchesIt.hasNext()) {
                        Bitmap possibleBitmap = (Bitmap) ((SoftReference) sizeMatchesIt.next()).get();
                        if (possibleBitmap != null && possibleBitmap.isMutable()) {
                            if (config == possibleBitmap.getConfig()) {
                                sizeMatchesIt.remove();
                                return possibleBitmap;
                            }
                        } else {
                            sizeMatchesIt.remove();
                        }
                    }
                    return null;
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Reads one Gservices value, returning null when there is no context, the user is still
     * locked, or the read fails. The unlock check runs under the UriResolver class lock with a
     * double-checked flag; the user counts as unlocked when no UserManager is available, the user
     * is unlocked, or the user is not running.
     */
    public String getGservicesValue(String name) {
        Context context = (Context) this.barcodeRegex;
        if (context != null) {
            boolean userUnlocked = true;
            if (!UriResolver.directBootChecked) {
                synchronized (UriResolver.class) {
                    if (!UriResolver.directBootChecked) {
                        // up to two attempts, the user manager is fetched again after a failure
                        int attempt = 1;
                        while (true) {
                            userUnlocked = false;
                            if (attempt <= 2) {
                                UserManager userManager = UriResolver.userManager;
                                if (userManager == null) {
                                    userManager = context.getSystemService(UserManager.class);
                                    UriResolver.userManager = userManager;
                                }
                                if (userManager == null) {
                                    userUnlocked = true;
                                    break;
                                }
                                try {
                                    if (userManager.isUserUnlocked() || !userManager.isUserRunning(android.os.Process.myUserHandle())) {
                                        userUnlocked = true;
                                    }
                                } catch (NullPointerException e) {
                                    Log.w("DirectBootUtils", "Failed to check if user is unlocked.", e);
                                    UriResolver.userManager = null;
                                    attempt++;
                                    continue;
                                }
                            }
                            if (userUnlocked) {
                                // Once unlocked, the cached manager is no longer needed because
                                // the flag set below stops every later check.
                                UriResolver.userManager = null;
                            }
                            break;
                        }
                        if (userUnlocked) {
                            UriResolver.directBootChecked = true;
                        }
                    }
                }
            }
            if (userUnlocked) {
                RuntimeException exception;
                try {
                    GservicesReader reader = new GservicesReader(10, this, name);
                    Object value;
                    try {
                        value = reader.read();
                    } catch (SecurityException e) {
                        long identity = Binder.clearCallingIdentity();
                        try {
                            value = reader.read();
                        } finally {
                            Binder.restoreCallingIdentity(identity);
                        }
                    }
                    return (String) value;
                } catch (IllegalStateException e) {
                    exception = e;
                } catch (SecurityException e) {
                    exception = e;
                } catch (NullPointerException e) {
                    exception = e;
                }
                // Failures of the read are logged with the requested name and turned into a null
                // result.
                Log.e("GservicesLoader", "Unable to read GServices for: ".concat(name), exception);
                return null;
            }
        }
        return null;
    }

    /**
     * Uses the same lock object as drainQueue, and the deque is created on the first enqueue.
     */
    public void enqueue(QueuedTask runnable) {
        synchronized (barcodeRegex) {
            Queue queue = (ArrayDeque) this.batchInfo;
            if (queue == null) {
                queue = new ArrayDeque();
                this.batchInfo = queue;
            }

            queue.add(runnable);
        }
    }

    public String getMessage() {
        return (String) this.barcodeRegex;
    }

    /**
     * enabled marks a drain in progress, so a second caller returns at once and its tasks are
     * picked up by the running drainer, which polls until the deque is empty. Each task runs
     * outside the lock, so a task can enqueue more work, which runs in this loop; every task
     * receives the same argument. A holder whose deque was never created returns immediately.
     */
    public void drainQueue(Task task) {
        synchronized (barcodeRegex) {
            if ((ArrayDeque) batchInfo == null || enabled) {
                return;
            }
            enabled = true;
        }

        while (true) {
            QueuedTask runnable;
            synchronized (barcodeRegex) {
                runnable = (QueuedTask) ((ArrayDeque) batchInfo).poll();
                if (runnable == null) {
                    enabled = false;
                    return;
                }
            }
            runnable.run(task);
        }
    }

    @Override
    public Logger getLogger(String name) {
        synchronized (this) {
            LazyLogger logger = (LazyLogger) ((HashMap) barcodeRegex).get(name);
            if (logger == null) {
                logger = new LazyLogger(name, (LinkedBlockingQueue) batchInfo, enabled);
                ((HashMap) barcodeRegex).put(name, logger);
            }
            return logger;
        }
    }

    public void parseAtRule(StatementWrapper ss, TokenReader reader) throws ParseException {

        String atKeyword = reader.parseIdentifier();
        reader.skipWhitespace();

        if (atKeyword == null) {
            throw new ParseException("Invalid '@' rule");
        } else if (!enabled && atKeyword.equals("media")) {

            // Unknown media names were dropped by parseIdentifiers, so a list naming only unknown
            // types never matches.
            ArrayList mediaList = parseIdentifiers(reader);
            if (!reader.consumeChar('{')) {
                throw new ParseException("Invalid @media rule: missing rule set");
            } else {
                reader.skipWhitespace();
                boolean doMatch = false;

                // Only 'all' or the device's own media type match.
                MediaType deviceType = (MediaType) barcodeRegex;
                Iterator i = mediaList.iterator();

                while (i.hasNext()) {
                    MediaType type = (MediaType) i.next();
                    if (type == MediaType.all || type == deviceType) {
                        doMatch = true;
                        break;
                    }
                }

                if (doMatch) {
                    // enabled stays true while the nested block is parsed, so a nested @media or
                    // @import takes the skipping branch; a block that does not apply is still
                    // parsed, only to move the reader past it, and its rules are dropped.
                    enabled = true;
                    ss.addRules(parseStylesheet(reader));
                    enabled = false;
                } else {
                    parseStylesheet(reader);
                }

                // The nested parse stops at the block's '}' because no rule set can begin there,
                // and that brace is consumed here; end of input is also accepted.
                if (!reader.isAtEnd() && !reader.consumeChar('}')) {
                    throw new ParseException("Invalid @media rule: expected '}' at end of rule set");
                }
            }
        } else if (enabled || !atKeyword.equals("import")) {
            Log.w("CSSParser", "Ignoring @" + atKeyword + " rule");

            // Skips to the first ';' outside any block, or through the '}' that closes its first
            // block: "@x { a { } } y" counts depth 1, 2, 1, 0 and stops after the outer '}'. A '}'
            // with no open block is read and passed over.
            int depth = 0;

            while (!reader.isAtEnd()) {
                int c = reader.readChar();
                if (c == ';' && depth == 0) {
                    break;
                }

                if (c == '{') {
                    ++depth;
                } else if (c == '}' && depth > 0) {
                    --depth;
                    if (depth == 0) {
                        break;
                    }
                }
            }
        } else {
            // The name can come from url() with a quoted or unquoted argument, or from a bare
            // quoted string.
            String filename = null;

            if (!reader.isAtEnd()) {
                int start = reader.pos;
            if (reader.consumeLiteral("url(")) {
                reader.skipWhitespace();
                String url = reader.readString();
                // When readString yields null, the URL is read unquoted, stopping at quotes,
                // brackets, whitespace or control characters.
                if (url == null) {
                    // unquoted url: read up to a quote, bracket, whitespace or control character
                    StringBuilder sb2 = new StringBuilder();

                    String s = (String) reader.input;
                    while (!reader.isAtEnd()) {
                        char c = s.charAt(reader.pos);

                        if (c == '\'' || c == '"' || c == '(' || c == ')' || PathListenerHost.isWhitespace(c) || Character.isISOControl((int) c)) {
                            break;
                        }

                        ++reader.pos;
                        if (c == '\\') {
                            if (reader.isAtEnd()) {
                                continue;
                            }

                            c = s.charAt(reader.pos++);
                            if (c == '\n' || c == '\r' || c == '\f') {
                                continue;
                            }

                            // An escape starting with a hex digit reads up to six hex digits into
                            // one char, so a backslash, then 2F, then a non-hex character appends
                            // the single char 0x2F; the cast keeps only the low 16 bits of larger
                            // values. A backslash before a line break adds nothing, and any other
                            // escaped character is taken literally.
                            int codepoint = TokenReader.hexValue(c);
                            if (codepoint != -1) {
                                for (int i = 1; i <= 5 && !reader.isAtEnd(); ++i) {
                                    int h = TokenReader.hexValue(s.charAt(reader.pos));
                                    if (h == -1) {
                                        break;
                                    }

                                    ++reader.pos;
                                    codepoint = codepoint * 16 + h;
                                }

                                sb2.append((char) codepoint);
                                continue;
                            }
                        }

                        sb2.append((char) c);
                    }

                    if (sb2.length() == 0) {
                        url = null;
                    } else {
                        url = sb2.toString();
                    }
                }

                if (url == null) {
                    // A failed url() rewinds to before "url(", so the readString fallback below
                    // tries the same text as a plain quoted string.
                    reader.pos = start;
                } else {
                    reader.skipWhitespace();
                    // A missing ')' also rewinds, except at end of input, where the URL is
                    // accepted without it.
                    if (!reader.isAtEnd() && !reader.consumeLiteral(")")) {
                        reader.pos = start;
                    } else {
                        filename = url;
                    }
                }
            }
            }

            if (filename == null) {
                filename = reader.readString();
            }

            if (filename == null) {
                throw new ParseException("Invalid @import rule: expected string or url()");
            }

            reader.skipWhitespace();

            // The media type descriptions are ignored.
            parseIdentifiers(reader);

            // The rule must end at ';' or end of input.
            if (!reader.isAtEnd() && !reader.consumeChar(';')) {
                throw new ParseException("Invalid @media rule: expected '}' at end of rule set");
            }
        }
        reader.skipWhitespace();
    }

    public StatementWrapper parseStylesheet(TokenReader reader) {
        StatementWrapper sc = new StatementWrapper(11);

        try {

            while (!reader.isAtEnd()) {
                if (reader.consumeLiteral("<!--") || reader.consumeLiteral("-->")) {
                    continue;
                } else if (reader.consumeChar('@')) {
                    parseAtRule(sc, reader);
                } else if (!parseRuleSet(sc, reader)) {
                    break;
                }
            }
        } catch (ParseException e) {
            Log.e("CSSParser", "CSS parser terminated early due to error: " + e.getMessage());
        }
        return sc;
    }
}
