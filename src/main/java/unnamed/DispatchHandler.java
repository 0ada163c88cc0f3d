/*
 * One class fills many callback and factory roles: the int kind set by a constructor says what the
 * Object target holds, and each method casts target to the type its role needs, so a target of
 * another type makes the cast throw ClassCastException. The Bundle constructor (kind 4) backs the
 * notification readers, where getString resolves keys and getBoolean, getInteger, getJSONArray and
 * getLocalizedString parse what it returns. Kind 26 keeps an EnumMap of ConsentSource per
 * ConsentCategory that setSource and setSourceCode fill and toString encodes. open, write and
 * close share one FileOutputStream kept in target, so open has to come first.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFViewCtrl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.MissingFormatArgumentException;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;

public final class DispatchHandler implements StreamReader, EmitterSource, ResultConsumer, ActionModeHandler, Releasable, Mapper, EntryFactory, UpdateHandler, ActionHandler, AvailabilityListener, InstanceFactory, EventListener3, SessionListener2, ResultCallback, OnEventListener {
	/**
	 * Role selector set once by each constructor; accept and toString switch on it, while the
	 * other methods assume target already matches their role.
	 */
	public final int kind;
	/**
	 * Role-dependent payload; it is not final because open replaces it with a stream and
	 * setProductList with a copy of the products.
	 */
	public Object target;

	/**
	 * Picks the container by mode: 26 gets an empty ConsentCategory EnumMap, 16 an empty
	 * LinkedHashSet, and any other value a LongKeyedArray built with null.
	 */
	public DispatchHandler(int mode) {
		this.kind = mode;
		switch (mode) {
		case 26: {

			this.target = new EnumMap(ConsentCategory.class);

			return;
		}
		case 16: {

			this.target = new LinkedHashSet();

			return;
		}
		default:
			this.target = new LongKeyedArray(null);

			return;
		}
	}

	public DispatchHandler(EnumMap values) {
		int n = 26;
		this.kind = n;

		// Copies the entries into a fresh map, so later changes to values do not reach this
		// handler.
		EnumMap copy = new EnumMap(ConsentCategory.class);
		this.target = copy;

		copy.putAll(values);

	}
	public DispatchHandler(EntrySource message) {
		this.kind = 18;

		this.target = Objects.requireNonNull(message);
	}
	public DispatchHandler(Bundle data) {
		super();
		this.kind = 4;

		// new Bundle(data) makes a shallow copy, so keys added to data afterwards are not seen by
		// the readers.
		this.target = new Bundle(data);
	}
	public DispatchHandler(int i, Object value){

		this.kind = i;
		this.target = value;
	}

	/**
	 * Throws any Throwable without declaring it: the unchecked cast to T lets a checked exception
	 * past the compiler, and the RuntimeException return type lets callers write throw so the
	 * compiler sees the path end; it never returns normally.
	 */
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
		throw (T) t;
	}
	/**
	 * Sets only kind; target stays null.
	 */
	public DispatchHandler(int i, boolean and_opcode_abort_type) {
		this.kind = i;
	}

	public DispatchHandler(SessionBridge mobileTransferSessionImpl) {
		this.kind = 27;
		this.target = Objects.requireNonNull(mobileTransferSessionImpl);
	}
	/**
	 * Looks the service up on the application context and stores only the manager, tagged kind 2.
	 */
	public static DispatchHandler createForConnectivity(Context ctx) {
		ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getApplicationContext().getSystemService("connectivity");

		return new DispatchHandler(2, connectivityManager);
	}

	/**
	 * True when either the short key gcm.n.e or its long form gcm.notification.e holds exactly
	 * "1"; a missing key gives null, which counts as false.
	 */
	public static boolean isNotification(Bundle bundle) {
		return "1".equals(bundle.getString("gcm.n.e"))
				|| "1".equals(bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
	}

	public static String stripNotificationPrefix(String key) {
		// Drops the six-character gcm.n. prefix for log messages, e.g. gcm.n.title becomes title;
		// other keys, including gcm.notification. ones, come back unchanged.
		return key.startsWith("gcm.n.") ? key.substring(6) : key;
	}

	@Override
	public void open(FileSpec spec) {
		// Replaces target with a new stream that truncates any existing file at spec.path;
		// FileNotFoundException is rethrown unchecked.
		try {
			File file = new File(spec.path.toString());
			this.target = new FileOutputStream(file);
		} catch (Throwable undeclaredThrowable) {
			throw rethrowUnchecked(undeclaredThrowable);
		}
	}

	@Override
	public final void accept(Object obj) {

		// kind picks the case: kinds 10, 12, 7 and 15 expect their own payload types, and every
		// other kind treats obj as a RefreshEvent and target as com.soldebex.pdf.controls.l.
		switch (this.kind) {
		case 10: {
			List list = (List) obj;
			ContentRecord contentRecord = new ContentRecord(list);
			ContentRecord contentRecord2 = contentRecord;

			// Wraps the list in a ContentRecord and routes it through the router of the fragment's
			// events buffer.
			EventsBuffer eventsBuffer = ((TabbedViewerFragment) this.target).eventsBuffer;
			ResultRouter router = eventsBuffer.router;
			router.dispatch(contentRecord2);
			return;
		}
		case 12: {
			File file = (File) obj;

			BookmarkData bookmarkData = ((MessageViewModel) this.target).bookmarkData;
			FileEvent fileEvent = new FileEvent();
			fileEvent.file = file;
			bookmarkData.post(fileEvent);
			return;
		}
		case 7: {
			// Reports the error, wrapped in a new Exception, to analytics before telling the
			// viewer fragment to handle error code 1.
			Throwable error = (Throwable) obj;

			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			Exception exception = new Exception(error);
			tracker.sendException(exception);

			((BaseViewerFragment) this.target).handleError(1);
			return;
		}
		case 15: {
			RedactionRequest request = (RedactionRequest) obj;
			RedactionToolHelper redactionToolHelper = (RedactionToolHelper) this.target;
			PDFViewCtrl pdfViewCtrl = redactionToolHelper.pdfViewCtrl;
			RedactionMode mode = request.mode;
			// Only page and search modes queue work on the view control; any other mode returns
			// without doing anything.
			if (mode == RedactionMode.REDACT_BY_PAGE) {
				ListenerWrapper pageTask = new ListenerWrapper(8, redactionToolHelper, request.pages);

				pdfViewCtrl.e0(pageTask);
				return;
			}
			if (mode == RedactionMode.REDACT_BY_SEARCH) {
				MultiRoleWrapper searchTask = new MultiRoleWrapper(7, redactionToolHelper, request.matches);
				pdfViewCtrl.e0(searchTask);
				return;
			}
			return;
		}
		default: {
			RefreshEvent event = (RefreshEvent) obj;
			com.soldebex.pdf.controls.l listFragment = (com.soldebex.pdf.controls.l) this.target;
			// Clears and refreshes k, then sets l_2 to View.VISIBLE (0) and j to View.GONE (8).
			listFragment.k.clearItems();
			listFragment.k.notifyDataSetChanged();
			listFragment.l_2.setVisibility(0);
			listFragment.j.setVisibility(8);
			return;
		}
		}

	}

	@Override
	public final Object apply(Object obj) {
		NamedRequest m = (NamedRequest) obj;
		// Reaches the application context through target's source chain and pairs it with the
		// request name; the NamedResource is returned inside a ResourceResult of kind 0.
		NamedResource t_paired = new NamedResource(((Context) ((ContextSource) ((ContextOwner) this.target).source).context).getApplicationContext(), m.name);

		ResourceResult m_downloader = new ResourceResult(0, t_paired);
		return m_downloader;

	}

	@Override
	public final void onUpdate(StatusUpdate d) {
		((UpdateListener) this.target).onUpdate(d);
	}

	@Override
	public final ArchiveState readStream(ArchiveState db, InputStream is) {
		ArchiveState dbData = db;
		// Two 10240-byte buffers take turns: one receives the next chunk while the other holds the
		// pending chunk, whose length is tarHeaderBlockBytesRead.
		byte[] blockBuf = new byte[10240];
		byte[] tarHeaderBlockBuf = new byte[10240];
		int tarHeaderBlockBytesRead = 0;
		try {
			while (true) {

				int blockBytesRead = 0;
				// read may return fewer bytes than asked, so the chunk is filled until it is full
				// or the stream ends; a chunk shorter than 10240 bytes means the end was reached.
				while (blockBytesRead < 10240) {
					int readByteCount = is.read(blockBuf, blockBytesRead, 10240 - blockBytesRead);
					if (readByteCount == -1) {
						break;
					}
					blockBytesRead += readByteCount;
				}
				ServiceBridge2 serviceBridge2 = (ServiceBridge2) this.target;
				// A non-empty chunk means more data may follow; on the first pass the pending
				// length is zero, so consume receives an empty record before any data.
				if (blockBytesRead > 0) {
					// Hand over the previous record and keep the new one pending
					serviceBridge2.consume(dbData, tarHeaderBlockBuf, tarHeaderBlockBytesRead);
					// Swapping the arrays instead of copying keeps the chunk just read pending and
					// reuses the old array for the next read.
					byte[] prevBlockBuf = tarHeaderBlockBuf;
					tarHeaderBlockBuf = blockBuf;
					blockBuf = prevBlockBuf;
					tarHeaderBlockBytesRead = blockBytesRead;
					continue;
				}
				// Drop trailing all-zero 512-byte blocks of the last record
				trimZeroBlocks:
				while (tarHeaderBlockBytesRead >= 512) {
					// Example: a last chunk of 1536 bytes whose final 1024 bytes are zero shrinks
					// to 1024, then to 512, and stops once the first 512-byte block holds a
					// non-zero byte.
					int blockStart = tarHeaderBlockBytesRead - 512;
					for (int index = blockStart; index < tarHeaderBlockBytesRead; index++) {
						if (tarHeaderBlockBuf[index] != 0) {
							break trimZeroBlocks;
						}
					}
					tarHeaderBlockBytesRead = blockStart;
				}
				serviceBridge2.consume(dbData, tarHeaderBlockBuf, tarHeaderBlockBytesRead);
				// Only this end-of-stream path marks the state finished and sets progress to size;
				// an IOException returns the state as it stands without either change.
				dbData.finished = true;
				dbData.progress = dbData.size;
				return dbData;
			}
		} catch (IOException e_2) {
			return dbData;
		}
	}

	@Override
	public void close() {
		try {
			// The null check lets close run when no stream was ever opened and target is still
			// null.
			FileOutputStream fileOutputStream = (FileOutputStream) this.target;

			if (fileOutputStream != null) {
				fileOutputStream.close();
			}
		} catch (Throwable undeclaredThrowable) {
			throw rethrowUnchecked(undeclaredThrowable);
		}
	}

	/**
	 * Checks run in a fixed order and the first failing one decides: no connection, blocked state,
	 * roaming not allowed, then size limits, which apply only when totalBytes is positive and the
	 * network is not Wi-Fi (type 1). Example on mobile with totalBytes of 50 MB, a hard limit of
	 * 100 MB and a recommended limit of 20 MB: sizeCheckMode 0 gives
	 * RECOMMENDED_UNUSABLE_DUE_TO_SIZE, and any other mode gives OK.
	 */
	public final NetworkAvailability checkNetwork(DownloadRequest config) {
		InstallationResponse2 installationResponse = ((InstallationResponse2) this.target);
		NetworkInfo networkInfo = ((ConnectivityManager) installationResponse.context.getSystemService("connectivity")).getActiveNetworkInfo();
		if (networkInfo == null || !networkInfo.isConnected()) {
			return NetworkAvailability.NO_CONNECTION;
		}
		if (NetworkInfo.DetailedState.BLOCKED.equals(networkInfo.getDetailedState())) {
			return NetworkAvailability.BLOCKED;
		}
		Context ctx_2 = installationResponse.context;
		ConnectivityManager connectivityManager = (ConnectivityManager) ctx_2.getSystemService("connectivity");
		boolean roaming = false;
		// Roaming counts only on a mobile network (type 0) whose telephony manager reports
		// roaming.
		if (connectivityManager != null) {
			NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
			boolean mobile = activeNetwork != null && activeNetwork.getType() == 0;

			TelephonyManager telephonyManager = (TelephonyManager) ctx_2.getSystemService("phone");
			if (mobile && telephonyManager.isNetworkRoaming()) {
				roaming = true;
			}
		}
		if (roaming && !config.allowRoaming) {
			return NetworkAvailability.CANNOT_USE_ROAMING;
		}
		// The metered state is queried but does not change the result
		((ConnectivityManager) ctx_2.getSystemService("connectivity")).isActiveNetworkMetered();
		int type = networkInfo.getType();
		if (config.totalBytes <= 0) {
			return NetworkAvailability.OK;
		}
		if (type == 1) {
			return NetworkAvailability.OK;
		}
		// A null limit means the system sets no hard cap, so this check passes.
		Long mobileDownloadSizeLimit = DownloadManager.getMaxBytesOverMobile(ctx_2);
		if (mobileDownloadSizeLimit != null && config.totalBytes > mobileDownloadSizeLimit) {
			// file too large
			return NetworkAvailability.UNUSABLE_DUE_TO_SIZE;
		}
		if (config.sizeCheckMode == 0) {
			Long mobileRecommendedDownloadSizeLimit = DownloadManager.getRecommendedMaxBytesOverMobile(ctx_2);
			if (mobileRecommendedDownloadSizeLimit != null && config.totalBytes > mobileRecommendedDownloadSizeLimit) {
				return NetworkAvailability.RECOMMENDED_UNUSABLE_DUE_TO_SIZE;
			}
		}
		return NetworkAvailability.OK;
	}


	@Override
	public final BuiltInstance createInstance(BuildParams params) {
		// Each call builds a new CompositeInstance from target with a fresh DefaultFactory of kind
		// 25.
		return new CompositeInstance((InstanceSource) this.target, new DefaultFactory(25), params);
	}

	@Override
	public final boolean onActionItemClicked(ActionModeHandle mode, MenuItem action_item) {
		// Returning false reports the item as not handled.
		return false;
	}

	@Override
	public final void onActivityResult(Object info) {
		ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;
		ResultData sessionTransferInfo_ = (ResultData) info;
		Intent intent = sessionTransferInfo_.data;
		// The billing response code is read from the result intent and sent, with the intent's
		// extras or null extras when there is no intent, to the activity's ResultReceiver when one
		// is set.
		int m = BillingLogger.responseFromIntent("ProxyBillingActivityV2", intent).responseCode;
		ResultReceiver receiver = proxyBillingActivityV2.g;
		if (receiver != null) {
			Bundle extras = null;
			if (intent != null) {
				extras = intent.getExtras();
			}
			receiver.send(m, extras);
		}
		int resultCode = sessionTransferInfo_.resultCode;
		// Anything other than RESULT_OK (-1) together with response code 0 is logged as a warning;
		// the activity is finished either way.
		if (resultCode != -1 || m != 0) {
			StringBuilder sb = new StringBuilder("Alternative billing only dialog finished with resultCode ");
			sb.append(resultCode);
			sb.append(" and billing's responseCode: ");
			sb.append(m);
			BillingLogger.warn("ProxyBillingActivityV2", sb.toString());
		}
		proxyBillingActivityV2.finish();
	}
	/**
	 * Exactly "1" counts as true; otherwise Boolean.parseBoolean decides, so "true" in any letter
	 * case is true and null, "0" or "yes" are false.
	 */
	public final boolean getBoolean(String str) {
		boolean b;
		String n = getString(str);
		if (!"1".equals(n)) {
			b = Boolean.parseBoolean(n);
		} else {
			b = true;
		}


		return b;
	}

	@Override
	public final void onAction() {
		((ViewerHost) this.target).refresh();
	}


	/**
	 * Returns null when the value is missing or empty, or when it is not a valid int; e.g. "42"
	 * gives 42, while "4.2" logs a warning and gives null.
	 */
	public final Integer getInteger(String str) {


		String t = getString(str);
		if (!TextUtils.isEmpty(t)) {
			try {



				int parseInt2 = Integer.parseInt(t);

				return Integer.valueOf(parseInt2);
			} catch (NumberFormatException e) {
				Log.w("NotificationParams", "Couldn't parse value of " + stripNotificationPrefix(str) + "(" + t + ") into an int");
			}
		}
		return null;
	}
	/**
	 * Missing, empty or malformed values all give null, and only malformed JSON is logged.
	 */
	public final JSONArray getJSONArray(String str) {



		String str3 = getString(str);
		if (!TextUtils.isEmpty(str3)) {
			try {

				JSONArray jSONArray2 = new JSONArray(str3);

				return jSONArray2;
			} catch (JSONException e) {
				Log.w("NotificationParams", "Malformed JSON for key " + stripNotificationPrefix(str) + ": " + str3 + ", falling back to default");
			}
		}
		return null;
	}
	@Override
	public final Entry createEntry(String str) {

		// A null key is rejected before a snapshot of target is wrapped in a new SnapshotEntry.
		Objects.requireNonNull(str);


		Entry a = new SnapshotEntry(((EntrySource) this.target).snapshot());

		return a;
	}
	/**
	 * Lookup order: a literal value for key wins; otherwise key_loc_key names a string resource in
	 * packageName, formatted with the strings of the JSON array at key_loc_args when one exists.
	 * Example: gcm.n.body empty, gcm.n.body_loc_key = "welcome" and gcm.n.body_loc_args = ["3"]
	 * return the welcome resource formatted with "3". A resource that is not found, a format
	 * needing more arguments than given, or no loc key at all gives null.
	 */
	public final String getLocalizedString(Resources resource, String packageName, String key) {


		String stringKey = getString(key);
		if (!TextUtils.isEmpty(stringKey)) {
			return stringKey;
		}
		String keyKey = key.concat("_loc_key");
		String strKey = getString(keyKey);
		if (!TextUtils.isEmpty(strKey)) {
			int identifier = resource.getIdentifier(strKey, "string", packageName);
			int res_id = identifier;


			// getIdentifier returns 0 when no resource has that name and type.
			if (identifier == 0) {
				StringBuilder sb = new StringBuilder();
				String stripNotificationPrefix = stripNotificationPrefix(keyKey);
				String sb_suffix = sb.append(stripNotificationPrefix).append(" resource not found: ").append(key).append(" Default value will be used.").toString();
				String str_sb = sb_suffix;
				Log.w("NotificationParams", str_sb);
				return null;
			}
			JSONArray jSONArray = getJSONArray(key.concat("_loc_args"));
			String[] strArr = null;
			if (jSONArray != null) {
				int length = jSONArray.length();
				int i = length;

				strArr = new String[i];
				// optString turns non-string items such as numbers into their text, so [3] becomes
				// "3".
				for (int i2 = 0; i2 < i; i2++) {
					int i3 = i2;
					strArr[i3] = jSONArray.optString(i3);
				}
			}
			String[] strArr2 = strArr;
			// Without an args array the raw resource string is returned unformatted.
			if (strArr2 == null) {
				String string = resource.getString(res_id);

				return string;
			}
			// Too few arguments for the format throws MissingFormatArgumentException; extra
			// arguments are accepted by the formatter.
			try {
				String string2 = resource.getString(res_id, strArr2);

				return string2;
			} catch (MissingFormatArgumentException e) {
				MissingFormatArgumentException e_copy = e;


				String stripNotificationPrefix = stripNotificationPrefix(key);
				String sb2_suffix = "Missing format argument for " + stripNotificationPrefix + ": " + Arrays.toString(strArr2) + " Default value will be used.";
				String str_sb2_suffix = sb2_suffix;
				Log.w("NotificationParams", str_sb2_suffix, e_copy);
				return null;
			}
		}
		return null;
	}
	@Override
	public final void subscribe(ResultEmitter dispatchCallable) {

		// A null document means nothing can be exported, so the temporary file is removed before
		// the emitter is failed.
		PdfDocumentExporter exporter = (PdfDocumentExporter) this.target;
		PDFDoc openDocument = exporter.openDocument();

		if (openDocument == null) {
			exporter.deleteTempFile();
			dispatchCallable.fail(new IllegalStateException("Unable to get a valid PDFDoc. PDFDoc is null."));
			return;
		}

		try {

			// The document is prepared before saving; an exception from either step is reported to
			// analytics and handed to the emitter instead of being thrown.
			DocumentUtils.prepare(openDocument);

			dispatchCallable.succeed(exporter.saveCleanCopy(openDocument, true));
		} catch (Exception e_copy) {

			AnalyticsTracker tracker = AnalyticsTracker.getInstance();
			tracker.sendException(e_copy);

			dispatchCallable.fail(e_copy);
		}
	}
	@Override
	public final void onSessionEnded(RemoteSession session, int error) {

		// Logs the error code, then refreshes the bridge through update whatever the error was.
		TagLogger tagLogger = SessionBridge.logger;
		Object[] error_data = {Integer.valueOf(error)};

		tagLogger.debug("onSessionEnded with error = %d", error_data);

		SessionBridge bridge = (SessionBridge) this.target;
		tagLogger.debug("No need to notify transferred if the transfer type is unknown");
		bridge.update();
	}

	/**
	 * Does nothing on this event, like the other session callbacks with empty bodies.
	 */
	@Override
	public final void onSessionEnding(RemoteSession session) {
	}

	@Override
	public final void onSessionResumeFailed(RemoteSession session, int error) {
	}

	@Override
	public final void onSessionResumed(RemoteSession session, boolean wasSuspended) {
	}

	@Override
	public final void onSessionResuming(RemoteSession session, String sessionId) {
	}

	@Override
	public final void onSessionStartFailed(RemoteSession session, int error) {
	}
	@Override
	public final void onSessionStarted(RemoteSession session, String arg) {



		// Logs transfer type 0 and then refreshes the bridge through update, as onSessionEnded
		// does.
		SessionBridge mTSessionImpl = (SessionBridge) this.target;

		Object[] input_data = {Integer.valueOf(0)};


		SessionBridge.logger.debug("onSessionStarted with transferType = %d", input_data);

		if (mTSessionImpl.notifyEnabled) {
			boolean enabled = mTSessionImpl.options.enabled;
		}
		mTSessionImpl.update();

	}
	@Override
	public final void onSessionStarting(RemoteSession session) {
	}

	@Override
	public final void onSessionSuspended(RemoteSession session, int reason) {
	}

	/**
	 * If the key is absent and uses the short gcm.n. prefix, its long gcm.notification. form is
	 * tried; e.g. with only gcm.notification.title present, gcm.n.title returns that value.
	 * Otherwise the original key is read, giving null when absent.
	 */
	public final String getString(String str) {

		Bundle bundle = (Bundle)this.target;

		if (!bundle.containsKey(str) && str.startsWith("gcm.n.")) {
			String replace2 = str;
			if (replace2.startsWith("gcm.n.")) {
				replace2 = replace2.replace("gcm.n.", "gcm.notification.");
			}
			if (bundle.containsKey(replace2)) {
				str = replace2;
			}
		}

		String string = bundle.getString(str);

		return string;
	}

	/**
	 * Each call releases one count of the latch held in target; waiters proceed once it reaches
	 * zero.
	 */
	@Override
	public final void onAvailable(ProgramRef sQLiteProgram) {
		((CountDownLatch) this.target).countDown();
	}

	/**
	 * Logs the error, then posts it to the dispatcher's handler; with no handler the error is only
	 * logged.
	 */
	public void onAudioSinkError(Exception error) {
		Logger6.logError("MediaCodecAudioRenderer", "Audio sink error", error);
		ServiceBridge dispatcher = ((RendererHolder) this.target).eventDispatcher;
		Handler handler = (Handler) dispatcher.handler;
		if (handler != null) {
			handler.post(new DispatchRunnable2(dispatcher, error, 1));
		}
	}

	/**
	 * Returns a copy holding only keys that start with google.c.a. plus from; e.g. {from,
	 * google.c.a.e, gcm.n.title} gives {from, google.c.a.e}.
	 */
	public final Bundle paramsForAnalytics() {


		Bundle orig = (Bundle)this.target;
		Bundle bundle = new Bundle(orig);
		// Iterating the original's key set while removing from the copy means the set being
		// iterated is never modified.
		for (String str : orig.keySet()) {
			if (!str.startsWith("google.c.a.") && !str.equals("from")) {
				bundle.remove(str);
			}
		}

		return bundle;
	}

	@Override
	public String toString() {
		switch (this.kind) {
		case 26: {


			// Encodes as "1" followed by one code per ConsentCategory in declaration order, so the
			// length is one plus the number of categories; a category with no entry writes UNSET's
			// code.
			StringBuilder sb = new StringBuilder("1");
			for (ConsentCategory consentType : ConsentCategory.values()) {
				ConsentSource m58_map = (ConsentSource) ((EnumMap) target).get(consentType);
				ConsentSource m58_default = ConsentSource.UNSET;
				ConsentSource to_use = m58_map == null ? m58_default : m58_map;
				sb.append(to_use.code());
			}


			return sb.toString();
		}
		default: {
			String super_result = super.toString();

			return super_result;
		}
		}

	}

	/**
	 * Maps the int to a source: -30 gives TCF, -20 API, -10 MANIFEST, 0 API, 30 INITIALIZATION,
	 * and any other value UNSET, which is still stored rather than skipped.
	 */
	public final void setSourceCode(ConsentCategory consentType, int i) {
		ConsentSource m58_value = ConsentSource.UNSET;
		if (i != -30) {
			if (i != -20) {
				m58_value = (i == -10) ? ConsentSource.MANIFEST : (i != 0) ? (i != 30) ? m58_value : ConsentSource.INITIALIZATION : ConsentSource.API;
				((EnumMap) this.target).put(consentType, m58_value);
				return;
			}
			m58_value = ConsentSource.API;
			((EnumMap) this.target).put(consentType, m58_value);
			return;
		}
		m58_value = ConsentSource.TCF;
		((EnumMap) this.target).put(consentType, m58_value);
	}

	@Override
	public void write(byte[] bytes, int offset, int length) {
		try {
			// Relies on open having stored the stream in target; IOException is rethrown
			// unchecked.
			OutputStream out = (FileOutputStream) this.target;

			out.write(bytes, offset, length);


		} catch (Throwable undeclaredThrowable) {
			throw rethrowUnchecked(undeclaredThrowable);
		}
	}
	public final void setSource(ConsentCategory consentType, ConsentSource m58_value) {

		((EnumMap) this.target).put(consentType, m58_value);
	}

	@Override
	public final void onDestroyActionMode(ActionModeHandle mode) {
		((com.soldebex.pdf.controls.j) this.target).J0();
	}

	/**
	 * Pairs each pointer sample with its previous state by id: a pointer seen for the first time
	 * uses its own uptime and position as previous values and counts as previously up, while a
	 * known one takes the stored uptime and down flag and the stored screen position mapped
	 * through mapper. Example: id 3 pressed gets previous equal to current and is stored; its next
	 * sample reuses the stored values, and a release removes id 3.
	 */
	public final TaggedPair produce(ListenerWrapper batch, PositionMapper mapper) {




		LongKeyedArray previousStates = (LongKeyedArray) this.target;
		// Sized to the batch so one change per sample fits.
		LongKeyedArray changes = new LongKeyedArray(((ArrayList) batch.payload).size());
		for (int i = 0; i < ((ArrayList) batch.payload).size(); i++) {

			PointerSample sample = (PointerSample) ((ArrayList) batch.payload).get(i);

			long sampleId = sample.id;

			PointerState oldEntry = (PointerState) previousStates.get(sampleId);

			long fileDownloadedBytes;
			boolean fileIsDone;
			long fileStartTimestamp;


			if (oldEntry == null) {
				fileDownloadedBytes = sample.uptime;
				fileStartTimestamp = sample.position;
				fileIsDone = false;
			} else {
				fileDownloadedBytes = oldEntry.uptime;
				fileIsDone = oldEntry.down;

				fileStartTimestamp = mapper.toLocal(oldEntry.screenPosition);
			}
			changes.put(sample.id, new PointerChange(sample.id, sample.uptime, sample.position, sample.down, sample.pressure, fileDownloadedBytes, fileStartTimestamp, fileIsDone, sample.type, sample.history, sample.scrollDelta, sample.originalPosition));



			// Only pressed pointers are remembered; a released one is dropped, so its next press
			// starts fresh.
			if (sample.down) {

				previousStates.put(sampleId, new PointerState(sample.uptime, sample.screenPosition, sample.down));

			} else {

				previousStates.remove(sampleId);
			}

		}
		// The changes travel with the original batch in a TaggedPair of tag 14.
		TaggedPair result = new TaggedPair(14, changes, batch);
		return result;
	}
	/**
	 * Requires a non-empty list whose product types, ignoring play_pass_subs, have at most one
	 * distinct value; e.g. two subs entries plus one play_pass_subs pass, while subs with inapp
	 * fails. When the check passes, target becomes a copy of the list.
	 */
	public final void setProductList(ProductList productList) {
		if (productList == null || productList.isEmpty()) {
			Checks.fail("Product list cannot be empty.");
		} else {
			HashSet hashSet = new HashSet();
			ProductIterator listIterator = productList.listIterator(0);
			while (listIterator.hasNext()) {
				String productType = ((ProductEntry) listIterator.next()).productType;
				if (!"play_pass_subs".equals(productType)) {
					hashSet.add(productType);
				}
			}
			if (hashSet.size() <= 1) {
				this.target = ListCopies.copyOf(productList);
				return;
			}
			Checks.fail("All products should be of the same product type.");
		}
	}
}
