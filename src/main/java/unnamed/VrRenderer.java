/*
 * Renders a video texture as a panorama from inside a sphere, once, or once per eye when the
 * playback state asks for split screen. onSurfaceCreated builds the shader program, the quad
 * buffers and an external texture with a SurfaceTexture, and hands a new Surface to the surface
 * owner. onDrawFrame advances each tracked item's orientation tracker by the frame time, builds an
 * inverse projection rotated by the session's orientation, takes in any new video frame, and then
 * calls drawEye. The fragment shader maps each view direction to equirectangular texture
 * coordinates. The size stored by onSurfaceChanged sets both the aspect ratio and the viewports.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.view.Surface;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;
import java.util.HashSet;
import java.util.Iterator;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GL renderer that projects a video texture for panoramic viewing, once or once per eye.
 */
public final class VrRenderer implements GLSurfaceView.Renderer, FrameSource {

  /**
   * Used when there is no playback session or it has no orientation; zero yaw, pitch and roll
   * produce identity rotations.
   */
  public static final EulerAngles DEFAULT_ORIENTATION = new EulerAngles(0, 0, 0);
  /**
   * A full-screen quad in clip space, drawn as two triangles through QUAD_INDICES.
   */
  public static final float[] QUAD_VERTICES = {
          -1.0f, -1.0f,
          1.0f, -1.0f,
          1.0f, 1.0f,
          -1.0f, 1.0f,
  };
  public static final short[] QUAD_INDICES = { 0, 1, 2, 0, 2, 3 };

  public MediaPlayerApi playbackSession;

  public MediaItem2 mediaItem;

  public ShaderProgram program;

  public FloatBuffer vertexBuffer;

  public ShortBuffer indexBuffer;

  public int vertexBufferId;

  public int indexBufferId;

  public VideoTexture videoTexture;

  public int positionAttribLocation;

  public CastStateListener uEyeUniform;

  public CastStateListener uSamplerUniform;

  public CastStateListener uProjInverseUniform;

  public CastStateListener uContentTypeUniform;

  public CastStateListener uDistortionCoefficientsUniform;

  public CastStateListener uDistortionMaxFovSquaredUniform;

  public CastStateListener uDistortionFovOffsetUniform;

  public CastStateListener uDistortionFovScaleUniform;

  public SurfaceOwner surfaceOwner;

  public HashSet frameListeners;

  public int width;

  public int height;

  /**
   * Zero means no frame has been drawn yet, so the first frame gets a delta of 0.
   */
  public long lastFrameTimeMillis;

  public long frameDeltaMillis;

  public float[] distortionCoefficients;

  public float[] fovScale;

  public float[][] eyeFovs;

