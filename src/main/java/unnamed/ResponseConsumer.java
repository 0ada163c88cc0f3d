/*
 * Forwards a received result, cast to ResponseInfo, to the listener together with the text of the
 * key variant captured at construction.
 */
package unnamed;

public final class ResponseConsumer implements ObjectConsumer {
    public final ConsumeListener listener;
    public final KeyVariant params;

    public ResponseConsumer(KeyVariant keyVariant, ConsumeListener listener) {
        this.listener = listener;
        this.params = keyVariant;
    }

    @Override
    public final void accept(Object result) {
        this.listener.onConsumeResponse(((ResponseInfo)result), this.params.text);
    }
}
