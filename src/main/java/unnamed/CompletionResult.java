/*
 * Holds whether a piece of work is done and its failure, if any, plus two shared results for the
 * plain incomplete and complete cases.
 */
package unnamed;

public final class CompletionResult {
    public final boolean done;
    public final Throwable failure;

    public CompletionResult(Throwable th, boolean done) {
        this.done = done;
        this.failure = th;
    }

    static {
        // When this setting is on, both shared results stay null, so callers have to build their
        // own.
        if (CompletionSettings.skipSharedResults) {
            INCOMPLETE = null;
            COMPLETE = null;
        } else {
            INCOMPLETE = new CompletionResult(null, false);
            COMPLETE = new CompletionResult(null, true);
        }
    }

    public static CompletionResult INCOMPLETE;

    public static CompletionResult COMPLETE;
}
