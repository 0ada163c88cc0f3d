/*
 * Forwards getVolume and getPeak to the wrapped source, so source must be set before either call.
 * No method here uses the timing, listener or flag fields.
 */
package unnamed;

public final class DelegatingFloatSource implements FloatSource {
   public FloatSource source;
   public float scale;
   public ProgressListener listener;
   public FrameTimer timer;
   public long duration;
   public long startTime;
   public long endTime;
   public KindedShape interpolator;
   public int flags;
   public long lastTime;

    @Override
    public final float getVolume() {
       return this.source.getVolume();
    }

    @Override
    public final float getPeak() {
       return this.source.getPeak();
    }
}
