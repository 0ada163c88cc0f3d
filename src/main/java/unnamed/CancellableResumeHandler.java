package unnamed;

/**
 * Links a PosterJob continuation to a job. Cancellation is forwarded to the continuation as
 * onParentCancelled, and a failure passed to tryResume goes to the job's cancelFromChild.
 */
public final class CancellableResumeHandler extends CompletableState implements ResumeHandle {

    public final PosterJob continuation;

    public CancellableResumeHandler(PosterJob continuation) {
        this.continuation = continuation;
    }

    @Override
    public boolean tryResume(Throwable cause) {
        return job().cancelFromChild(cause);
    }

    @Override
    public boolean isResumable() {
        // Always reports true, whatever state the job is in.
        return true;
    }

    @Override
    public void onCancellation(Throwable cause) {
        continuation.onParentCancelled(job());
    }
}
