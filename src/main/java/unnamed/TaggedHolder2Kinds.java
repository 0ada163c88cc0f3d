package unnamed;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.BaseBundle;
import android.os.ParcelFileDescriptor;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.Convert;
import com.soldebex.pdf.DocumentConversion;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.tools.R;
import com.soldebex.sdf.Obj;
import com.soldebex.sdf.ObjSet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.channels.FileChannel;
import java.nio.channels.spi.AbstractInterruptibleChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holder whose kind, set by the constructor, fixes what first and second hold. Each method casts
 * them to one shape, so calling a method meant for another kind throws ClassCastException.
 *
 * Moved out of TaggedHolder2 (which keeps only its kind and two slots, the open-options holder
 * that PDFViewCtrl reads): the kinds that are copies of library code (compose layout, fragments,
 * printing, transport) whose classes are not in the build. Not in the build.
 */
public class TaggedHolder2Kinds implements ItemActionListener, AsyncLoader, LoaderFactory, ResponseCallback, SpanHandler, ValueConsumer, StreamProvider, ResultConsumer {
    public final int kind;
    public Object first;
    public Object second;
    /**
     * Clears dirty and recurses into every child. A node that is idle, has no pending measure or
     * layout, is active and attached, and whose own head is an ElementNode with bit 0x100 is
     * resolved instead. That case returns early, leaving dirty set and skipping its children.
     */
    public static void drainQueue(LayoutNode layoutNode) {
        LayoutDelegate delegate = layoutNode.delegate;
        if(delegate.phase == LayoutPhase.Idle && !delegate.measurePending && !delegate.layoutPending && !layoutNode.deactivated && layoutNode.isAttached()) {
            ModifierNode node = layoutNode.nodes.head;
            if((node.aggregateMask & 0x100) != 0) {
                for(; node != null; node = node.next) {
                    if((node.kindMask & 0x100) != 0) {
                        ModifierNode current = node;
                        while(current != null) {
                            if(!(current instanceof ElementNode)) {
                                current = null;
                                continue;
                            }
                            ElementNode elementNode = (ElementNode)current;
                            NodeHelpers.resolve(elementNode, 256);
                            elementNode.element.getClass();
                            Logger4.report();
                            return;
                        }
                    }
                    // aggregateMask is treated as covering this node and those after it, so the
                    // scan stops once the bit is gone.
                    if((node.aggregateMask & 0x100) == 0) {
                        break;
                    }
                }
            }
        }

        int index = 0;
        layoutNode.dirty = false;
        CallbackList children = layoutNode.children();
        int count = children.size;
        // The do-while runs its body before testing, so an empty child list needs this guard.
        if(count > 0) {
            Object[] items = children.items;
            do {
                TaggedHolder2Kinds.drainQueue(((LayoutNode)items[index]));
            } while(++index < count);
        }
    }

    /**
     * The parent fragment's manager is notified first, always with true. After that, only the
     * first registered listener is looked at.
     */
    public void dispatchA(boolean z) {
        Fragment parent = ((FragmentManager)this.second).w;
        if(parent != null) {
            parent.getParentFragmentManager().m.dispatchA(true);
        }

        // A CopyOnWriteArrayList iterator works on a snapshot, so listeners added during dispatch
        // are not seen.
        Iterator iterator = ((CopyOnWriteArrayList)this.first).iterator();
        if(!iterator.hasNext()) {
            return;
        }

        if(iterator.next() == null) {
            if(z) {
                // throw null raises NullPointerException, so a null entry fails the same way
                // whatever z is.
                throw null;
            }

            throw null;
        }

        Logger4.report();
    }

    public void dispatchB(boolean z) {
        Fragment parent = ((FragmentManager)this.second).w;
        if(parent != null) {
            parent.getParentFragmentManager().m.dispatchB(true);
        }

        Iterator iterator = ((CopyOnWriteArrayList)this.first).iterator();
        if(!iterator.hasNext()) {
            return;
        }

        if(iterator.next() == null) {
            if(z) {
                throw null;
            }

            throw null;
        }

        Logger4.report();
    }