  @Override
  public void onDrawFrame(GL10 gl) {
    long now = System.currentTimeMillis();
    // Delta time in milliseconds between frames drives the animation and the reporting interval
    // below.
    if (lastFrameTimeMillis == 0) {
      lastFrameTimeMillis = now;
    }
    frameDeltaMillis = now - lastFrameTimeMillis;
    lastFrameTimeMillis = now;

    Iterator it = frameListeners.iterator();
    while (it.hasNext()) {
      TrackedItem item = (TrackedItem) it.next();
      double secondsSinceLastFrame = frameDeltaMillis / 1000d;
      OrientationController controller = item.controller;
      // Stopped controllers are skipped entirely, so their trackers keep their last angles.
      if (controller.stopped) {
        continue;
      }
      OrientationTracker tracker = controller.tracker;
      AngleAnimation animation = tracker.animation;
      // An animation stays active while it has a source and is cleared once more than 0.1 seconds
      // have passed.
      if (animation.source != null) {
        animation.elapsedSeconds += secondsSinceLastFrame;
        EulerAngles previous = animation.angle;
        double step = 0.0 * secondsSinceLastFrame;
        animation.angle = new EulerAngles(previous.pitch + step, previous.roll + step, step + previous.yaw);
        if (animation.elapsedSeconds > 0.1) {
          animation.source = null;
          animation.elapsedSeconds = 0.0;
        }
      }
      tracker.secondsSinceReport += secondsSinceLastFrame;
      // The current angle is the animation angle, then combined with the device orientation and
      // then with the angle source, when each is present.
      EulerAngles angle = AngleMath.copy(tracker.animation.angle);
      tracker.currentAngle = angle;
      DeviceOrientation deviceOrientation = tracker.deviceOrientation;
      if (deviceOrientation != null) {
        angle = AngleMath.combine(angle, deviceOrientation.angle);
        tracker.currentAngle = angle;
      }
      AngleSource angleSource = tracker.angleSource;
      if (angleSource != null) {
        angle = AngleMath.combine(angle, angleSource.getAngle());
        tracker.currentAngle = angle;
      }
      EventSink eventSink = tracker.eventSink;
      EulerAngles reported = tracker.reportedAngle;
      double threshold = tracker.threshold;
      double yawDelta = Math.abs(angle.yaw - reported.yaw);
      double pitchDelta = Math.abs(angle.pitch - reported.pitch);
      double rollDelta = Math.abs(angle.roll - reported.roll);
      // Yaw and pitch are tested together as a distance, and roll on its own. For example, with
      // threshold 1, a yaw delta of 0.8 and a pitch delta of 0.7 give sqrt(0.64 + 0.49) ≈ 1.06,
      // which counts as moved.
      boolean moved = Math.sqrt(pitchDelta * pitchDelta + yawDelta * yawDelta) > threshold
              || rollDelta > threshold;
      // Report a change in motion at most once per interval, or immediately when at rest.
      if (tracker.secondsSinceReport >= tracker.reportInterval || !tracker.moving) {
        if (moved) {
          eventSink.post(new MotionStartedEvent());
          tracker.secondsSinceReport = 0.0;
          tracker.reportedAngle = AngleMath.copy(tracker.currentAngle);
          tracker.moving = true;
        } else if (tracker.moving) {
          eventSink.post(new MotionStoppedEvent());
          tracker.secondsSinceReport = 0.0;
          tracker.reportedAngle = AngleMath.copy(tracker.currentAngle);
          tracker.moving = false;
        }
      }
      EulerAngles clamped = tracker.currentAngle;
      PlayerController player = tracker.player;
      if (player != null) {
        PlaybackItem current = player.getCurrentItem();
        if (current != null) {
          AngleBounds bounds = current.getMediaItem().viewSettings.bounds;
          // Yaw and pitch are clamped to the current media item's bounds, while roll is left as it
          // is. For example, yaw 200 with maxYaw 180 becomes 180.
          double yaw = Math.max(bounds.minYaw, Math.min(clamped.yaw, bounds.maxYaw));
          double pitch = Math.max(bounds.minPitch, Math.min(clamped.pitch, bounds.maxPitch));
          clamped = new EulerAngles(pitch, clamped.roll, yaw);
        }
      }
      tracker.currentAngle = clamped;
      tracker.displayAngle = AngleMath.copy(clamped);
    }

    float[] viewProjMatrix = new float[16];
    Matrix.setIdentityM(viewProjMatrix, 0);
    // The aspect ratio comes from the size stored by onSurfaceChanged, and the field of view is a
    // fixed 90 degrees.
    final float ratio = this.width / 1.0f / this.height;
    Matrix.perspectiveM(viewProjMatrix, 0, 90.0f, ratio, 0.1f, 10.0f);

    float[] yawRotationMatrix = new float[16];
    Matrix.setIdentityM(yawRotationMatrix, 0);

    float[] pitchRotationMatrix = new float[16];
    Matrix.setIdentityM(pitchRotationMatrix, 0);

    float[] rollRotationMatrix = new float[16];
    Matrix.setIdentityM(rollRotationMatrix, 0);

    EulerAngles angle;
    if (playbackSession != null && playbackSession.getPlaybackState().getOrientation() != null) {
      angle = playbackSession.getPlaybackState().getOrientation();
    } else {
      angle = DEFAULT_ORIENTATION;
    }

    // The orientation angles are passed to rotateM, which takes degrees.
    Matrix.rotateM(yawRotationMatrix, 0, (float) angle.yaw, 0, 1.0f, 0);
    Matrix.rotateM(pitchRotationMatrix, 0, (float) angle.pitch, 1.0f, 0, 0);
    Matrix.rotateM(rollRotationMatrix, 0, (float) angle.roll, 0, 0, 1.0f);

    float[] tempMatrix = new float[16];
    Matrix.setIdentityM(tempMatrix, 0);
    float[] rotationMatrix = new float[16];
    Matrix.setIdentityM(rotationMatrix, 0);
    // The combined rotation is yaw times pitch times roll.
    Matrix.multiplyMM(tempMatrix, 0, yawRotationMatrix, 0, pitchRotationMatrix, 0);
    Matrix.multiplyMM(rotationMatrix, 0, tempMatrix, 0, rollRotationMatrix, 0);

    float[] invProjectionMatrix = new float[16];
    Matrix.invertM(invProjectionMatrix, 0, viewProjMatrix, 0);
    float[] invProjMatrix = new float[16];
    // The inverse projection, rotated, maps each clip-space quad vertex to a view direction in
    // world space, which the shader uses to sample the panorama.
    Matrix.multiplyMM(invProjMatrix, 0, rotationMatrix, 0, invProjectionMatrix, 0);

    GLES20.glClear(16384);

    VideoTexture videoTexture = this.videoTexture;
    // A new frame is taken in only when frameAvailable is set. The flag is cleared first, and the
    // texture's transform matrix is refreshed after updateTexImage.
    if (videoTexture.frameAvailable) {
      videoTexture.frameAvailable = false;
      SurfaceTexture texture = videoTexture.surfaceTexture;
      texture.updateTexImage();
      texture.getTransformMatrix(videoTexture.transformMatrix);
    }

    // Eye 0 is always drawn; eye 1 is added only in split-screen mode, using the same matrix.
    drawEye(invProjMatrix, 0);
    if (playbackSession != null && playbackSession.getPlaybackState().isSplitScreen()) {
      drawEye(invProjMatrix, 1);
    }
  }

