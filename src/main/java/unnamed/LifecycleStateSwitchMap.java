package unnamed;

public abstract class LifecycleStateSwitchMap {

    // Maps each state's ordinal to the case it selects in a switch.
    public static final int[] stateCases;

    static {
        // Ordinals left unmapped select case 0. A constant missing at runtime is skipped without
        // affecting the others.
        int[] cases = new int[LifecycleState.values().length];
        try {
            cases[LifecycleState.None.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[LifecycleState.Resumed.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            cases[LifecycleState.Paused.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        stateCases = cases;
    }
}
