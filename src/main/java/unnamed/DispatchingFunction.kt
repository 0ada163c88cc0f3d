/*
 * Packs many small one-argument callbacks into one class. The constructor stores a branch number
 * and a receiver, and each invoke casts the receiver and the argument to the types that branch
 * expects before running it. Branches either forward to a helper, mutate the receiver or a
 * descriptor argument, or build a string. Branches that only cause effects yield Unit, and branch
 * 7 yields null. A receiver or argument of the wrong type for the stored branch fails with
 * ClassCastException.
 */
package unnamed

import android.graphics.Bitmap
import android.util.Log
import androidx.datastore.core.CorruptionException
import com.draratec.tgcplus.teachcoplus.activities.MainActivity
import com.draratec.tgcplus.teachcoplus.fragments.ui.DownloadsFragment
import java.io.IOException
import java.util.Collections
import java.util.Objects
import kotlin.collections.AbstractCollection
import kotlin.collections.AbstractMap
import kotlin.io.TextStreamsKt
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection
import kotlin.sequences.`SequencesKt___SequencesKt$minus$2`
import kotlin.sequences.`SequencesKt___SequencesKt$minus$3`
import kotlin.sequences.`SequencesKt___SequencesKt$minus$4`
import kotlin.text.`MatcherMatchResult$groups$1`
import draratec.com.framework.models.database.Download

/**
 * Single-argument function that runs one of several operations on [target],
 * chosen by [kind].
 */
