/*
 * Message class whose method i answers by number. Its single default instance is created in the
 * static block and passed with the class to a29.g.
 */
package unnamed;

public final class ProtoConfig2 extends a29
{
    private ConfigMessage config_;

    private int count_;

    private int bitField0_;

    private int intValue_;

    private static final ProtoConfig2 DEFAULT_INSTANCE;

    @Override
    public final Object i(int method, a29 argument)
    {
        // With step = method - 1: method 1 returns byte 1, 3 builds message info over
        // DEFAULT_INSTANCE, 4 returns a new instance, 5 a builder on the default, and 6 the
        // default itself; any other number, including 2, throws.
        int step = method - 1;
        if (step != 0)
        {
            if (step != 2)
            {
                if (step != 3)
                {
                    if (step != 4)
                    {
                        if (step == 5)
                        {
                            return DEFAULT_INSTANCE;
                        }

                        throw null;
                    }

                    return new ProtoConfig2Builder(DEFAULT_INSTANCE);
                }

                return new ProtoConfig2();
            } else
            {
                Object[] fieldNames = {"", "", "", ""};
                return new RawMessageInfo4(DEFAULT_INSTANCE, "", fieldNames);
            }
        } else {
            return (byte) 1;
        }
    }

    static
    {
        ProtoConfig2 instance = new ProtoConfig2();
        DEFAULT_INSTANCE = instance;
        a29.g(ProtoConfig2.class, instance);
    }
}