  /**
   * Binds the program, video texture, quad buffers and uniforms for one eye, sets that eye's
   * viewport, and draws the quad. It relies on everything that onSurfaceCreated set up.
   */
  public void drawEye(float[] mat4, int eye) {
    GLES20.glUseProgram(program.programId);
    GLES20.glActiveTexture(33984);

    GLES20.glBindTexture(36197, 0);
    GLES20.glBindTexture(36197, videoTexture.textureId);

    vertexBuffer.position(0);
    GLES20.glBindBuffer(34962, vertexBufferId);

    GLES20.glVertexAttribPointer(positionAttribLocation, 2, 5126, false, 0, 0);
    GLES20.glEnableVertexAttribArray(positionAttribLocation);

    uEyeUniform.setFloat((float) eye);
    uSamplerUniform.setFloat(0.0F);

    StereoMode stereo;
    stereo = mediaItem != null ? mediaItem.viewSettings.stereoMode : null;
    // A missing media item or stereo mode counts as Single. The shader reads 1 as side-by-side,
    // taking the half chosen by uEye, and 2 as top-and-bottom.
    switch (stereo != null ? stereo : StereoMode.Single) {
      case Single:
        uContentTypeUniform.setFloat(0.0f);
        break;
      case Sbs:
        uContentTypeUniform.setFloat(1.0f);
        break;
      case Tab:
        uContentTypeUniform.setFloat(2.0f);
        break;
    }

    uProjInverseUniform.setFloatArray(mat4);
    uDistortionCoefficientsUniform.setFloatArray(distortionCoefficients);
    uDistortionMaxFovSquaredUniform.setFloat(1.0F);
    // Each eye gets its own field-of-view offset from eyeFovs, indexed by the eye number.
    uDistortionFovOffsetUniform.setFloatArray(eyeFovs[eye]);
    uDistortionFovScaleUniform.setFloatArray(fovScale);

    // In split screen each eye gets half the width. For example, at 1920 wide, eye 1 starts at 960
    // and is 960 wide; single view starts at 0 and is 1920 wide.
    int left = this.width / 2 * eye;
    int bottom = 0;
    int width = this.width / (playbackSession != null && playbackSession.getPlaybackState().isSplitScreen() ? 2 : 1);
    int height = this.height;
    GLES20.glViewport(left, bottom, width, height);
    GLES20.glBindBuffer(34963, indexBufferId);

    // Six indices make the quad's two triangles.
    GLES20.glDrawElements(4, 6, 5123, 0);
  }

  @Override
  public void onSurfaceChanged(GL10 gl, int width, int height) {
    int screenWidth = width;
    int screenHeight = height;
    this.width = width;
    this.height = height;
    int left = 0;
    int bottom = 0;

    int top = 2 ^ left;
    GLES20.glViewport(left, bottom, screenWidth, screenHeight);
  }

  @Override
  public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    // Opaque green clear color.
    GLES20.glClearColor(0.0F, 1.0F, 0.0F, 1.0F);
    GLES20.glClearDepthf(1.0f);
    GLES20.glDisable(2929);