class DispatchingFunction(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : (Any?) -> Any? {

    /**
     * Fixes the branch at 11, so invoking completes the callback with null; the source argument is
     * not stored.
     */
    constructor(callback: CancellableCallback<*>, source: CallbackSource) : this(11, callback)

    override fun invoke(p1: Any?): Any? {
        // Dispatch is by the stored kind alone and argument types are never checked beforehand, so
        // the casts in each branch are the only type check.
        return when (kind) {
            0 -> {
                val self = target as AbstractCollection<*>
                val e = p1
                AbstractCollection.a(self, e)
            }
            1 -> {
                val self = target as AbstractMap<*, *>
                val entry = p1 as Map.Entry<*, *>
                AbstractMap.a(self, entry)
            }
            2 -> {
                val self = target as PairHolder
                val descriptor = p1 as ClassDescriptor
                // Annotations come from the first element's descriptor; when the first element or
                // those annotations are null, the descriptor gets an empty list.
                val annotationsOwner = self.first
                val classDescriptor = annotationsOwner?.descriptor()
                val annotations = classDescriptor
                    ?.annotations
                    ?: emptyList()
                descriptor.annotations = annotations
                Unit
            }
            3 -> {
                val self = target as IoFlagHolder
                val ignored = p1 as IOException
                val timeZone = TimeZoneHolder.timeZone
                // Only the flag is set; the exception itself is not inspected.
                self.hasIoError = true
                Unit
            }
            // Same effect as branch 3, but a null exception is accepted.
            4 -> {
                val self = target as IoErrorHolder
                val ex = p1 as IOException?
                self.hasIoError = true
                Unit
            }
            5 -> {
                val self = target as Download
                val download = p1 as Download
                DownloadsFragment.isSameDownloadId(self, download)
            }
            6 -> {
                // Recovers from a corrupted store by logging a warning and returning fresh session
                // data built from the provider, with its other two fields null.
                val self = target as SessionDataStoreHandler
                val exception = p1 as CorruptionException
                Log.w("FirebaseSessions", "CorruptionException in session data DataStore", exception)
                SessionData(self.provider.create(null), null, null)
            }
            7 -> {
                val self = target as SampleRegulator
                val transaction = p1 as MutableRateMap
                val totalTypeKey = SampleRegulator.totalKey
                val snapshot = transaction.asMap()
                val backing = transaction.preferences
                var total = 0L

                // Prunes every Set-valued preference to the current time window. A set lacking the
                // window key is removed, a set containing it is replaced by an unmodifiable
                // one-element set of that key, and non-set values are left alone. For example,
                // entries {a:[w,x], b:[y], c:5} with window key w become {a:[w], c:5} with total
                // 1.
                for (entry in snapshot.entries) {
                    if (entry.value !is Set<*>) {
                        continue
                    }

                    val key = entry.key as PreferenceKey<*>
                    val values = entry.value as Set<*>
                    // The window key is recomputed from the clock for each entry rather than once
                    // per pass.
                    val windowKey = self.formatWindow(System.currentTimeMillis())

                    if (!values.contains(windowKey)) {
                        // ensureMutable is called before removing directly from the backing
                        // preferences.
                        transaction.ensureMutable()
                        backing.remove(key)
                        continue
                    }

                    val current = HashSet<Any?>(1)
                    val element: Any? = windowKey
                    // Throws NullPointerException if formatWindow returned null, before anything
                    // is stored for this key.
                    Objects.requireNonNull(element)

                    if (!current.add(element)) {
                        IndexChecker.reportDuplicate(element, "duplicate element: ")
                        return null
                    }

                    val keyTypeValue = Collections.unmodifiableSet(current)
                    transaction.put(key, keyTypeValue)
                    total += 1L
                }

                // The count of kept sets is stored under totalKey; when no sets are kept, the
                // total key is removed instead of storing zero.
                if (total == 0L) {
                    transaction.ensureMutable()
                    backing.remove(totalTypeKey)
                } else {
                    transaction.put(totalTypeKey, total)
                }

                null
            }
            8 -> {
                val self = target as Ref.IntRef
                val packageName = p1 as ProvidablePropertyDelegate
                // Returns the counter value from before the increment, so successive calls give
                // "0:name", "1:name", and so on.
                val currentIndex = self.element
                self.element = currentIndex + 1

                "$currentIndex:${packageName.name}"
            }
            9 -> {
                val self = target as MainActivity
                val profileBitmap = p1 as Bitmap
                MainActivity.onProfileImageLoaded(self, profileBitmap)
            }
            10 -> {
                val self = target as `MatcherMatchResult$groups$1`
                val groupIndex = p1 as Int

                `MatcherMatchResult$groups$1`.c(self, groupIndex)
            }
            11 -> {
                // Completes the callback with null whatever the cause is, including a null cause.
                val self = target as CancellableCallback<*>
                val cause = p1 as Throwable?
                self.complete(null)

                Unit
            }
            12 -> {
                val self = target as ListHolder
                val descriptor = p1 as ClassDescriptor
                // The list cast is unchecked, so element types are not verified here.
                descriptor.annotations = self.items as List<Annotation>

                Unit
            }
            13 -> {
                val self = target as EnumDescriptor
                val index = p1 as Int
                // Formats the element at index as "name: serialName"; an out-of-range index
                // throws.
                val elementName = self.names[index]
                val elementDescriptor = self.elementDescriptor(index)

                "$elementName: ${elementDescriptor.serialName()}"
            }
            14 -> {
                val self = target as PolymorphicClassSerializer
                val descriptor = p1 as ClassDescriptor

                FlowUtils2.checkString(String.Companion)
                // Builds the polymorphic shape: a string "type" element, then a "value" element
                // whose descriptor name wraps the base class's simple name. For example, base
                // class Foo gives "kotlinx.serialization.Polymorphic<Foo>", and a class without a
                // simple name yields "<null>" inside the brackets.
                ClassDescriptor.addElement(descriptor, "type", StringSerializer.descriptor)

                val baseName = "kotlinx.serialization.Polymorphic<" + self.baseClass.simpleName + ">"
                val valueDescriptor = DescriptorFactory.buildDescriptor(
                    baseName,
                    SerialKinds.polymorphic,
                    emptyArray<ElementDescriptor>(),
                )

                ClassDescriptor.addElement(
                    descriptor,
                    "value",
                    valueDescriptor,
                )

                descriptor.annotations = self.annotations

                Unit
            }
            15 -> {
                val self = target as SubscriptionHolder
                val active = p1 as SubscriberHolderWrapper<*>
                // Stores the wrapper as the holder's current subscriber, replacing any earlier
                // one.
                self.subscriber = active

                Unit
            }
            16 -> {
                val self = target as ResourceSource
                val event = p1 as PlaybackEvent
                self.onEvent(event)
            }
            17 -> {
                val self = target as Array<Any?>
                val element = p1
                `SequencesKt___SequencesKt$minus$2`.a(self, element)
            }
            18 -> {
                val self = target as Collection<*>
                val elements = p1
                `SequencesKt___SequencesKt$minus$3`.a(self, elements)
            }
            19 -> {
                val self = target as List<*>
                val elements = p1
                `SequencesKt___SequencesKt$minus$4`.a(self, elements)
            }
            20 -> {
                val self = target as ElementDescriptors
                val index = p1 as Int
                // Same formatting as branch 13, but both names and descriptors are read from
                // stored lists.
                val elementName = self.elementNames[index]
                val elementDescriptor = self.elementDescriptors[index]

                "$elementName: ${elementDescriptor.serialName()}"
            }
            21 -> {
                val self = target as ArrayList<*>
                val line = p1 as String
                TextStreamsKt.a(line, self)
            }
            22 -> {
                val self = target as PairHolder
                val descriptor = p1 as ClassDescriptor

                // Adds elements in the fixed order first, second, third; second and third must be
                // ElementSerializer or the cast fails.
                ClassDescriptor.addElement(descriptor, "first", self.first.descriptor())
                ClassDescriptor.addElement(descriptor, "second", (self.second as ElementSerializer).descriptor())
                ClassDescriptor.addElement(descriptor, "third", (self.third as ElementSerializer).descriptor())

                Unit
            }
            else -> {
                // Any kind not matched above, including negatives and values over 22, falls
                // through to this type-reference branch.
                val self = target as TypeReference
                val argument = p1
                TypeReference.a(self, argument as KTypeProjection)
            }
        }
    }
}
