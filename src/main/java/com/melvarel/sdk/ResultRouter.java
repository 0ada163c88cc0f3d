/*
 * Uses the same pattern with a single target: kind picks the static handler that gets the
 * processed result. Kind 0 goes to the CacheManager content cache, 1 to the fragment, 2 to an
 * SMInAppContentReturn, and any other value to an SMInAppMessageReturn. Target is cast to match,
 * so a wrong pairing fails only when the result arrives.
 */
package com.melvarel.sdk;

public final class ResultRouter implements GlobalCallback {
    public final int kind;
    public final Object target;

    public ResultRouter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAfterProcess(Object param) {
        switch (this.kind) {
            case 0:
                CacheManager.onInAppContentCacheRead((CacheManager) this.target, param);
                return;
            case 1:
                SMInAppContentFragment.showContents((SMInAppContentFragment) this.target, param);
                return;
            case 2:
                SMManager.notifyInAppContents((SMInAppContentReturn) this.target, param);
                return;
            default:
                SMManager.notifyInAppMessages((SMInAppMessageReturn) this.target, param);
        }
    }
}
