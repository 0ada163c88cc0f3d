/*
 * Fetches JSON for a given argument and returns a task; the call may throw interruption, execution
 * or JSON errors.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

import org.json.JSONException;

public interface JsonFetcher {
    TaskImpl fetchJson(Object argument) throws InterruptedException, ExecutionException, JSONException;
}
