/*
 * Immutable value that pairs a crash report with its session id and report file. Equality, hashing
 * and the text form are all built from the three fields.
 */
package unnamed;

import java.io.File;

/**
 * 带会话 ID 和报告文件的崩溃报告
 */
public final class CrashReportWithSession {

    // 崩溃报告
    public final ReportData report;
    // 会话 ID
    public final String sessionId;
    // 报告文件
    public final File reportFile;

    public CrashReportWithSession(final ReportData report, final String sessionId,
                                  final File reportFile) {
        this.report = report;
        // Only sessionId is rejected when null; the report and file are stored as given.
        if (sessionId == null) {
            ExceptionThrower.throwNullPointer("Null sessionId");
            throw null;
        }
        this.sessionId = sessionId;
        this.reportFile = reportFile;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof CrashReportWithSession) {
            CrashReportWithSession reportV2 = (CrashReportWithSession) obj;
            // All three fields must be equal, compared in the order report, sessionId, then file.
            if (this.report.equals(reportV2.report) && this.sessionId.equals(reportV2.sessionId) && this.reportFile.equals(reportV2.reportFile)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each step XORs in one field's hash and multiplies by 1000003, letting int overflow wrap.
        // Because of this, swapping two fields' values changes the result.
        return ((((this.report.hashCode() ^ 1000003) * 1000003) ^ this.sessionId.hashCode()) * 1000003) ^ this.reportFile.hashCode();
    }

    @Override
    public final String toString() {
        return "CrashlyticsReportWithSessionId{report=" + this.report + ", sessionId=" + this.sessionId + ", reportFile=" + this.reportFile + "}";
    }
}
