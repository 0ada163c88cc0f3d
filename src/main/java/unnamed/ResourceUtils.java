/*
 * Static helpers of three kinds. Size sums add a length from a size table to two or three extra
 * lengths; small adapters cover lists, strings and Kotlin unsigned arrays; the rest handle
 * resource cleanup. The cleanup methods choose an action by runtime type: close for AutoCloseable,
 * or shutdown-and-wait for an ExecutorService other than the common ForkJoinPool. closeAny and
 * releaseAny also recycle a TypedArray and release a MediaMetadataRetriever or MediaDrm, and call
 * Failures.unsupportedType for anything else. Those two run identical steps and pass any Throwable
 * on unchanged through rethrow. closePageLabel covers only the first two cases and declares
 * Exception instead.
 */
package unnamed;

import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import com.soldebex.pdf.PageLabel;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import kotlin.UByte;
import kotlin.UByteArray;
import kotlin.UInt;
import kotlin.UIntArray;
import kotlin.UShort;
import kotlin.UShortArray;
import kotlin.jvm.functions.Function1;

public abstract class ResourceUtils {

    /**
     * Adds the FieldSizes length for field to the extra lengths using plain int arithmetic, with
     * no overflow check.
     */
    public static int fieldSizePlusTwo(int field, int first, int second) {
        return FieldSizes.sizeOf(field) + first + second;
    }

    public static int fieldSizePlusThree(int field, int first, int second, int third) {
        return FieldSizes.sizeOf(field) + first + second + third;
    }

    /**
     * Integer division truncates before the offset is added. Example: value 10, multiplier 3,
     * divisor 4, offset 2, minimum 5 gives 30 / 4 = 7, plus 2 is 9, and max(9, 5) = 9. value *
     * multiplier must fit in an int, and a divisor of 0 throws ArithmeticException.
     */
    public static int scaledAtLeast(int value, int multiplier, int divisor, int offset, int minimum) {
        return Math.max(value * multiplier / divisor + offset, minimum);
    }

    /**
     * Configures the column with option and enabled before returning it, so callers receive it
     * already set up.
     */
    public static Column newColumn(String name, ColumnType type, int index, String option, boolean enabled) {
        Column column = new Column(name, type, index);
        column.configure(option, enabled);
        return column;
    }

    /**
     * Reads the element only to call getClass on it, so an out-of-range index or a null element
     * throws here. Otherwise a new ClassCastException is returned, not thrown, for the caller to
     * throw.
     */
    public static ClassCastException castFailure(int index, ArrayList list) {
        list.get(index).getClass();
        return new ClassCastException();
    }

    /**
     * Hands the category's name and position to CategoryLists.addName first, then returns the
     * element at index as read after that call.
     */
    public static Object addNameAndGet(Category category, int position, ArrayList list, int index) {
        CategoryLists.addName(position, category.name(), list);
        return list.get(index);
    }

    /**
     * Reads the byte at index as unsigned, so 0xFF reaches function as 255 rather than -1. The
     * value is boxed as UByte, and function's result is returned.
     */
    public static Object applyToUByte(byte[] values, int index, Function1 function) {
        return function.invoke(UByte.box_impl(UByteArray.get_w2LRezQ(values, index)));
    }

    /**
     * Same as applyToUByte for int elements, boxed as UInt.
     */
    public static Object applyToUInt(int[] values, int index, Function1 function) {
        return function.invoke(UInt.box_impl(UIntArray.get_pVg5ArA(values, index)));
    }

    /**
     * Same as applyToUByte for short elements, boxed as UShort.
     */
    public static Object applyToUShort(short[] values, int index, Function1 function) {
        return function.invoke(UShort.box_impl(UShortArray.get_Mh2AYeg(values, index)));
    }

    /**
     * Appends text, then value, to whatever the builder already holds and returns the whole
     * content; a builder holding "a" with text "=" and value 5 gives "a=5".
     */
    public static String appendAndBuild(int value, String text, StringBuilder builder) {
        builder.append(text);
        builder.append(value);
        return builder.toString();
    }