    // The vertex shader puts each quad vertex through a radial lens distortion. The squared
    // tan-angle radius is clamped to uDistortionMaxFovSquared, and the factor is a 12-coefficient
    // polynomial in Horner form plus 1. The distorted position is then projected through
    // uProjInverse into a view direction.
    String vs_program = "precision mediump float;\n\nattribute vec2 aVertexPosition;\nuniform mat4 uProjInverse;\nvarying vec3 vDirection;\n\nuniform float uDistortionCoefficients[12];\nuniform float uDistortionMaxFovSquared;\nuniform vec2 uDistortionFovOffset;\nuniform vec2 uDistortionFovScale;\n\nfloat DistortionFactor(float rSquared) {\n    float ret = 0.0;\n    rSquared = min(uDistortionMaxFovSquared, rSquared);\n    ret = rSquared * (ret + uDistortionCoefficients[11]);\n    ret = rSquared * (ret + uDistortionCoefficients[10]);\n    ret = rSquared * (ret + uDistortionCoefficients[9]);\n    ret = rSquared * (ret + uDistortionCoefficients[8]);\n    ret = rSquared * (ret + uDistortionCoefficients[7]);\n    ret = rSquared * (ret + uDistortionCoefficients[6]);\n    ret = rSquared * (ret + uDistortionCoefficients[5]);\n    ret = rSquared * (ret + uDistortionCoefficients[4]);\n    ret = rSquared * (ret + uDistortionCoefficients[3]);\n    ret = rSquared * (ret + uDistortionCoefficients[2]);\n    ret = rSquared * (ret + uDistortionCoefficients[1]);\n    ret = rSquared * (ret + uDistortionCoefficients[0]);\n    return ret + 1.0;\n}\n\nvec4 Distort(vec4 point) {\n    vec3 pointNdc = point.xyz / point.w;\n    vec2 pointUnitSquare = (pointNdc.xy + vec2(1.0)) / 2.0;\n    vec2 pointTanAngle = pointUnitSquare * uDistortionFovScale - uDistortionFovOffset;\n    float radiusSquared = dot(pointTanAngle, pointTanAngle);\n    float distortionFactor = DistortionFactor(radiusSquared);\n    vec2 distortedPointTanAngle = pointTanAngle * distortionFactor;\n    vec2 distortedPointUnitSquare = (distortedPointTanAngle + uDistortionFovOffset)\n        / uDistortionFovScale;\n    vec3 distortedPointNdc = vec3(distortedPointUnitSquare * 2.0 - vec2(1.0), pointNdc.z);\n    return vec4(distortedPointNdc, 1.0) * point.w;\n}\n\nvoid main(void) {\n  gl_Position = Distort(vec4(aVertexPosition, 1.0, 1.0));\n  vec4 projective_direction = uProjInverse * gl_Position;\n  vDirection = projective_direction.xyz / projective_direction.w;\n }";
    Shader2 vs = new Shader2(35633, vs_program);
    // The fragment shader turns the direction into longitude theta and latitude phi. Near the axes
    // it snaps them to fixed values, so nearly degenerate atan inputs do not give unstable
    // results. It then samples the texture as equirectangular, picking a half by uEye for content
    // types 1 and 2.
    String fs_program = "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\n\n#define PI 3.1415926535897932384626433832795\n#define TwoPI 6.283185307179586476925286766559\n#define FourPI 12.566370614359172953850573533118\n\nvarying vec3 vDirection;\nuniform float uEye;\nuniform float uContentType;\nuniform samplerExternalOES uSampler;\n\nvec4 directionToColor(vec3 direction, float uEye, float uContentType) {\n  float theta = atan(direction.x, direction.z * -1.0);\n  float phi = atan(direction.y * -1.0, length(direction.xz));\n  if (abs(direction.x) < 1e-4 * abs(direction.z)) {\n    theta = 0.5*PI * (1.0 - sign(direction.z * -1.0));\n  }\n  if (abs(direction.y) < 1e-4 * length(direction.xz)) {\n    phi = 0.0;\n  }\n  if (uContentType == 1.) {\n    return texture2D(uSampler, vec2((mod((theta / FourPI) + TwoPI, 1.0) - 0.0333333333333) + (uEye / 2.), phi / PI + 0.5));\n  } else if (uContentType == 2.) {\n    return texture2D(uSampler, vec2(mod(theta / TwoPI, 1.0), ((phi / PI + 0.5) + (1. - uEye))/ 2.));\n  } else {\n    return texture2D(uSampler, vec2(mod(theta / TwoPI, 1.0), phi / PI + 0.5));\n  }\n}\nvoid main(void) {\n  gl_FragColor = directionToColor(vDirection, uEye, uContentType);\n}";
    Shader2 fs = new Shader2(35632, fs_program);
    Shader2[] shaders = new Shader2[]{vs, fs};
    ShaderProgram linked = new ShaderProgram();
    // glCreateProgram returns 0 on failure, which is reported below without going on.
    if ((linked.programId = GLES20.glCreateProgram()) != 0) {
      for (int i = 0; i < 2; i++) {
        Shader2 shader = shaders[i];
        GLES20.glAttachShader(linked.programId, shader.shaderId);
      }
      GLES20.glLinkProgram(linked.programId);
      int[] linkStatus = new int[1];
      GLES20.glGetProgramiv(linked.programId, 35714, linkStatus, 0);
      // A link status of 1 means success. Uniform and attribute lookups need a linked program, so
      // they happen only on this path.
      if (linkStatus[0] == 1) {
        this.program = linked;
        this.positionAttribLocation = GLES20.glGetAttribLocation(this.program.programId, "aVertexPosition");
        this.uEyeUniform = new CastStateListener("uEye", UniformType.U1f, this.program.programId);
        this.uSamplerUniform = new CastStateListener("uSampler", UniformType.U1i, this.program.programId);
        this.uProjInverseUniform = new CastStateListener("uProjInverse", UniformType.UMatrix4fv, this.program.programId);
        this.uContentTypeUniform = new CastStateListener("uContentType", UniformType.U1f, this.program.programId);
        this.uDistortionCoefficientsUniform = new CastStateListener("uDistortionCoefficients", UniformType.U1fv, this.program.programId);
        this.uDistortionMaxFovSquaredUniform = new CastStateListener("uDistortionMaxFovSquared", UniformType.U1f, this.program.programId);
        this.uDistortionFovOffsetUniform = new CastStateListener("uDistortionFovOffset", UniformType.U2fv, this.program.programId);
        this.uDistortionFovScaleUniform = new CastStateListener("uDistortionFovScale", UniformType.U2fv, this.program.programId);
        // Two buffer names are created, the first for quad vertices and the second for quad
        // indices.
        int[] buffers = new int[2];
        GLES20.glGenBuffers(2, buffers, 0);
        this.vertexBufferId = buffers[0];
        GLES20.glBindBuffer(34962, this.vertexBufferId);
        GLES20.glBufferData(34962, QUAD_VERTICES.length * 4, this.vertexBuffer, 35044);
        this.indexBufferId = buffers[1];
        GLES20.glBindBuffer(34962, this.indexBufferId);
        GLES20.glBufferData(34962, QUAD_INDICES.length * 2, this.indexBuffer, 35044);

        // The new texture starts with an identity transform until its first frame arrives.
        VideoTexture videoTexture = new VideoTexture();
        float[] transformMatrix = videoTexture.transformMatrix = new float[16];
        IntBuffer textureIds = IntBuffer.allocate(1);
        GLES20.glGenTextures(1, textureIds);
        GLES20.glBindTexture(36197, videoTexture.textureId = textureIds.get(0));
        GLES20.glTexParameteri(36197, 10240, 9729);
        GLES20.glTexParameteri(36197, 10241, 9729);
        GLES20.glTexParameteri(36197, 10242, 33071);
        GLES20.glTexParameteri(36197, 10243, 33071);
        Matrix.setIdentityM(transformMatrix, 0);
        // The SurfaceTexture is bound to the new texture name, and the VideoTexture is registered
        // as its frame listener.
        SurfaceTexture texture = new SurfaceTexture(textureIds.get(0));
        videoTexture.surfaceTexture = texture;
        texture.setOnFrameAvailableListener(videoTexture);
        // The previous texture is kept so its SurfaceTexture can be released once the new one is
        // in place.
        VideoTexture previousTexture = this.videoTexture;
        this.videoTexture = videoTexture;

        // The owner gets a new Surface over the new texture. Its listener hears about the new
        // surface before the old one is released, so the video output can move over first.
        SurfaceOwner owner = this.surfaceOwner;
        if (owner != null) {
          owner.surfaceTexture = texture;
          SurfaceTexture ownerTexture = owner.surfaceTexture;
          Surface previousSurface = owner.surface;
          Surface surface = owner.surface = new Surface(ownerTexture);
          SurfaceListener listener = owner.listener;
          if (listener != null) {
            ((MultiCallbackAdapter2) ((SurfaceListenerAdapter) listener).target).onSurfaceReady(surface);
          }
          if (previousSurface != null) {
            previousSurface.release();
          }
        }
        if (previousTexture != null && previousTexture.surfaceTexture != null) {
          previousTexture.surfaceTexture.release();
        }
        return;
      }
      // When linking fails, the info log is recorded and the program deleted; the renderer's
      // program and texture fields stay as they were.
      ShaderProgram.logger.error("Could not link program: " + GLES20.glGetProgramInfoLog(linked.programId));
      GLES20.glDeleteProgram(linked.programId);
      Diagnostics.report("failed creating program");
      return;
    }
    Diagnostics.report("failed creating program");
  }
}
