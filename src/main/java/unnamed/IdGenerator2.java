package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class IdGenerator2 {
    public static final AtomicInteger nextId = new AtomicInteger(0);
}