    public static void closePageLabel(PageLabel label) throws Exception {
        if (label instanceof AutoCloseable) {
            label.close();
            return;
        }
        if (label instanceof ExecutorService) {
            ExecutorService service = (ExecutorService) label;
            // The common ForkJoinPool is shared across the process, so it is left running and only
            // other executors are shut down.
            if (service != ForkJoinPool.commonPool()) {
                boolean terminated = service.isTerminated();
                if (!terminated) {
                    // shutdown stops new submissions but lets queued tasks finish. The loop then
                    // waits in one-day slices until the executor reports it has terminated.
                    service.shutdown();
                    int interrupted = 0;
                    while (!terminated) {
                        try {
                            terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                        } catch (InterruptedException e) {
                            // The first interrupt escalates to shutdownNow to cancel running
                            // tasks. Later interrupts are swallowed and waiting goes on, so this
                            // returns only once the executor has terminated.
                            if (interrupted == 0) {
                                service.shutdownNow();
                                interrupted = 1;
                            }
                        }
                    }
                    // Catching InterruptedException cleared the thread's interrupt status, so it
                    // is set again here for callers to see.
                    if (interrupted != 0) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            return;
        }
        // Any other type, including null, ends in Failures.unsupportedType.
        Failures.unsupportedType();
    }

    public static void closeAny(AutoCloseable closeable) {
        try {
            if (closeable instanceof AutoCloseable) {
                ((AutoCloseable) closeable).close();
                return;
            }
            if (closeable instanceof ExecutorService) {
                ExecutorService service = (ExecutorService) closeable;
                if (service != ForkJoinPool.commonPool()) {
                    boolean terminated = service.isTerminated();
                    if (!terminated) {
                        service.shutdown();
                        int interrupted = 0;
                        while (!terminated) {
                            try {
                                terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                            } catch (InterruptedException e) {
                                if (interrupted == 0) {
                                    service.shutdownNow();
                                    interrupted = 1;
                                }
                            }
                        }
                        if (interrupted != 0) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }
                return;
            }
            // A TypedArray is recycled rather than closed.
            if (closeable instanceof TypedArray) {
                ((TypedArray) closeable).recycle();
                return;
            }
            if (closeable instanceof MediaMetadataRetriever) {
                ((MediaMetadataRetriever) closeable).release();
                return;
            }
            if (closeable instanceof MediaDrm) {
                ((MediaDrm) closeable).release();
                return;
            }
            Failures.unsupportedType();
        } catch (Throwable thrown) {
            // rethrow passes the original Throwable on unchanged, including checked exceptions
            // this method does not declare.
            throw rethrow(thrown);
        }
    }

    /**
     * Same sum as fieldSizePlusTwo, but with the EncodedSizes table.
     */
    public static int encodedSizePlusTwo(int field, int first, int second) {
        return EncodedSizes.sizeOf(field) + first + second;
    }

    public static int encodedSizePlusThree(int field, int first, int second, int third) {
        return EncodedSizes.sizeOf(field) + first + second + third;
    }

    /**
     * Runs the same type dispatch and failure handling as closeAny.
     */
    public static void releaseAny(AutoCloseable closeable) {
        try {
            if (closeable instanceof AutoCloseable) {
                ((AutoCloseable) closeable).close();
                return;
            }
            if (closeable instanceof ExecutorService) {
                ExecutorService service = (ExecutorService) closeable;
                if (service != ForkJoinPool.commonPool()) {
                    boolean terminated = service.isTerminated();
                    if (!terminated) {
                        service.shutdown();
                        int interrupted = 0;
                        while (!terminated) {
                            try {
                                terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                            } catch (InterruptedException e) {
                                if (interrupted == 0) {
                                    service.shutdownNow();
                                    interrupted = 1;
                                }
                            }
                        }
                        if (interrupted != 0) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }
                return;
            }
            if (closeable instanceof TypedArray) {
                ((TypedArray) closeable).recycle();
                return;
            }
            if (closeable instanceof MediaMetadataRetriever) {
                ((MediaMetadataRetriever) closeable).release();
                return;
            }
            if (closeable instanceof MediaDrm) {
                ((MediaDrm) closeable).release();
                return;
            }
            Failures.unsupportedType();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same sum as fieldSizePlusTwo, but with the WireSizes table.
     */
    public static int wireSizePlusTwo(int field, int first, int second) {
        return WireSizes.sizeOf(field) + first + second;
    }

    public static int wireSizePlusThree(int field, int first, int second, int third) {
        return WireSizes.sizeOf(field) + first + second + third;
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable propagates as it is. The RuntimeException
        // return type only lets callers write throw rethrow(thrown) so the compiler treats the
        // branch as ending.
        throw (T) thrown;
    }
}
