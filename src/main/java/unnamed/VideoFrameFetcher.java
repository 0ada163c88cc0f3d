/*
 * Decodes one video frame into a drawable. setDataSource points a MediaMetadataRetriever at the
 * source, and the retriever's rotation and dimensions give a target size. The options supply a
 * frame time or a frame index, and one of three t5 extraction paths produces a bitmap. scaleBitmap
 * then resizes or converts that bitmap, and the result is wrapped as a BitmapDrawable in a t71
 * with a flag telling whether it was sampled down. The retriever is released in a finally block
 * whether decoding succeeds or throws.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.io.CloseableKt;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class VideoFrameFetcher implements y71 {

    public final cn2 source;
    public final a34 options;

    public VideoFrameFetcher(cn2 source, a34 options) {
        this.source = source;
        this.options = options;
    }


    @Override
    public final Object a(Continuation continuation) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                this.setDataSource(retriever, this.source);
                // Rotation is parsed leniently, so a missing or non-numeric value counts as no
                // rotation.
                String orientationString = retriever.extractMetadata(24/*METADATA_KEY_VIDEO_ROTATION*/);
                Integer orientation = orientationString != null ? StringsKt.toIntOrNull(orientationString) : null;
                int width = 0;
                int height = 0;
                // For 90 or 270 degrees the stored width and height are swapped, e.g. a 1920x1080
                // stream rotated 90 gives width 1080 and height 1920.
                if (orientation == null || (orientation != 90 && orientation != 270)) {
                    String widthString = retriever.extractMetadata(18/*METADATA_KEY_VIDEO_WIDTH*/);
                    width = toIntOrZero(widthString);
                    String heightString = retriever.extractMetadata(19 /*METADATA_KEY_VIDEO_HEIGHT*/);
                    height = toIntOrZero(heightString);
                } else {
                    String widthString = retriever.extractMetadata(19);
                    width = toIntOrZero(widthString);
                    String heightString = retriever.extractMetadata(18);
                    height = toIntOrZero(heightString);
                }

                vn5 size;
                if (width > 0 && height > 0) {
                    a34 opts = this.options;
                    vn5 targetSize = opts.b;
                    pb5 scale = opts.c;
                    // yx4.l packs its result with width in the high 32 bits and height in the low
                    // 32, so (640L << 32) | 360 unpacks to 640 by 360.
                    long packedSize = yx4.l(width, height, targetSize, scale, (vn5) iv3.q(opts, vm2.a));
                    int sampledWidth = (int)(packedSize >> 32);
                    int sampledHeight = (int)(packedSize & 0xFFFFFFFFL);
                    double multiplier = yx4.m(width, height, sampledWidth, sampledHeight, scale);
                    // INEXACT caps the multiplier at 1.0 so the frame is never enlarged: a
                    // multiplier of 2.0 on 1920x1080 stays 1920x1080, while 0.5 gives 960x540.
                    if (opts.d == ik4.INEXACT) {
                        multiplier = RangesKt.coerceAtMost(multiplier, 1.0);
                    }

                    int finalWidth = MathKt.roundToInt(width * multiplier);
                    int finalHeight = MathKt.roundToInt(height * multiplier);
                    size = sx4.a(finalWidth, finalHeight);
                } else {
                    // A zero dimension, from missing or unparsable metadata, leaves the target
                    // size as vn5.c.
                    size = vn5.c;
                }

                long frameTime = ((Number) iv3.q(this.options, wm2.b)).longValue();
                // A negative frame time falls back to the wm2.c fraction of the duration, or to 0
                // if that fraction is also negative.
                if (frameTime < 0L) {
                    double percentage = ((Number) iv3.q(this.options, wm2.c)).doubleValue();
                    if (percentage >= 0.0) {
                        String durationString = retriever.extractMetadata(9/*METADATA_KEY_DURATION*/);
                        Long duration = durationString != null ? StringsKt.toLongOrNull(durationString) : null;
                        // Duration metadata is in milliseconds, so the product is multiplied by
                        // 1000 to give microseconds: 0.5 of 10000 ms gives 5000000. A missing
                        // duration yields frame time 0.
                        frameTime = MathKt.roundToLong(percentage * (duration != null ? duration : 0L)) * 1000L;
                    } else {
                        frameTime = 0L;
                    }
                }

                oh1 widthDim = size.a;
                oh1 heightDim = size.b;
                Bitmap bitmap = null;
                // On API 28 and above, a non-negative wm2.a option selects the frame by index, and
                // frameTime is not used on this path.
                if (Build.VERSION.SDK_INT >= 28 && ((Number) iv3.q(this.options, wm2.a)).intValue() >= 0) {
                    int index = ((Number) iv3.q(this.options, wm2.a)).intValue();
                    a34 opts = this.options;
                    bitmap = t5.d(retriever, index, (Bitmap.Config) iv3.q(opts, an2.c));
                    if (bitmap != null) {
                        // width and height are replaced by the decoded bitmap's size, so the
                        // sampled check below compares against the actual frame.
                        width = bitmap.getWidth();
                        height = bitmap.getHeight();
                    }
                } else {
                    int overviewSize = ((Number) iv3.q(this.options, wm2.d)).intValue();
                    // This size-targeted path needs API 27 and pixel sizes for both dimensions.
                    // width and height then keep their metadata values.
                    if (Build.VERSION.SDK_INT >= 27 && widthDim instanceof mh1 && heightDim instanceof mh1) {
                        int targetWidth = ((mh1)widthDim).a;
                        int targetHeight = ((mh1)heightDim).a;
                        a34 opts = this.options;
                        bitmap = t5.o(retriever, frameTime, overviewSize, targetWidth, targetHeight, (Bitmap.Config) iv3.q(opts, an2.c));
                    } else {
                        a34 opts = this.options;
                        bitmap = t5.e(retriever, frameTime, overviewSize, (Bitmap.Config) iv3.q(opts, an2.c));
                        if (bitmap != null) {
                            width = bitmap.getWidth();
                            height = bitmap.getHeight();
                        }
                    }
                }

                // Any path can yield null. The message reports frameTime even when the frame was
                // chosen by index.
                if (bitmap == null) {
                    String message = new StringBuilder()
                            .append("Failed to decode frame at ")
                            .append(frameTime)
                            .append(" microseconds.")
                            .toString();
                    throw new IllegalStateException(message.toString());
                }

                Bitmap scaledBitmap = this.scaleBitmap(bitmap, size);
                // Unknown source dimensions count as sampled. Otherwise the frame is sampled when
                // the scale from the source size to the final bitmap is below 1.0.
                boolean isSampled = width <= 0 || height <= 0 ||
                        yx4.m(width, height, scaledBitmap.getWidth(), scaledBitmap.getHeight(), this.options.c) < 1.0;
                BitmapDrawable drawable = new BitmapDrawable(this.options.a.getResources(), scaledBitmap);
                return new t71(sp2.c(drawable), isSampled);
            } finally {
                // The retriever is AutoCloseable from API 29; older versions are released directly.
                if (Build.VERSION.SDK_INT >= 29) {
                    if (retriever instanceof AutoCloseable) {
                        ((AutoCloseable)retriever).close();
                    } else if (retriever instanceof ExecutorService) {
                        // An ExecutorService other than the common pool is shut down and awaited.
                        // The first interrupt triggers shutdownNow, and the interrupt flag is
                        // restored once termination is reached.
                        ExecutorService service = (ExecutorService) retriever;
                        if (service != ForkJoinPool.commonPool()) {
                            boolean terminated = service.isTerminated();
                            if (!terminated) {
                                service.shutdown();
                                boolean interrupted = false;
                                while (!terminated) {
                                    try {
                                        terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                                    } catch (InterruptedException e) {
                                        if (!interrupted) {
                                            service.shutdownNow();
                                            interrupted = true;
                                        }
                                    }
                                }
                                if (interrupted) {
                                    Thread.currentThread().interrupt();
                                }
                            }
                        }
                    } else {
                        retriever.release();
                    }
                } else {
                    retriever.release();
                }
            }
        } catch (Throwable undeclared) {
            // Any throwable, checked or not, is rethrown as is through rethrowUnchecked, so
            // callers see the original exception rather than a wrapper.
            throw rethrowUnchecked(undeclared);
        }
    }


    /**
     * Returns the input unchanged when it needs neither resizing nor conversion out of HARDWARE
     * config. Otherwise it draws a new bitmap and recycles the input.
     */
    public final Bitmap scaleBitmap(Bitmap bitmap, vn5 dstSize) {
        oh1 widthDimension = dstSize.a;
        oh1 heightDimension = dstSize.b;
        // A dimension that is not an mh1 pixel size falls back to the bitmap's own width or
        // height.
        int dstWidth = widthDimension instanceof mh1 ? ((mh1)widthDimension).a : bitmap.getWidth();
        int dstHeight = heightDimension instanceof mh1 ? ((mh1)heightDimension).a : bitmap.getHeight();
        Bitmap.Config targetConfig = Bitmap.Config.HARDWARE;
        // Conversion is required when the bitmap is HARDWARE but the config that an2.b reads from
        // the options is not.
        boolean mustConvert = bitmap.getConfig() == targetConfig && an2.b(this.options) != targetConfig;
        a34 opts = this.options;
        boolean needsScale = opts.d == ik4.INEXACT ||
                yx4.m(bitmap.getWidth(), bitmap.getHeight(), dstWidth, dstHeight, opts.c) == 1.0f;
        // The input is kept only when no conversion is needed and either the mode is INEXACT or
        // the multiplier is exactly 1.
        if (!mustConvert && needsScale) {
            return bitmap;
        } else {
            opts = this.options;
            double percentage = yx4.m(bitmap.getWidth(), bitmap.getHeight(), dstWidth, dstHeight, opts.c);
            int scaledWidth = MathKt.roundToInt((float)percentage * bitmap.getWidth());
            // Example: a 1000x500 bitmap with multiplier 0.5 yields a 500x250 output.
            int scaledHeight = MathKt.roundToInt((float)percentage * bitmap.getHeight());
            Bitmap.Config outputConfig = (Bitmap.Config) iv3.q(this.options, an2.c);
            // A Canvas cannot draw into a HARDWARE bitmap, so that config is replaced by ARGB_8888
            // for the output.
            Bitmap.Config config = outputConfig == targetConfig ? Bitmap.Config.ARGB_8888 : outputConfig;
            Paint paint = new Paint(3/*ANTI_ALIAS_FLAG | FILTER_BITMAP_FLAG*/);
            Bitmap output = Bitmap.createBitmap(scaledWidth, scaledHeight, config);
            Canvas canvas = new Canvas(output);
            // Scaling the canvas lets the full-size source be drawn at the origin and land at the
            // output size.
            canvas.scale((float)percentage, (float)percentage);
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
            // The input is recycled, so callers must not use the bitmap they passed in once this
            // returns a new one.
            bitmap.recycle();
            return output;
        }
    }

    /**
     * Picks the retriever's data source from the kind of object source.p() returns, and falls back
     * to the source's file system for anything else.
     */
    public final void setDataSource(MediaMetadataRetriever retriever, cn2 source) throws IOException {
        p41 absFile = source.p();
        if (absFile instanceof hc3) {
            retriever.setDataSource(((hc3)absFile).f);
        } else if (absFile instanceof fs) {
            Context context = this.options.a;
            // The asset descriptor is closed in every outcome: with the thrown exception if
            // setDataSource fails, or with null after success.
            AssetFileDescriptor afd = context.getAssets().openFd(((fs)absFile).f);
            try {
                retriever.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                Unit rv = Unit.INSTANCE;
            } catch (Throwable ex) {
                try {
                    throw ex;
                } finally {
                    CloseableKt.closeFinally(afd, ex);
                }
            }
            CloseableKt.closeFinally(afd, null);
        } else if (absFile instanceof iv0) {
            retriever.setDataSource(this.options.a, Uri.parse(((iv0)absFile).f.a));
        } else if (absFile instanceof k25) {
            k25 resource = (k25)absFile;
            retriever.setDataSource("android.resource://" + resource.f + "/" + resource.g);
        } else if (source.getFileSystem() == vz1.a) {
            retriever.setDataSource(source.t().toFile().getPath());
        } else {
            hv2 mediaDataSource = source.getFileSystem().H(source.t());
            retriever.setDataSource(new hz1(mediaDataSource));
        }
    }

    /** Parses a decimal integer, yielding 0 for a missing or unparsable value. */
    private static int toIntOrZero(String s) {
        Integer parsed = s != null ? StringsKt.toIntOrNull(s) : null;
        return parsed != null ? parsed : 0;
    }

    /**
     * The unchecked generic cast is erased at run time, so this throws the given throwable
     * unchanged, checked exceptions included. The RuntimeException return type only lets callers
     * write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
