/*
 * Immutable value pairing a notification id, a Notification and a foreground service type, with
 * equality, hashing and text output over all three fields.
 */
package unnamed;

import android.app.Notification;

public final class ForegroundInfo {
    public final int mNotificationId;
    public final Notification mNotification;
    public final int mForegroundServiceType;

    public ForegroundInfo(int notificationId, Notification notification, int foregroundServiceType) {
        this.mNotificationId = notificationId;
        this.mNotification = notification;
        this.mForegroundServiceType = foregroundServiceType;
    }

    @Override
    public boolean equals(Object o) {
        boolean result;
        if (this == o) {
            result = true;
        } else if (o == null || ForegroundInfo.class != o.getClass()) {
            result = false;
        } else {
            ForegroundInfo other = (ForegroundInfo)o;
            if (this.mNotificationId != other.mNotificationId) {
                result = false;
            } else if (this.mForegroundServiceType != other.mForegroundServiceType) {
                result = false;
            } else {
                // The notification is compared last and only when both ints match. A null
                // mNotification throws NullPointerException here and in hashCode.
                result = this.mNotification.equals(other.mNotification);
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        // For example, id 1 and type 2 give 31*1+2 = 33, and the result is then 33*31 plus the
        // notification's hash.
        int result = this.mNotificationId;
        result = 31 * result + this.mForegroundServiceType;
        result = 31 * result + this.mNotification.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ForegroundInfo{mNotificationId=" + this.mNotificationId + ", mForegroundServiceType=" + this.mForegroundServiceType + ", mNotification=" + this.mNotification + '}';
    }
}