    /**
     * The name-to-class map is built from service metadata on the first call and cached in second.
     * On failure an empty map is cached, so metadata is never read twice.
     */
    public CctBackendFactory resolveBackend(String name) {
        Map backends = (Map)this.second;
        if(backends == null) {
            Context context = (Context)this.first;
            BaseBundle metadata = null;
            try {
                PackageManager packageManager = context.getPackageManager();
                if(packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                }
                else {
                    ComponentName component = new ComponentName(context, TransportBackendDiscovery.class);
                    // 128 is PackageManager.GET_META_DATA; without it, metaData is null.
                    ServiceInfo serviceInfo = packageManager.getServiceInfo(component, 128);
                    if(serviceInfo != null) {
                        metadata = serviceInfo.metaData;
                    }
                    else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                    }
                }
            }
            catch(PackageManager.NameNotFoundException e) {
                Log.w("BackendRegistry", "Application info not found.");
            }

            if(metadata == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
                backends = Collections.EMPTY_MAP;
            }
            else {
                HashMap found = new HashMap();
                for(String key: metadata.keySet()) {
                    Object value = metadata.get(key);
                    // Key "backend:p.Factory" with value "cct, x" maps both "cct" and "x" to
                    // "p.Factory". The limit -1 keeps trailing empty pieces, which are then
                    // skipped. A name listed under two keys keeps whichever is put last.
                    if((value instanceof String) && key.startsWith("backend:")) {
                        String[] names = ((String)value).split(",", -1);
                        int count = names.length;
                        for(int i = 0; i < count; ++i) {
                            String entry = names[i].trim();
                            if(!entry.isEmpty()) {
                                found.put(entry, key.substring("backend:".length()));
                            }
                        }
                    }
                }

                backends = found;
            }

            this.second = backends;
        }

        // An unknown name gives null, as does every reflection failure below after a warning.
        String className = (String)backends.get(name);
        if(className == null) {
            return null;
        }

