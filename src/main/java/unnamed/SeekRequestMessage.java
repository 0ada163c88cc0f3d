/*
 * Message class built on LiteMessage, with a bit field and two int fields. Its dispatch answers
 * numbered runtime requests through the single default instance registered in the static block.
 */
package unnamed;

public final class SeekRequestMessage extends LiteMessage {
    private static final SeekRequestMessage DEFAULT_INSTANCE = new SeekRequestMessage();
    private int bitField0;
    private int count;
    private int state;

    static {
        LiteMessage.registerDefault(SeekRequestMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatch(int method, LiteMessage argument) {
        // Codes map as follows: 1 returns the byte 1, 3 schema info, 4 a new empty message, 5 a
        // builder over the default, 6 the default itself. Any other code, including 2, throws.
        int step = method - 1;
        if (step != 0) {
            if (step != 2) {
                if (step != 3) {
                    if (step != 4) {
                        if (step != 5) {
                            throw null;
                        }
                        return SeekRequestMessage.DEFAULT_INSTANCE;
                    }
                    return new MessageBuilder(SeekRequestMessage.DEFAULT_INSTANCE);
                }
                return new SeekRequestMessage();
            }
            // The schema array pairs string entries with EnumVerifiers.ITEM_VERIFIER.
            Object[] objArr = {"", "", EnumVerifiers.ITEM_VERIFIER, ""};
            SeekRequestMessage instance = SeekRequestMessage.DEFAULT_INSTANCE;
            return new MessageInfo(instance, "", objArr);
        }
        return (byte) 1;
    }
}
