/* Stand-in for the not-served DBFlow library (com.raizlabs.android:dbflow 4): only the members the app calls, over android.database.sqlite. */
package com.raizlabs.android.dbflow.sql.queriable;

import android.os.Handler;
import android.os.Looper;

import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import java.util.List;

/** Runs a query on a background thread and hands the rows to the callback on the main thread. */
public class AsyncQuery<T> {
    private final Where<T> where;
    private QueryTransaction.QueryResultListCallback<T> callback;

    public AsyncQuery(Where<T> where) {
        this.where = where;
    }

    public AsyncQuery<T> queryListResultCallback(QueryTransaction.QueryResultListCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    public void execute() {
        new Thread(() -> {
            if (callback == null) {
                where.execute();
                return;
            }
            List<T> rows = where.queryList();
            new Handler(Looper.getMainLooper()).post(() -> callback.onListQueryResult(new QueryTransaction(), rows));
        }).start();
    }
}