        try {
            // A class that is not a CctBackendFactory makes asSubclass throw ClassCastException,
            // which propagates to the caller.
            return (CctBackendFactory)Class.forName(className).asSubclass(CctBackendFactory.class).getDeclaredConstructor().newInstance();
        }
        catch(ClassNotFoundException e) {
            Log.w("BackendRegistry", "Class " + className + " is not found.", e);
        }
        catch(IllegalAccessException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
        }
        catch(InstantiationException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
        }
        catch(NoSuchMethodException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className, e);
        }
        catch(InvocationTargetException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className, e);
        }

        return null;
    }

    public TaggedHolder2Kinds(Context context, int kind) {
        this.kind = kind;
        this.first = context;
        this.second = null;
    }

    public String[] toStringArray() {
        ArrayList values = (ArrayList)this.second;
        return (String[])values.toArray(new String[values.size()]);
    }

    /**
     * The view is built once, under the lock, from a copy of first. Later changes to first are not
     * reflected in it.
     */
    public Map unmodifiableView() {
        synchronized(this) {
            Object view = this.second;
            if(view == null) {
                view = Collections.unmodifiableMap(new HashMap(((HashMap)this.first)));
                this.second = view;
            }

            return ((Map)view);
        }
    }

    public boolean hasPending() {
        return !((NodeSet)((ServiceBridge)this.second).secondary).isEmpty() || !((NodeSet)((ServiceBridge)this.first).secondary).isEmpty() ? true : false;
    }

    /**
     * Kind 7 stores the lock path, e.g. "data" becomes "data.lck".
     */
    public TaggedHolder2Kinds(String path) {
        this.kind = 7;
        this.first = path.concat(".lck");
    }

    /**
     * Does nothing once a channel is held. channel.lock() blocks until the exclusive lock is
     * granted. On any failure the channel is closed and second is cleared so a later call retries.
     * The outer catch rethrows checked exceptions from close() unchecked.
     */
    public void lockFile() {
        try {
            String path = (String)this.first;
            if((FileChannel)this.second == null) {
                try {
                    File file = new File(path);
                    File parent = file.getParentFile();
                    if(parent != null) {
                        // The result of mkdirs is ignored, so a failure only shows when the file
                        // is opened.
                        parent.mkdirs();
                    }

                    FileChannel channel = new FileOutputStream(file).getChannel();
                    // The channel is stored before locking so the catch can close it if lock()
                    // throws.
                    this.second = channel;
                    if(channel != null) {
                        channel.lock();
                    }
                }
                catch(Throwable e) {
                    AbstractInterruptibleChannel channel = (FileChannel)this.second;
                    if(channel != null) {
                        channel.close();
                    }

                    this.second = null;
                    throw new IllegalStateException(Strings.concat("Unable to lock file: \'", path, "\'."), e);
                }
            }
        }
        catch(Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * file takes precedence over contentFile. With neither, nothing is laid out. Layout uses the
     * attributes of kind 26.
     */
    public void layoutDocument(PrintDocumentAdapter adapter, File file, ContentFile contentFile, ParcelFileDescriptor descriptor) {
        String path;
        if(file != null) {
            path = file.getAbsolutePath();
        }
        else if(contentFile != null) {
            path = contentFile.uri.toString();
        }
        else {
            path = null;
        }

        if(path == null) {
            return;
        }

        android.print.a writeCallback = new android.print.a(this, file, contentFile, descriptor, path);
        android.print.b layoutCallback = new android.print.b(this, descriptor, adapter, writeCallback);
        adapter.onLayout(null, ((PrintAttributes)this.first), null, layoutCallback, null);
    }

    public TaggedHolder2Kinds(PrintAttributes attributes) {
        this.kind = 26;
        this.first = attributes;
    }

    @Override
    public boolean applySpan(CharSequence text, int start, int end, TrieKey key) {
        if((key.flags & 4) > 0) {
            return true;
        }

        // first stays null until the first span is applied, so getResult() returns null if every
        // key had flag 4.
        if(this.first == null) {
            this.first = new SpanBuilder(text instanceof Spannable ? ((Spannable)text) : new SpannableString(text));
        }

        ((SharedFactory)this.second).getClass();
        TrieKeySpan span = new TrieKeySpan(key);
        ((SpanBuilder)this.first).setSpan(span, start, end, 33);
        return true;
    }

    public TaggedHolder2Kinds(RootNode root, MeasureQueue queue, LayoutListener listener) {
        this.kind = 21;
        this.second = new ServiceBridge(queue, listener, new ServiceBridge(19, (byte) 0));
        this.first = root;
    }

    @Override
    public Sink getSink() {
        return (BodySink)this.first;
    }

    /**
     * Kind 9 emits the absolute paths of the fonts it finds. Kind 17 reports through the emitter
     * only when the holder is null. Any other kind exports a PDF.
     */
    @Override
    public void loadAsync(ResultEmitter emitter) {
        switch(this.kind) {
            case 9: {
                // Sized for every font name, though names without a file are skipped.
                HashSet paths = new HashSet(((Set)this.first).size());
                for(String fontName: (Set<String>)this.first) {
                    File file = DocCloser.findFile(((Context)this.second), fontName, "fonts");
                    if(file == null) {
                        continue;
                    }

                    paths.add(file.getAbsolutePath());
                }

                emitter.onSuccess(paths);
                return;
            }
            case 17: {
                ComponentHolder holder = (ComponentHolder)((DispatchTask)this.second).value;
                if(holder != null) {
                    holder.insertRecord2(((GroupEntry)this.first));
                    return;
                }

                emitter.onError(new Exception("mMeasureCountToolDao cannot be null"));
                return;
            }
            default: {
                PdfDocumentExporter exporter = (PdfDocumentExporter)this.first;
                PDFDoc doc = exporter.openDocument();
                if(doc == null) {
                    // The temp file is deleted before the error is emitted.
                    exporter.deleteTempFile();
                    emitter.onError(new IllegalStateException("Unable to get a valid PDFDoc. PDFDoc is null"));
                    return;
                }

                try {
                    PdfHelper.applySettings(doc, ((ExportSettings)this.second));
                    emitter.onSuccess(exporter.saveCleanCopy(doc, false));
                    return;
                }
                catch(Exception e) {
                    AnalyticsTracker.getInstance().getClass();
                    AnalyticsTracker.logException(e);
                    emitter.onError(e);
                    return;
                }
            }
        }
    }

    /**
     * Kind 16: entries are keyed by the provider, so a second entry with the same key replaces the
     * first.
     */
    public TaggedHolder2Kinds(KeyProvider keyProvider) {
        this.kind = 16;
        this.first = new ConcurrentHashMap();
        this.second = keyProvider;
    }

    @Override
    public Object getResult() {
        return (SpanBuilder)this.first;
    }

    @Override
    public void onFailure(ProgressUpdateResult call, IOException e) {
        // getClass() acts as a null check: a null argument throws before the handler runs.
        call.getClass();
        e.getClass();
        ErrorHandler2 handler = (ErrorHandler2)this.first;
        if(handler != null) {
            handler.onFailure(e, new CallAction(call, 0));
        }
    }

    @Override
    public UriLoader createEmptySource() {
        return new DispatchTask(7, ((LoaderFactory)this.first).createEmptySource(), ((List)this.second), false);
    }

    public void register(CacheEntry entry) {
        ((ConcurrentHashMap)this.first).put(((KeyProvider)this.second).keyOf(entry), entry);
    }

    public TaggedHolder2Kinds(FragmentManager fragmentManager) {
        this.kind = 11;
        this.first = new CopyOnWriteArrayList();
        this.second = fragmentManager;
    }

    @Override
    public ByteSource getSource() {
        return (BodySource)this.second;
    }

    @Override
    public void onResponse(ProgressUpdateResult call, ApiResponse response) {
        call.getClass();
        response.getClass();
        CompletionListener listener = (CompletionListener)this.second;
        if(listener != null) {
            listener.onComplete();
        }
    }

    public TaggedHolder2Kinds(RequestExchange exchange) {
        this.kind = 5;
        this.first = new BodySink(exchange, ((ExchangeFinder)exchange.finder).connection().sink(), -1L, true);
        this.second = new BodySource(exchange, ((ExchangeFinder)exchange.finder).connection().source(), -1L, true);
    }

    /**
     * Linear scan in which the first item with a matching id decides. A missing id gives false.
     */
    public boolean findFlag(long id) {
        ArrayList items = (ArrayList)((ListenerWrapper)this.second).items;
        int size = items.size();
        int index = 0;
        Object found;
        while(true) {
            if(index >= size) {
                found = null;
                break;
            }

            found = items.get(index);
            if(((TrackedItem)found).id == id) {
                break;
            }

            index++;
        }

        TrackedItem item = (TrackedItem)found;
        if(item != null) {
            return item.flag;
        }

        return false;
    }

    public void dispatchM(boolean z) {
        Fragment parent = ((FragmentManager)this.second).w;
        if(parent != null) {
            parent.getParentFragmentManager().m.dispatchM(true);
        }

        Iterator iterator = ((CopyOnWriteArrayList)this.first).iterator();
        if(!iterator.hasNext()) {
            return;
        }

        if(iterator.next() == null) {
            if(z) {
                throw null;
            }

            throw null;
        }

        Logger4.report();
    }

    /**
     * force adds the node to both sets. Otherwise it goes to the pending set only if first does
     * not already contain it.
     */
    public void updateSet(LayoutNode node, boolean force) {
        ServiceBridge pending = (ServiceBridge)this.second;
        if(force) {
            ((ServiceBridge)this.first).addNode(node);
            pending.addNode(node);
            return;
        }

        if(!((NodeSet)((ServiceBridge)this.first).secondary).contains(node)) {
            pending.addNode(node);
        }
    }

    /**
     * Appends "key=value", e.g. ("port", 80) gives "port=80". The builder is sized to that exact
     * length, and a null value prints as "null".
     */
    public void appendPair(Object value, String key) {
        ((ArrayList)this.first).add(ConfigFlagUtil.appendAll(new StringBuilder((key.length() + 1 + String.valueOf(value).length())), key, "=", String.valueOf(value)));
    }

    public TaggedHolder2Kinds(Object owner) {
        this.kind = 23;
        this.second = owner;
        this.first = new ArrayList();
    }

    public TaggedHolder2Kinds(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public UriLoader createSource(LoadRequest request, LoadOptions options) {
        return new DispatchTask(7, ((LoaderFactory)this.first).createSource(request, options), ((List)this.second), false);
    }

    /**
     * The arguments come in the order second, then first. The boolean only separates this overload
     * from (int, Object, Object).
     */
    public TaggedHolder2Kinds(int kind, Object second, Object first, boolean unused) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    public void dispatchP(boolean z) {
        FragmentManager manager = (FragmentManager)this.second;
        HostContext hostContext = manager.u_2.b;
        Fragment parent = manager.w;
        if(parent != null) {
            parent.getParentFragmentManager().m.dispatchP(true);
        }

        Iterator iterator = ((CopyOnWriteArrayList)this.first).iterator();
        if(iterator.hasNext()) {
            if(iterator.next() == null) {
                if(z) {
                    throw null;
                }

                throw null;
            }

            Logger4.report();
        }
    }

    public TaggedHolder2Kinds(int kind, boolean unused) {
        this.kind = kind;
    }

    public void dispatchQ(boolean z) {
        Fragment parent = ((FragmentManager)this.second).w;
        if(parent != null) {
            parent.getParentFragmentManager().m.dispatchQ(true);
        }

        Iterator iterator = ((CopyOnWriteArrayList)this.first).iterator();
        if(!iterator.hasNext()) {
            return;
        }

        if(iterator.next() == null) {
            if(z) {
                throw null;
            }

            throw null;
        }

        Logger4.report();
    }

    public void dispatchR(boolean z) {
        Fragment parent = ((FragmentManager)this.second).w;
        if(parent != null) {
            parent.getParentFragmentManager().m.dispatchR(true);
        }

        Iterator iterator = ((CopyOnWriteArrayList)this.first).iterator();
        if(!iterator.hasNext()) {
            return;
        }

        if(iterator.next() == null) {
            if(z) {
                throw null;
            }

            throw null;
        }

        Logger4.report();
    }

    public void dispatchS(boolean z) {
        Fragment parent = ((FragmentManager)this.second).w;
        if(parent != null) {
            parent.getParentFragmentManager().m.dispatchS(true);
        }

        Iterator iterator = ((CopyOnWriteArrayList)this.first).iterator();
        if(!iterator.hasNext()) {
            return;
        }

        if(iterator.next() == null) {
            if(z) {
                throw null;
            }

            throw null;
        }

        Logger4.report();
    }

    public void dispatchT(boolean z) {
        Fragment parent = ((FragmentManager)this.second).w;
        if(parent != null) {
            parent.getParentFragmentManager().m.dispatchT(true);
        }

        Iterator iterator = ((CopyOnWriteArrayList)this.first).iterator();
        if(!iterator.hasNext()) {
            return;
        }

        if(iterator.next() == null) {
            if(z) {
                throw null;
            }

            throw null;
        }

        Logger4.report();
    }

    @Override
    public String toString() {
        // Kind 23 prints the simple class name of second and its pairs, e.g. "Foo{a=1, b=2}".
        // Other kinds use Object.toString().
        switch(this.kind) {
            case 23: {
                StringBuilder builder = new StringBuilder(100);
                builder.append(this.second.getClass().getSimpleName());
                builder.append('{');
                int size = ((ArrayList)this.first).size();
                for(int i = 0; i < size; ++i) {
                    builder.append(((ArrayList)this.first).get(i));
                    if(i < size - 1) {
                        builder.append(", ");
                    }
                }

                builder.append('}');
                return builder.toString();
            }
        }

        return super.toString();
    }

    public void dispatchU(boolean z) {
        FragmentManager manager = (FragmentManager)this.second;
        HostContext hostContext = manager.u_2.b;
        Fragment parent = manager.w;
        if(parent != null) {
            parent.getParentFragmentManager().m.dispatchU(true);
        }
        Iterator iterator = ((CopyOnWriteArrayList)this.first).iterator();
        if(iterator.hasNext()) {
            if(iterator.next() == null) {
                if(z) {
                    throw null;
                }

                throw null;
            }

            Logger4.report();
        }
    }

    public void dispatchV(boolean z) {
        Fragment parent = ((FragmentManager)this.second).w;
        if(parent != null) {
            parent.getParentFragmentManager().m.dispatchV(true);
        }

        Iterator iterator = ((CopyOnWriteArrayList)this.first).iterator();
        if(!iterator.hasNext()) {
            return;
        }

        if(iterator.next() == null) {
            if(z) {
                throw null;
            }

            throw null;
        }

        Logger4.report();
    }

    public void dispatchW(boolean z) {
        Fragment parent = ((FragmentManager)this.second).w;
        if(parent != null) {
            parent.getParentFragmentManager().m.dispatchW(true);
        }

        Iterator iterator = ((CopyOnWriteArrayList)this.first).iterator();
        if(!iterator.hasNext()) {
            return;
        }

        if(iterator.next() == null) {
            if(z) {
                throw null;
            }

            throw null;
        }

        Logger4.report();
    }

    public void dispatchX(boolean z) {
        Fragment parent = ((FragmentManager)this.second).w;
        if(parent != null) {
            parent.getParentFragmentManager().m.dispatchX(true);
        }

        Iterator iterator = ((CopyOnWriteArrayList)this.first).iterator();
        if(!iterator.hasNext()) {
            return;
        }

        if(iterator.next() == null) {
            if(z) {
                throw null;
            }

            throw null;
        }

        Logger4.report();
    }

    public void dispatchY(boolean z) {
        Fragment parent = ((FragmentManager)this.second).w;
        if(parent != null) {
            parent.getParentFragmentManager().m.dispatchY(true);
        }

        Iterator iterator = ((CopyOnWriteArrayList)this.first).iterator();
        if(!iterator.hasNext()) {
            return;
        }

        if(iterator.next() == null) {
            if(z) {
                throw null;
            }

            throw null;
        }

        Logger4.report();
    }

    public void dispatchZ(boolean z) {
        Fragment parent = ((FragmentManager)this.second).w;
        if(parent != null) {
            parent.getParentFragmentManager().m.dispatchZ(true);
        }

        Iterator iterator = ((CopyOnWriteArrayList)this.first).iterator();
        if(!iterator.hasNext()) {
            return;
        }

        if(iterator.next() == null) {
            if(z) {
                throw null;
            }

            throw null;
        }

        Logger4.report();
    }

    /**
     * Kind 2 builds a condition list, 13 a map, 24 a node list starting with 16 slots, and 25 a
     * PDF dictionary. Any other kind gets two ServiceBridge sets.
     */
    public TaggedHolder2Kinds(int kind) {
        this.kind = kind;
        switch(kind) {
            case 2: {
                this.first = new StringBuilder();
                this.second = new ArrayList();
                return;
            }
            case 13: {
                this.first = new HashMap();
                return;
            }
            case 24: {
                this.first = new CallbackList(new LayoutNode[16]);
                return;
            }
            case 25: {
                try {
                    ObjSet set = new ObjSet();
                    this.second = set;
                    // If CreateDict fails, second already holds the set while first stays null.
                    this.first = Obj.a(ObjSet.CreateDict(set.a), set);
                    return;
                }
                catch(PDFNetException e) {
                    System.err.println("Error Occurred when creating HTTPRequestOptions.");
                }

                return;
            }
            default: {
                this.first = new ServiceBridge(29, (byte) 0);
                this.second = new ServiceBridge(29, (byte) 0);
                return;
            }
        }
    }

    @Override
    public void accept(Object value) {
        switch(this.kind) {
            case 27: {
                // Unboxing a null value throws NullPointerException. The dialog is shown only
                // while the fragment has a context.
                if(((Boolean)value)) {
                    BaseViewerFragment fragment = (BaseViewerFragment)this.second;
                    String cacheKey = (String)this.first;
                    Context context = fragment.getContext();
                    if(context != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage(R.string.freetext_restore_cache_message)
                                .setPositiveButton(R.string.ok, new RestoreCacheClickListener(fragment, cacheKey))
                                .setNegativeButton(R.string.cancel, new TaggedClickListener(3, fragment, cacheKey));
                        builder.create().show();
                    }
                }

                return;
            }
            default: {
                ContentUriSource source = (ContentUriSource)value;
                BaseViewerFragment fragment = (BaseViewerFragment)this.second;
                PDFViewCtrl viewCtrl = fragment.viewCtrl;
                // Skipped when viewCtrl is null or Y0() is false. A failed conversion is logged
                // and reported as handleError(1).
                if(viewCtrl != null && viewCtrl.Y0()) {
                    try {
                        PDFViewCtrl currentCtrl = fragment.viewCtrl;
                        BroadcastRegistration registration = (BroadcastRegistration)this.first;
                        currentCtrl.b_2 = source;
                        DocumentConversion conversion = Convert.a(source, registration);
                        currentCtrl.o1(conversion);
                        currentCtrl.A(currentCtrl.k3);
                        fragment.conversion = conversion;
                    }
                    catch(Exception e) {
                        AnalyticsTracker.getInstance().getClass();
                        AnalyticsTracker.logException(e);
                        fragment.handleError(1);
                    }
                }

                return;
            }
        }
    }

    /**
     * A null or empty condition is ignored together with its args. Conditions are parenthesised
     * and joined, e.g. "a=?" then "b=?" gives "(a=?) AND (b=?)". Args are appended in the same
     * order, so they line up with the placeholders.
     */
    public void appendCondition(String condition, String... args) {
        StringBuilder builder = (StringBuilder)this.first;
        if(condition != null) {
            if(!condition.isEmpty()) {
                if(builder.length() != 0) {
                    builder.append(" AND ");
                }

                builder.append("(").append(condition).append(")");
                if(args != null) {
                    Collections.addAll(((ArrayList)this.second), args);
                }
            }
        }
    }

    /**
     * Only drops both references; nothing held in them is closed.
     */
    public void reset() {
        this.first = null;
        this.second = null;
    }

    @Override
    public boolean postAt(int position, View view) {
        ((MenuCreatorFragment)this.second).pinnedContainer.post(new DeleteModeRunnable(this, position));
        // Returns true as soon as the runnable is posted, before it runs.
        return true;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
