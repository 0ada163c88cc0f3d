/*
 * Gathers static pass-throughs to Android platform methods, one static method per platform call.
 * They cover surface frame rate, window insets and their controller, insets animations,
 * application exit info, media frame extraction and network requests. Each method only forwards
 * its arguments and returns the platform result, so nulls and exceptions come from the platform
 * call itself. The class is abstract and holds no state.
 */
package unnamed;

import android.app.ApplicationExitInfo;
import android.graphics.Bitmap;
import android.graphics.Insets;
import android.media.MediaMetadataRetriever;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.view.Surface;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

public abstract class WindowInsetsHelper {
   /**
    * The body is empty, so a call has no effect.
    */
   public static void noOp() {
   }

   /**
    * f is the requested rate in frames per second, and compat is passed through as the platform's
    * frame-rate compatibility value.
    */
   public static void setFrameRate(Surface surface, float f, int compat) {
      surface.setFrameRate(f, compat);
   }

   public static void setInsets(WindowInsets.Builder builder, int type, Insets insets) {
      builder.setInsets(type, insets);
   }

   /**
    * Returns the platform's shared CONSUMED instance, in which all insets are consumed.
    */
   public static WindowInsets getConsumedInsets() {
      return WindowInsets.CONSUMED;
   }

   public static void setAnimationCallback(View view, WindowInsetsAnimationCallback impl) {
      view.setWindowInsetsAnimationCallback(impl);
   }

   public static WindowInsetsController getWindowInsetsController(View view) {
      return view.getWindowInsetsController();
   }

   /**
    * types is a bit mask of WindowInsets.Type values, so several inset kinds can be shown in one
    * call; hideInsets takes the same mask.
    */
   public static void showInsets(WindowInsetsController controller, int types) {
      controller.show(types);
   }

   /**
    * Removal takes effect only for the same listener object that was passed to addInsetsListener.
    */
   public static void removeInsetsListener(WindowInsetsController controller, ControllableInsetsChangedListener listener) {
      controller.removeOnControllableInsetsChangedListener(listener);
   }

   public static void addInsetsListener(WindowInsetsController controller, ControllableInsetsChangedListener listener) {
      controller.addOnControllableInsetsChangedListener(listener);
   }

   public static void hideInsets(WindowInsetsController controller, int types) {
      controller.hide(types);
   }

   /**
    * This only creates the animation object; its progress is moved through setFraction.
    */
   public static WindowInsetsAnimation createAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
      return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
   }

   public static Insets getInsets(WindowInsets windowInsets, int typeMask) {
      return windowInsets.getInsets(typeMask);
   }

   /**
    * Unlike getInsets, this result includes insets for types that are currently hidden.
    */
   public static Insets getInsetsIgnoringVisibility(WindowInsets windowInsets, int typeMask) {
      return windowInsets.getInsetsIgnoringVisibility(typeMask);
   }

   /**
    * Returns the type mask for input-method (soft keyboard) insets, usable with getInsets,
    * showInsets and hideInsets.
    */
   public static int getImeType() {
      return WindowInsets.Type.ime();
   }

   /**
    * Throws ClassCastException when the object is not a WindowInsetsAnimation; null passes through
    * as null.
    */
   public static WindowInsetsAnimation castAnimation(Object animation) {
      return (WindowInsetsAnimation)animation;
   }

   public static int getTypeMask(WindowInsetsAnimation animation) {
      return animation.getTypeMask();
   }

   public static float getAlpha(WindowInsetsAnimation animation) {
      return animation.getAlpha();
   }

   public static float getFraction(WindowInsetsAnimation animation) {
      return animation.getFraction();
   }

   /**
    * getFraction gives the raw progress, while this gives the progress after the animation's
    * interpolator.
    */
   public static float getInterpolatedFraction(WindowInsetsAnimation animation) {
      return animation.getInterpolatedFraction();
   }

   public static long getDurationMillis(WindowInsetsAnimation animation) {
      return animation.getDurationMillis();
   }

   public static void setFraction(WindowInsetsAnimation animation, float fraction) {
      animation.setFraction(fraction);
   }

   /**
    * Holds the lower and upper insets the animation moves between; the two getters below read them
    * back.
    */
   public static WindowInsetsAnimation.Bounds createBounds(Insets lowerBound, Insets upperBound) {
      return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
   }

   public static Insets getUpperBoundInsets(WindowInsetsAnimation.Bounds animationBounds) {
      return animationBounds.getUpperBound();
   }

   public static Insets getLowerBoundInsets(WindowInsetsAnimation.Bounds animationBounds) {
      return animationBounds.getLowerBound();
   }

   public static int getPid(ApplicationExitInfo applicationExitInfo) {
      return applicationExitInfo.getPid();
   }

   public static long getPss(ApplicationExitInfo applicationExitInfo) {
      return applicationExitInfo.getPss();
   }

   public static long getRss(ApplicationExitInfo applicationExitInfo) {
      return applicationExitInfo.getRss();
   }

   public static Bitmap getFrameAtTime(MediaMetadataRetriever retriever, long timeUs, int option, MediaMetadataRetriever.BitmapParams bitmapParams) {
      return retriever.getFrameAtTime(timeUs, option, bitmapParams);
   }

   /**
    * Asks for the frame near timeUs in microseconds, scaled to fit width by height; option chooses
    * how the nearest frame is picked.
    */
   public static Bitmap getScaledFrameAtTime(MediaMetadataRetriever retriever, long timeUs, int option, int width, int height, MediaMetadataRetriever.BitmapParams bitmapParams) {
      return retriever.getScaledFrameAtTime(timeUs, option, width, height, bitmapParams);
   }

   /**
    * Returns true when the capabilities meet every requirement of the request.
    */
   public static boolean canBeSatisfiedBy(NetworkRequest request, NetworkCapabilities capabilities) {
      return request.canBeSatisfiedBy(capabilities);
   }
}
