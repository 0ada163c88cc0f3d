/*
 * A deferred task that, when called, appends identifier query parameters from a TargetService to a
 * shared StringBuilder and returns null. The variant fixed at construction chooses between opening
 * the query with mid and mcorgid, and adding d_mid with optional blob, region and extra
 * parameters.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class TargetQueryAppender implements Callable {
    
    public final StringBuilder builder;
    public final TargetService service;
    public final int variant;

    public TargetQueryAppender(TargetService service, StringBuilder stringBuilder, int n) {
        this.variant = n;
        this.service = service;
        this.builder = stringBuilder;
    }

    @Override
    public final Object call() {
        switch (this.variant) {
            // Any variant other than 0 opens with '?', and nothing is appended while getMid()
            // returns null.
            default: {
                if (this.service.getMid() != null) {
                    this.builder.append("?").append("mid").append("=").append(this.service.getMid()).append("&").append("mcorgid").append("=").append(MobileSettings.current().orgId);
                    return null;
                }
                return null;
            }
            case 0: {
                // For example, mid M with only region R set appends &d_mid=M&dcs_region=R.
                if (this.service.getMid() != null) {
                    this.builder.append("&").append("d_mid").append("=").append(this.service.getMid());
                    if (this.service.blob != null) {
                        this.builder.append("&").append("d_blob").append("=").append(this.service.blob);
                    }
                    if (this.service.region != null) {
                        this.builder.append("&").append("dcs_region").append("=").append(this.service.region);
                    }
                    // extraParams is appended as it is, with no '&' added before it.
                    if (this.service.extraParams != null) {
                        this.builder.append(this.service.extraParams);
                        return null;
                    }
                    return null;
                }
                return null;
            }
        }
    }
}
