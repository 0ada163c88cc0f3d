/*
 * Runs one of several background jobs as a Callable, picked by the integer kind given at
 * construction, with the payload cast to the type that kind expects. Kind 0 exports a PDF document
 * into a new document through Print.Format and returns it. Kind 1 checks whether any page's two
 * rectangles differ. Kind 2 connects a billing client, either probing supported API versions or
 * starting an async query with retries. Kinds 3 and 4 build preference-backed objects, and any
 * other kind disposes a database connection and then throws. Each kind must be paired with its
 * payload type, or call() fails with a ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.soldebex.common.PDFNetException;
import com.soldebex.common.PDFNetIterator;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.Page;
import com.soldebex.pdf.PageSet;
import com.soldebex.pdf.Print;
import com.soldebex.pdf.Rect;
import com.soldebex.sdf.Obj;
import com.soldebex.sdf.ObjSet;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class BackgroundTask implements Callable {
    /**
     * Selects the branch in call(): 0 to 4 have their own cases, and every other value goes to the
     * default branch.
     */
    public final int taskKind;
    /**
     * Cast in call() to the type the kind requires: ExportParams, BaseViewerFragment,
     * ClientHolder, Context, ConfigManager or DatabaseOwner.
     */
    public final Object payload;

    public BackgroundTask(int kind, Object payload) {
        this.taskKind = kind;
        this.payload = payload;
    }
    /**
     * Builds a kind-5 task whose payload is the DatabaseOwner, so call() takes the default branch.
     */
    public BackgroundTask(DatabaseOwner dbObserver, EventParcel eventParcel, String newValue) {
        this(5, (Object) dbObserver);
    }

    @Override
    public final Object call() throws PDFNetException {
        switch (this.taskKind) {
            case 0: {
                ExportParams exportParams = (ExportParams) this.payload;
                PDFDoc doc = exportParams.docHolder.getDoc();
                boolean isRtl = exportParams.rtl;
                ArrayList arrayList = Print.a;
                Log.d("Print", "start exportAnnotations");
                // Declared outside the try so the finally block can release whatever was created
                // before a failure.
                PageSet pageSet = null;
                PDFDoc exportDoc = null;
                // Track which documents were locked so only those get unlocked.
                boolean exportDocLocked = false;
                boolean sourceLocked = false;
                try {
                    int pageCount = PDFDoc.GetPagesCount(doc.a);
                    // The page set covers the source's full page count and is released in finally.
                    pageSet = new PageSet(pageCount, 0);
                    ObjSet objSet = new ObjSet();
                    // Options dictionary passed to Print.Format as its last argument:
                    // PRINT_CONTENT set to 3.0 and IS_RTL taken from the export parameters.
                    Obj dict = Obj.a(ObjSet.CreateDict(objSet.a), objSet);
                    dict.m(3.0, "PRINT_CONTENT");
                    dict.j("IS_RTL", isRtl);
                    exportDoc = new PDFDoc();
                    // Each flag is set only after its call returns, so a failing E() or F() keeps
                    // that document out of the matching V() or W() call in finally.
                    exportDoc.E();
                    exportDocLocked = true;
                    doc.F();
                    sourceLocked = true;
                    // The result is written into exportDoc; the source is read through doc.a and
                    // the page selection through pageSet.a.
                    Print.Format(doc.a, pageSet.a, exportDoc.a, dict.a);
                } catch (PDFNetException e) {
                    // Any PDFNetException from setup or formatting is rethrown as a new
                    // PDFNetException tagged with exportAnnotations and carrying the original
                    // message.
                    throw new PDFNetException("false", 0L, "Print.java", "exportAnnotations", e.getMessage());
                } finally {
                    // Release errors are swallowed, so they cannot replace the exception already
                    // in flight or the document about to be returned.
                    if (sourceLocked) {
                        try {
                            doc.W();
                        } catch (PDFNetException unused) {
                        }
                    }
                    if (exportDoc != null && exportDocLocked) {
                        try {
                            exportDoc.V();
                        } catch (PDFNetException unused2) {
                        }
                    }
                    // pageSet.a() runs whenever the set was created, even when the export failed.
                    if (pageSet != null) {
                        try {
                            pageSet.a();
                        } catch (Exception unused3) {
                        }
                    }
                }
                // Reached only on success, because a failure is rethrown above.
                return exportDoc;
            }
            case 1: {
                // The result is true as soon as one page has e() and d(5) rectangles that are not
                // equal. It is false when all pages match, when there are no pages, or when an
                // exception occurs before a difference is found.
                BaseViewerFragment baseViewerFragment = (BaseViewerFragment) this.payload;
                boolean changed = false;
                boolean started = false;
                try {
                    // started is set only after start() returns, so stop() in finally runs only
                    // for a controller that actually started.
                    baseViewerFragment.viewCtrl.init();
                    baseViewerFragment.viewCtrl.start();
                    started = true;
                    PageIterator pageIterator = baseViewerFragment.docs.iterator();
                    try {
                        // Each Rect and the iterator are released by hand on every path. A release
                        // failure is attached as a suppressed exception to the error being thrown,
                        // so the first error stays the one reported.
                        while (PDFNetIterator.HasNext(pageIterator.a)) {
                            Page next = pageIterator.next();
                            Rect pageRect = next.e();
                            boolean differs;
                            try {
                                Rect boxRect = next.d(5);
                                try {
                                    differs = !pageRect.equals(boxRect);
                                } catch (Throwable compareError) {
                                    try {
                                        boxRect.a();
                                    } catch (Throwable releaseError) {
                                        compareError.addSuppressed(releaseError);
                                    }
                                    throw compareError;
                                }
                                if (differs) {
                                    changed = true;
                                }
                                boxRect.a();
                            } catch (Throwable boxError) {
                                try {
                                    pageRect.a();
                                } catch (Throwable releaseError) {
                                    boxError.addSuppressed(releaseError);
                                }
                                throw boxError;
                            }
                            // Both rectangles are released before the loop can break, so stopping
                            // at the first difference leaks neither.
                            pageRect.a();
                            if (differs) {
                                break;
                            }
                        }
                    } catch (Throwable iterationError) {
                        try {
                            pageIterator.close();
                        } catch (Throwable closeError) {
                            iterationError.addSuppressed(closeError);
                        }
                        throw iterationError;
                    }
                    pageIterator.close();
                } catch (Exception e) {
                    AnalyticsTracker.getInstance().getClass();
                    AnalyticsTracker.report(e);
                } finally {
                    if (started) {
                        baseViewerFragment.viewCtrl.stop();
                    }
                }
                return changed;
            }
            case 2: {
                // Every outcome of this connection attempt is reported through ClientHolder
                // callbacks; the task itself always returns null.
                ClientHolder client = (ClientHolder) this.payload;
                BillingClient billingClient = client.client;
                boolean connecting;
                synchronized (billingClient.lock) {
                    // State 3 ends the task at once with no callback. State 1 is recorded as
                    // connecting, and that flag is passed to every later report.
                    if (billingClient.state == 3) {
                        return null;
                    }
                    connecting = billingClient.state == 1;
                }
                String str = null;
                Bundle bundle;
                if (!TextUtils.isEmpty(str)) {
                    bundle = ConcatHelper.createBundle("accountName", str);
                    BillingResultBundles.putFlags(bundle, billingClient.billingConfig, billingClient.extraFlags);
                } else {
                    bundle = null;
                }
                // Stays REASON_UNSPECIFIED unless the version probes below replace it.
                BillingErrorCode errorCode = BillingErrorCode.REASON_UNSPECIFIED;
                BillingService service;
                // The binder is read under the lock but used outside it, so the rest of this task
                // works with this snapshot even if the field changes.
                synchronized (billingClient.lock) {
                    service = billingClient.serviceBinder;
                }
                BillingClient billingClient2 = client.client;
                // With no bound service, the client is reset to state 0, and NULL_SERVICE is
                // recorded with SERVICE_RESET_TO_NULL and also delivered to the listener.
                if (service == null) {
                    billingClient2.setState(0);
                    BillingErrorCode resetCode = BillingErrorCode.SERVICE_RESET_TO_NULL;
                    ResponseInfo responseInfo = BillingResponses.NULL_SERVICE;
                    billingClient2.setErrorResponse(responseInfo, resetCode);
                    client.notifyResponse(responseInfo);
                } else {
                    String packageName = billingClient2.context.getPackageName();
                    BillingServiceProxy proxy;
                    int isBillingSupported;
                    try {
                        proxy = (BillingServiceProxy) service;
                        // Initial probe with version 25 for inapp. A zero result takes the async
                        // query path with retries, any other result takes the version-probing path
                        // below, and an exception ends the task through handleException.
                        isBillingSupported = proxy.isBillingSupported(25, packageName, "inapp");
                    } catch (Exception e) {
                        client.handleException(e, connecting);
                        return null;
                    }
                    if (isBillingSupported == 0) {
                        BillingClient billingClient3 = client.client;
                        Class<InteropUtils> cls = InteropUtils.class;
                        synchronized (cls) {
                        }
                        synchronized (cls) {
                        }
                        synchronized (cls) {
                        }
                        long delayMs;
                        Exception exc;
                        synchronized (cls) {
                            delayMs = 100L;
                            exc = null;
                        }
                        // Up to four attempts, numbered 0 to 3. The delay starts at 100 ms and
                        // doubles after each transient failure, capped at 60000 ms. Failures on
                        // attempts 0, 1 and 2 sleep 100, 200 and 400 ms; a failure on attempt 3
                        // skips the sleep and goes to handleFailure with the last exception.
                        int attempt = 0;
                        while (true) {
                            long attemptNumber = attempt;
                            if (attemptNumber > 3L) {
                                break;
                            }
                            try {
                                Boolean bool = connecting;
                                Bundle bundle2 = new Bundle();
                                // The request bundle carries the calling package and the client's
                                // flags, plus enablePendingPurchases when pendingPurchases is set.
                                bundle2.putString("callingPackage", billingClient3.context.getPackageName());
                                BillingResultBundles.putFlags(bundle2, billingClient3.billingConfig, billingClient3.extraFlags);
                                if (billingClient3.pendingPurchases != null) {
                                    bundle2.putBoolean("enablePendingPurchases", true);
                                }
                                // A call that does not throw ends the task; the outcome arrives
                                // later through PurchaseCallback, which also receives the attempt
                                // number.
                                proxy.queryAsync(billingClient3.context.getPackageName(), bundle2, new PurchaseCallback(billingClient3, client, bool, attempt));
                                return null;
                            } catch (SecurityException securityException) {
                                client.handleFailure(securityException, connecting, attempt);
                                return null;
                            } catch (Exception e) {
                                exc = e;
                                if (attemptNumber != 3L) {
                                    BillingResultBundles.logWarning("BillingClient", "Transient error during initialize(), retrying in " + delayMs + "ms", exc);
                                    try {
                                        Thread.sleep(delayMs);
                                    } catch (InterruptedException interrupted) {
                                        // The interrupt flag is restored before reporting, so code
                                        // further up the thread can still see the interruption.
                                        Thread.currentThread().interrupt();
                                        client.handleFailure(interrupted, connecting, attempt);
                                        return null;
                                    }
                                    delayMs = (long) Math.min(delayMs * 2.0d, 60000.0d);
                                    attempt++;
                                    continue;
                                }
                            }
                            break;
                        }
                        client.handleFailure(exc, connecting, attempt);
                        return null;
                    }
                    // Both probes count down from 29 and stop at the first version whose result is
                    // 0; versions below 3 are never tried.
                    int inAppVersion = 29;
                    int result = 3;
                    int subsVersion = 29;
                    try {
                        while (true) {
                            if (subsVersion < 3) {
                                // No subs version from 29 down to 3 returned 0, so the version
                                // drops to 0 and subscriptions are marked unsupported below.
                                subsVersion = 0;
                                break;
                            }
                            BillingResultBundles.logDebug("BillingClient", RichTextUtils.formatIndexed(subsVersion, "trying subs apiVersion: "));
                            if (bundle == null) {
                                result = proxy.isBillingSupported(subsVersion, packageName, "subs");
                            } else {
                                result = proxy.isBillingSupportedWithBundle(subsVersion, packageName, "subs", bundle);
                            }
                            if (result == 0) {
                                BillingResultBundles.logDebug("BillingClient", RichTextUtils.formatIndexed(subsVersion, "highestLevelSupportedForSubs: "));
                                break;
                            }
                            subsVersion--;
                        }
                        BillingClient billingClient4 = client.client;
                        billingClient4.subscriptionsSupported = subsVersion >= 3;
                        if (subsVersion < 3) {
                            errorCode = BillingErrorCode.SUBSCRIPTIONS_NOT_SUPPORTED;
                            BillingResultBundles.logDebug("BillingClient", "In-app billing API does not support subscription on this device.");
                        }
                        // If no inapp version succeeds, the client's inAppVersion keeps its
                        // previous value, and result holds the code from the version-3 probe.
                        for (; inAppVersion >= 3; inAppVersion--) {
                            BillingResultBundles.logDebug("BillingClient", RichTextUtils.formatIndexed(inAppVersion, "trying inapp apiVersion: "));
                            if (bundle == null) {
                                result = proxy.isBillingSupported(inAppVersion, packageName, "inapp");
                            } else {
                                result = proxy.isBillingSupportedWithBundle(inAppVersion, packageName, "inapp", bundle);
                            }
                            if (result == 0) {
                                billingClient4.inAppVersion = inAppVersion;
                                BillingResultBundles.logDebug("BillingClient", "mHighestLevelSupportedForInApp: " + inAppVersion);
                                break;
                            }
                        }
                        // The setters run even when probing failed. result here always comes from
                        // the last inapp probe, because that loop runs at least once after the
                        // subs loop.
                        BillingClient.setInAppSupported(billingClient4, billingClient4.inAppVersion);
                        if (billingClient4.inAppVersion < 3) {
                            errorCode = BillingErrorCode.ONE_TIME_PRODUCT_NOT_SUPPORTED;
                            BillingResultBundles.logError("BillingClient", "In-app billing API version 3 is not supported on this device.");
                        }
                        BillingClient.setSubsSupported(billingClient4, result);
                    } catch (Exception e) {
                        client.handleException(e, connecting);
                        return null;
                    }
                    // Success depends only on the final inapp probe. A device with inapp support
                    // but no subs support still reports OK, with subscriptionsSupported set to
                    // false.
                    if (result == 0) {
                        client.reportResult(0, connecting);
                        client.notifyResponse(BillingResponses.OK);
                    } else {
                        ResponseInfo responseInfo2 = BillingResponses.ERROR;
                        client.reportError(responseInfo2, errorCode, null, connecting, 0);
                        client.notifyResponse(responseInfo2);
                    }
                }
                return null;
            }
            case 3:
                // Mode 0 is Context.MODE_PRIVATE.
                return ((Context) this.payload).getSharedPreferences("google_sdk_flags", 0);
            case 4:
                ConfigManager configManager = (ConfigManager) this.payload;
                // Wraps the manager's existing SharedPreferences; a new ConfigStore is built on
                // each call.
                return new ConfigStore(configManager.sharedPrefs);
            default:
                // Reached for kind 5 and any other unlisted kind. The connection is established,
                // checked and disposed, and the task still throws, so callers get no value from
                // this branch.
                DatabaseOwner dbObserver = (DatabaseOwner) this.payload;
                Checks queryHelper = dbObserver.helper;
                queryHelper.ensureConnected();
                ConnectionHandle queryConnection = queryHelper.connection;
                Checks.verify(queryConnection);
                queryConnection.dispose();
                throw new IllegalStateException("Unexpected call on client side");
        }
    }
}
