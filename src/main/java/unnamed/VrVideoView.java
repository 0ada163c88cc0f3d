/*
 * Layout that hosts either a plain SurfaceView or a GL surface driven by a VR renderer, and swaps
 * between them as its only child. setPlayer stores the player and calls updateView, which picks
 * the GL view when the stereo mode is set and not None. setVrRendering switches only when the
 * requested mode differs from the current one. The GL path builds a VrRenderer with direct
 * native-order buffers. applySurface gives a surface to the host behind surfaceListener, attaches
 * the VR controller and resets the viewing state.
 */
package unnamed;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashSet;

public final class VrVideoView extends RelativeLayout {
    public MediaPlayerApi player;
    public SurfaceOwner glView;
    public SurfaceView surfaceView;
    public Context context;
    public SurfaceListener surfaceListener;

    public VrVideoView(Context context) {
        super(context);
        this.context = context;
    }

    public final void showGlSurfaceView() {
        // Clearing the children first keeps at most one surface in the layout.
        this.removeAllViews();
        if (this.surfaceView != null) {
            this.surfaceView = null;
        }

        final Context context = this.context;
        final MediaPlayerApi mediaPlayer = this.player;
        SurfaceOwner glSurfaceView = new SurfaceOwner(context);
        glSurfaceView.setEGLContextClientVersion(2);
        glSurfaceView.setPreserveEGLContextOnPause(true);

        VrRenderer renderer = new VrRenderer();
        // The renderer starts with twelve zero distortion coefficients, unit field-of-view pairs
        // for both eyes and a unit scale.
        renderer.distortionCoefficients = new float[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        renderer.eyeFovs = new float[][]{{1, 1}, {1, 1}};
        renderer.fovScale = new float[]{1, 1};
        renderer.player = mediaPlayer;
        renderer.listeners = new HashSet<>();
        // Each float takes 4 bytes. position(0) rewinds after put so reads start at the first
        // vertex, and the index buffer below is rewound the same way.
        float[] vertices = VrRenderer.VERTICES;
        ((Buffer) (renderer.vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer())
                .put(vertices)).position(0);
        short[] indices = VrRenderer.INDICES;
        ((Buffer) (renderer.indexBuffer = ByteBuffer.allocateDirect(indices.length * 4).order(ByteOrder.nativeOrder()).asShortBuffer())
                .put(indices)).position(0);

        glSurfaceView.renderer = renderer;

        // The renderer and the surface hold references to each other before setRenderer starts
        // rendering.
        renderer.surfaceOwner = glSurfaceView;
        glSurfaceView.setRenderer(renderer);

        this.glView = glSurfaceView;

        // Fully transparent background, as for the plain SurfaceView.
        this.glView.setBackgroundColor(0x00000000);
        this.glView.setSurfaceListener(new MultiCallbackAdapter2(this));
        this.addView(this.glView);
    }

    public final void showSurfaceView() {
        this.removeAllViews();

        if (this.glView != null) {
            // The old GL view is paused before it is dropped.
            this.glView.onPause();
            this.glView = null;
        }

        this.surfaceView = new SurfaceView(this.context);
        this.surfaceView.setBackgroundColor(0x00000000);

        final SurfaceHolder holder = this.surfaceView.getHolder();
        holder.addCallback(new SurfaceCallback(this));

        this.addView(this.surfaceView);
    }

    public final void applySurface(Surface surface) {
        // With no listener set, the surface is not passed on.
        SurfaceListener listener = this.surfaceListener;
        if (listener != null) {
            // The listener must be a DelegatingListener whose target is a PlayerViewHost, or a
            // ClassCastException follows.
            PlayerViewHost host = (PlayerViewHost) ((DelegatingListener) listener).target;
            MediaPlayerApi hostPlayer = host.player;
            VrApi vrApi = null;
            if (hostPlayer != null) {
                hostPlayer.setSurface(surface);
                VrApi playerVrApi = hostPlayer.getVrApi();
                VrVideoView videoView = host.videoView;
                // The controller is the host view's GL controller, or null when the host has no
                // view or is showing the plain surface.
                playerVrApi.setVrController(videoView != null ? videoView.getVrController() : null);
            }
            VrVideoView videoView = host.videoView;
            VrViewState state;
            // A viewing state with zero rotation and offset, marked active, is created only when a
            // GL controller exists. Otherwise the host's state becomes null.
            if ((videoView != null ? videoView.getVrController() : null) != null) {
                state = new VrViewState();
                state.rotation = new Vector3d(0.0, 0.0, 0.0);
                state.offset = new Vector2f(0.0F, 0.0F);
                state.active = true;
            } else {
                state = null;
            }
            host.vrState = state;
            // host.player is read again before the state is pushed to its VR API.
            MediaPlayerApi currentPlayer = host.player;
            if (currentPlayer != null) {
                vrApi = currentPlayer.getVrApi();
            }
            if (vrApi != null) {
                vrApi.setViewingState(host.vrState);
            }
        }
    }

    public void setBitmovinSurfaceListener(SurfaceListener listener) {
        this.surfaceListener = listener;
    }

    public void setPlayer(MediaPlayerApi player) {
        this.player = player;
        this.updateView();
    }

    public final void updateView() {
        // The plain surface is chosen when the player, its audio renderer or the stereo mode is
        // null, or when the mode is StereoMode.None.
        boolean stereo = this.player != null && this.player.getAudioRenderer() != null && this.player.getAudioRenderer().getConfig().vrConfig.stereoMode != null && this.player.getAudioRenderer().getConfig().vrConfig.stereoMode != StereoMode.None;

        if (stereo) {
            this.showGlSurfaceView();
        } else {
            this.showSurfaceView();
        }
    }

    public void setVrRendering(boolean render) {
        boolean shownGl = this.glView != null;
        // Asking for the mode already shown does nothing, so the GL view is not rebuilt.
        if (shownGl == render) {
            return;
        }

        if (render) {
            this.showGlSurfaceView();
        } else {
            this.showSurfaceView();
        }
    }

    public FrameSource getVrController() {
        // Null whenever the plain SurfaceView is showing.
        if (this.glView != null) {
            return this.glView.getVrController();
        }

        return null;
    }
}
