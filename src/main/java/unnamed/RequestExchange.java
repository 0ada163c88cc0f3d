/*
 * Keeps five loosely typed fields that its methods cast to different types, so an instance serves
 * one of two roles depending on what was stored. In the HTTP role, call is a RequestCall and
 * finder an ExchangeFinder: createRequestBody and readResponseHeaders work through finder,
 * trackFailure reports errors to the connection, finishWithError reports completion to the call,
 * and startConnectionStream hands the connection over for streaming. In the touch role, codec is
 * the last TouchPoint, finder the accumulated movement and call the current EulerAngles, and
 * handleTouch turns drags into rotations. Mixing roles on one instance causes ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

import java.io.IOException;
import java.util.Objects;

public final class RequestExchange implements ReadingSource {

    public Object call;
    public Object codec;
    public Object finder;
    public boolean hasTouch;
    public boolean initial;

    public RequestExchange() { }

    public RequestExchange(Context context, String codec, ExchangeFinderFactory finder,
                           boolean hasTouch, boolean initial) {
        call = context;
        this.codec = codec;
        this.finder = finder;
        this.hasTouch = hasTouch;
        this.initial = initial;
    }

    /**
     * A clear bit 4 means the request side is done, and a clear bit 8 means the response side is.
     * For example, reRequestInit 0 with success true gives finish(exchange, false, false, true,
     * true, e), while reRequestInit 4 with success false gives finish(exchange, true, false,
     * false, false, e).
     */
    public static IOException finishWithError(RequestExchange requestExchange, boolean success, IOException e, int reRequestInit) {
        boolean requestDone = (reRequestInit & 4) == 0;
        boolean responseDone = (reRequestInit & 8) == 0;
        if (e != null) {
            requestExchange.trackFailure(e);
        }
        return ((RequestCall) requestExchange.call).finish(requestExchange, responseDone && !success,
                requestDone && !success, requestDone && success, responseDone && success, e);
    }

    @Override
    public EulerAngles getCall() {
        return (EulerAngles) call;
    }

    public RequestBodySink createRequestBody(Request request, boolean duplex) {
        // The duplex flag is stored in hasTouch.
        hasTouch = duplex;
        RequestBody requestBody = request.body;
        // A request without a body throws NullPointerException here.
        Objects.requireNonNull(requestBody);
        long contentLength = requestBody.contentLength();
        Sink rawRequestBody = ((ExchangeFinder) finder).createSink(request, contentLength);
        return new RequestBodySink(this, rawRequestBody, contentLength, false);
    }

    public RealConnection getTunnelConnection() {
        Connection connection = ((ExchangeFinder) finder).getConnection();
        if (connection instanceof RealConnection) {
            return (RealConnection) connection;
        }
        // Logger4.fail is called when the connection is not a RealConnection; null comes back only
        // if that call returns.
        Logger4.fail("no connection for CONNECT tunnels");
        return null;
    }

    public boolean handleTouch(MotionEvent motionEvent) {
        // Only the first pointer is handled, and only while a touch is tracked in codec or
        // hasTouch is set. Action 0 is DOWN, 1 is UP and 2 is MOVE; every other action returns
        // false.
        if (motionEvent.getActionIndex() == 0 && (this.codec != null || this.hasTouch)) {
            int action = motionEvent.getActionMasked();
            if (action != 0) {
                if (action != 1) {
                    if (action != 2) return false;
                    TouchPoint accumulated = (TouchPoint) finder;
                    TouchPoint oldTouch = (TouchPoint) this.codec;
                    // With no earlier point, a MOVE does nothing and returns false.
                    if (oldTouch != null) {
                        float newX = motionEvent.getX();
                        float newY = motionEvent.getY();
                        this.codec = new TouchPoint(newX, newY);

                        float dx = newX - oldTouch.x;
                        float dy = newY - oldTouch.y;

                        // ignore swipe if no movement
                        if (!(dx == 0 && dy == 0)) {
                            // Example: a DOWN at (100,100) and a MOVE to (106,108) accumulate
                            // (6,8), a distance of exactly 10, so nothing rotates. A further MOVE
                            // to (107,108) makes (7,8), about 10.63, so x gains 8, z gains 7, and
                            // initial turns true. After that, every non-zero move rotates at once.
                            float totalX = accumulated.x + dx;
                            accumulated.x = totalX;
                            float totalY = accumulated.y + dy;
                            accumulated.y = totalY;
                            // rotate once the accumulated movement leaves the dead zone of 10
                            if (initial || !((float) Math.sqrt(totalY * totalY + totalX * totalX) <= 10.0)) {
                                initial = true;
                                float moveX = accumulated.x;
                                float moveY = accumulated.y;

                                EulerAngles currentEulerAngles = (EulerAngles) this.call;
                                currentEulerAngles.getClass();
                                // The vertical drag turns the x angle and the horizontal drag
                                // turns z; y stays unchanged.
                                this.call = new EulerAngles(currentEulerAngles.x + moveY, 0.0 + currentEulerAngles.y, moveX + currentEulerAngles.z);
                                // The accumulator is cleared after each applied rotation, so the
                                // next move starts from zero.
                                accumulated.x = 0;
                                accumulated.y = 0;
                                return true;
                            }
                        }
                    }
                } else {
                    // Clearing codec stops later MOVEs from rotating until the next DOWN, unless
                    // hasTouch is set.
                    this.codec = null;
                    // end of a rotation gesture
                    if (initial) {
                        initial = false;
                        return true;
                    }
                    return false;
                }
            } else {
                // ACTION_DOWN
                initial = false;
                float oldX = motionEvent.getX();
                float oldY = motionEvent.getY();
                this.codec = new TouchPoint(oldX, oldY);
            }
        }
        return false;
    }

    public Response readResponseHeaders(boolean expectContinue) throws IOException {
        try {
            Response result = ((ExchangeFinder) finder).readResponseHeaders(expectContinue);
            if (result != null) {
                // Links the response back to this exchange.
                result.exchange = this;
            }
            return result;
        } catch (IOException e) {
            // The failure is recorded before the exception is rethrown unchanged.
            trackFailure(e);
            throw e;
        }
    }

    public void trackFailure(IOException e) {
        // Sets initial to true, then passes the error and the call to the connection's onFailure.
        initial = true;
        ((ExchangeFinder) finder).getConnection().onFailure((RequestCall) call, e);
    }

    /**
     * Hands the connection over for a single stream and returns it wrapped in a TaggedHolder2. It
     * works only once per call, because executed is set first. The checks under the call's lock
     * then require an exchange, neither done flag set, no cancel, and readyForExchange. A failed
     * check throws after executed is already set and the timeout has already exited.
     */
    public TaggedHolder2 startConnectionStream() {
        try {
            RequestCall call = (RequestCall) this.call;

            if (!call.executed) {
                call.executed = true;
                call.timeout.exit();

                synchronized(call) {
                    if (call.exchange == null) {
                        throw new IllegalStateException("Check failed.");
                    }

                    if (call.requestDone || call.responseDone) {
                        throw new IllegalStateException("Check failed.");
                    }

                    if (call.canceled) {
                        throw new IllegalStateException("Check failed.");
                    }

                    if (!call.readyForExchange) {
                        throw new IllegalStateException("Check failed.");
                    }

                    call.readyForExchange = false;
                    call.requestDone = true;
                    call.responseDone = true;
                }

                Connection connection = ((ExchangeFinder) finder).getConnection();
                connection.getClass();
                RealConnection realConnection = (RealConnection) connection;
                // A socket timeout of 0 means reads wait without limit.
                realConnection.socket.setSoTimeout(0);
                realConnection.startReading();

                return new TaggedHolder2(this);
            } else {
                Logger4.fail("Check failed.");
                return null;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
