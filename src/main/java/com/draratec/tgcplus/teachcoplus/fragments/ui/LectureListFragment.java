package com.draratec.tgcplus.teachcoplus.fragments.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.error.ANError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;
import com.draratec.tgcplus.teachcoplus.activities.MainActivity;
import com.draratec.tgcplus.teachcoplus.adapters.LecturesListAdapter;
import com.draratec.tgcplus.teachcoplus.download.DownloadManagerService;
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo;
import com.draratec.tgcplus.teachcoplus.models.StreamAccess;
import com.draratec.tgcplus.teachcoplus.utils.AsyncIO;
import com.draratec.tgcplus.teachcoplus.utils.BusEvents;
import com.draratec.tgcplus.teachcoplus.utils.CoilHelper;
import com.draratec.tgcplus.teachcoplus.utils.Dialogs;
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus;
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil;
import com.dorririx.greatcoursesplus.models.Lecture;
import com.dorririx.greatcoursesplus.models.Product;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

import draratec.com.framework.constants.DraratecServiceConstants;
import draratec.com.framework.models.database.Download;
import draratec.com.framework.models.response.ProductResponse;
import draratec.com.framework.utils.FileUtils;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.interfaces.OkHttpResponseAndParsedRequestListener;
import okhttp3.Response;
import unnamed.ConcatHelper;
import unnamed.ConfigFlagUtil;
import unnamed.Strings;
import org.greenrobot.eventbus.Subscribe;
import androidx.recyclerview.widget.SimpleItemAnimator;

public class LectureListFragment extends BaseFragment {

    private static final String TAG = "LectureListFragment";
    public LecturesListAdapter mRecyclerAdapter;
    private View mRootView;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView mRecyclerView;
    private List<Lecture> lectureList;
    private SharedPreferences mProgressPrefs;
    private final boolean closed = false;
    private List<Lecture> mLectures;
    private String sku;
    private String tag;
    private String widgetFunc;
    private boolean isAlive = true;
    private int toIndex;
    private long delay;

    public static LectureListFragment newInstance(int input) {
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", input);
        LectureListFragment fragment = new LectureListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_lecture_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained fields let onCreateView reuse mRootView and the adapter across configuration
        // changes.
        setRetainInstance(true);
        mProgressPrefs = getBaseActivity().getSharedPreferences("PRODUCTSPROGRESS", Context.MODE_PRIVATE);
        // Starts empty so that onResume's range update covers zero items before any data arrives.
        lectureList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is built once and returned again on later calls, with its list,
        // adapter and layout manager already set.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_lecture_list, container, false);

            mRecyclerView = mRootView.findViewById(R.id.recycler_view);
            // Each instance's list takes the TYPE argument as its view ID, and the adapter is
            // given that same ID.
            mRecyclerView.setId(getArguments().getInt("TYPE"));
            mRecyclerView.setItemViewCacheSize(5);
            CoilHelper.INSTANCE.setThemeBackground(getBaseActivity(), mRecyclerView);

            RelativeLayout lectureListLayout = (RelativeLayout) mRootView.findViewById(R.id.lecture_list_layout);
            CoilHelper.INSTANCE.setThemeBackground(getBaseActivity(), lectureListLayout);

            mRecyclerView.setItemAnimator(null);

            // Keeps the parent from taking over vertical drags inside the list
            mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
                    int action = e.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_MOVE:
                            // Only MOVE asks the parent not to intercept. Returning false leaves
                            // every event to the RecyclerView itself.
                            recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                            break;
                    }
                    return false;
                }

                @Override
                public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {

                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disable) {

                }

            });


            mLinearLayoutManager = new LinearLayoutManager(getBaseActivity());
            mLinearLayoutManager.setItemPrefetchEnabled(true);
            mLinearLayoutManager.setSmoothScrollbarEnabled(true);

            mRecyclerAdapter = new LecturesListAdapter(getBaseActivity(), mRecyclerView, mRecyclerView.getId());
            mRecyclerAdapter.setHasStableIds(false);
            mRecyclerView.setHasFixedSize(false);
            Object itemAnimator = this.mRecyclerView.getItemAnimator();
            if (itemAnimator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }
            mRecyclerView.setLayoutManager(mLinearLayoutManager);
            mRecyclerView.setAdapter(mRecyclerAdapter);
        }
        return mRootView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs on tablets only, and only after the view exists, 50 ms after the change.
        if (getBaseActivity().isTablet() && mRootView != null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> resetRecyclerView(this), 50);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isAlive = true;
        // Registration lasts from onStart until onDestroyView, not onStop, so the check prevents a
        // second register when the fragment restarts.
        if (!GlobalBus.getBus().isRegistered(this)) {
            GlobalBus.getBus().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isAdded()) {
            return;
        }
        if (lectureList != null) {
            // A non-null payload tells RecyclerView to rebind with payloads rather than redraw
            // each row in full.
            mRecyclerAdapter.notifyItemRangeChanged(0, lectureList.size(), new Bundle());
        }

        // Progress is refetched on resume only when lectures are known and the network is up.
        if (mLectures != null && NetworkStateUtil.isNetworkOnline()) {
            refreshLectureProgress(mLectures, sku, true);
        }
    }

    @Override
    public void onStop() {
        // isAlive is cleared here and set again in onStart, so handlers that check it stop acting
        // while this fragment is stopped.
        isAlive = false;
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (GlobalBus.getBus().isRegistered(this))
            GlobalBus.getBus().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void setCurrentLectureItem(BusEvents.SetSelectedLecture lectureStickyEvent) {
        final BusEvents.SetSelectedLecture stickyEvent = GlobalBus.getBus().
                getStickyEvent(BusEvents.SetSelectedLecture.class);

        // The highlight moves only for lectures with a non-empty video filename and an SKU
        // containing "ZV" or "ZA". The sticky event is removed either way, so it is not delivered
        // again on the next registration.
        if (isAlive && lectureStickyEvent.getLecture().lecture_video_filename != null
                && lectureStickyEvent.getLecture().lecture_video_filename.length() > 0
                && (lectureStickyEvent.getLecture().lecture_sku.contains("ZV") || lectureStickyEvent.getLecture().lecture_sku.contains("ZA"))) {
            mRecyclerAdapter.setCurrentLectureIndex(lectureStickyEvent.getSelectedIndex());
            mRecyclerAdapter.notifyDataSetChanged();
        }

        if (stickyEvent != null) {
            GlobalBus.getBus().removeStickyEvent(stickyEvent);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void setCurrentLectureItem(BusEvents.SelectedLecture lectureStickyEvent) {
        final BusEvents.SelectedLecture stickyEvent = GlobalBus.getBus().
                getStickyEvent(BusEvents.SelectedLecture.class);

        // Removing the sticky event after handling keeps a later registration from applying an old
        // selection again.
        if (isAlive) {
            mRecyclerAdapter.setCurrentLectureIndex(lectureStickyEvent.getSelectedIndex());
            mRecyclerAdapter.notifyDataSetChanged();
        }

        if (stickyEvent != null) {
            GlobalBus.getBus().removeStickyEvent(stickyEvent);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void setMarkedLectureItem(BusEvents.SetMarkedLecture stickyEvent) {
        BusEvents.SetMarkedLecture removeStickyEvent = GlobalBus.getBus().
                removeStickyEvent(BusEvents.SetMarkedLecture.class);
        // Acts only when a sticky SetMarkedLecture was still pending.
        if (isAlive) {
            if (removeStickyEvent != null) {
                // The name check makes sure the index in the event still points to the same
                // lecture before replacing it. The index must be within lectureList.
                if (lectureList.get(stickyEvent.getMarkedLecture()).lecture_name.
                        equalsIgnoreCase(stickyEvent.getLecture().lecture_name)) {
                    Lecture lecture = stickyEvent.getLecture();
                    lecture.setMarked(stickyEvent.getIsMarked());
                    lecture.setLastLecture(true);
                    lectureList.set(stickyEvent.getMarkedLecture(), lecture);
                    mRecyclerAdapter.updateItems(lectureList);
                }
            }
        }

        if (removeStickyEvent != null) {
            GlobalBus.getBus().removeStickyEvent(removeStickyEvent);
        }
    }

    @Override
    public void updateDownloadEvent() {
        // The Bundle payload asks for a partial rebind of every row.
        if (mRecyclerAdapter != null && mRecyclerAdapter.getItemCount() > 0) {
            mRecyclerAdapter.notifyItemRangeChanged(0, lectureList.size(), new Bundle());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDownloadEvent(BusEvents.UpdateDownloadEvents downloadEvents) {
        updateDownloadEvent();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateWatchListLectures(BusEvents.UpdateWatchListLectures lectures) {
        BusEvents.UpdateWatchListLectures stickyEvent = GlobalBus.getBus().getStickyEvent(BusEvents.UpdateWatchListLectures.class);
        mRecyclerAdapter.updateWatchListItems(lectures.getProductSku());
        if (stickyEvent != null) {
            GlobalBus.getBus().removeStickyEvent(stickyEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCourseLectures(BusEvents.PopulateCourseLectures populateCourseLectures) {
        if (isAlive) {
            lectureList = populateCourseLectures.getCourseLectures();

            if (ConcatHelper.isUserLoggedIn()) {
                Gson gson = new Gson();
                if (mProgressPrefs == null) {
                    mProgressPrefs = getBaseActivity().getSharedPreferences("PRODUCTSPROGRESS", Context.MODE_PRIVATE);
                }
                String productResponse = mProgressPrefs.getString("PRODUCTS", "");
                ProductResponse productResponses = (ProductResponse) gson.fromJson(productResponse, ProductResponse.class);
                List<Product> productList = null;
                if (productResponses != null) {
                    productList = productResponses.getProducts();
                    for (int i = 0; i < productList.size(); i++) {
                        if (!productList.get(i).getLectureId().contains("L")) {
                            break;
                        }
                    }
                }
                // Progress is matched by lecture SKU against product lecture ID, ignoring case.
                // Unmatched lectures keep their progress.
                for (int j = 0; j < lectureList.size(); j++) {
                    if (productList != null && productList.size() > 0) {
                        for (Product product : productList) {
                            if (lectureList.get(j).lecture_sku.equalsIgnoreCase(product.getLectureId())) {
                                lectureList.get(j).setProgress(product.getProgress());
                            }
                        }
                    }
                }
                if (productList != null) {
                    setResumeLecture(productList);
                    offlineResume();
                }
            } else {
                // With progress disabled the first lecture is selected, so the list must not be
                // empty here.
                GlobalBus.getBus().post(new BusEvents.SetSelectedLecture(0, lectureList.get(0)));
            }
            mRecyclerAdapter.addItems(lectureList);
            mRecyclerView.setAdapter(mRecyclerAdapter);

            String popularLectureSKU = populateCourseLectures.getProductSKU();
            boolean searchDriven = ((MainActivity) getBaseActivity()).searchDriven;
            // Direct playback only for the "CW" widget from tab 0 and not from search. Every other
            // case just selects the lecture.
            if (popularLectureSKU != null && widgetFunc != null && widgetFunc.equalsIgnoreCase("CW") && ((MainActivity) getBaseActivity()).getCallingTab() == 0 && !searchDriven) {
                playPopularLecture(popularLectureSKU);
            } else {
                loadPopularLecture(popularLectureSKU);
            }
        }
    }

    private void offlineResume() {
        if (!NetworkStateUtil.isNetworkOnline()) {
            String courseID = lectureList.get(0).course.getCourseSku();
            Lecture product = DraraTecPlusApplication.getInstance().getCurrentCourseLecture(courseID);
            if (product != null) {
                if (product.lecture_sku.contains("L0")) {
                    // Same index derivation as in setResumeLecture: "ABL07" gives 7 and "ABL12"
                    // gives 12. Only runs when offline, and lectureList must be non-empty.
                    String temp = product.lecture_sku.substring(product.lecture_sku.indexOf("L") + 2);
                    GlobalBus.getBus().post(new BusEvents.SetSelectedLecture(Integer.parseInt(temp), product));
                } else if (product.lecture_sku.contains("L")) {
                    String temp = product.lecture_sku.substring(product.lecture_sku.indexOf("L") + 1);
                    GlobalBus.getBus().post(new BusEvents.SetSelectedLecture(Integer.parseInt(temp), product));
                } else {
                    GlobalBus.getBus().post(new BusEvents.SetSelectedLecture(0, product));
                }
            }
        }
    }

    private void loadPopularLecture(String popularLectureSKU) {
        List<Lecture> items = mRecyclerAdapter.getLectures();
        // Only the first lecture whose SKU matches, ignoring case, is handled. With no match,
        // nothing happens.
        for (int i = 0; i < items.size(); i++) {
            Lecture lecture = items.get(i);
            if (lecture.lecture_sku.equalsIgnoreCase(popularLectureSKU)) {
                StreamAccess streamAccess = ((MainActivity) getBaseActivity()).getCoursePresenterFragment().getStreamAccess();

                // A lecture counts as playable only if access is allowed and the message is not
                // "Allow View Only". An empty message shows no dialog and goes through the
                // back-pressed dispatcher instead.
                boolean hasAccess = streamAccess.isAllowed && !streamAccess.message.equalsIgnoreCase("Allow View Only");
                if (hasAccess) {
                    GlobalBus.getBus().post(new BusEvents.SetSelectedLecture(Integer.parseInt(lecture.getLectureNumber()), lecture));
                } else {
                    if (streamAccess.message.equalsIgnoreCase("")) {
                        requireActivity().getOnBackPressedDispatcher().onBackPressed();
                    } else if (streamAccess.message.equalsIgnoreCase("Start Free Trial")) {
                        Dialogs.showUnAuthDialog(lecture, getBaseActivity());
                    } else {
                        SimpleErrorDialogInfo errorDialogInfo = Strings.createErrorDialogInfo(11, false);
                        errorDialogInfo.setTitle(getString(R.string.access_denied));
                        errorDialogInfo.setMessage(streamAccess.message);
                        errorDialogInfo.setOkText(getString(R.string.close));
                        showErrorDialog(errorDialogInfo);
                    }
                }
                break;
            }
        }
    }

    private void playPopularLecture(String popularLectureSKU) {
        List<Lecture> items = mRecyclerAdapter.getLectures();
        for (int i = 0; i < items.size(); i++) {
            Lecture lecture = items.get(i);
            if (lecture.lecture_sku.equalsIgnoreCase(popularLectureSKU)) {
                StreamAccess streamAccess = ((MainActivity) getBaseActivity()).getCoursePresenterFragment().getStreamAccess();

                boolean hasAccess = streamAccess.isAllowed && !streamAccess.message.equalsIgnoreCase("Allow View Only");

                // Unlike loadPopularLecture, playback is also allowed for flagged limited-access
                // lectures or when the config flag is 1. Here "Allow View Only" leads to the
                // unauthorised dialog instead of the error dialog.
                if (hasAccess
                        || DraraTecPlusApplication.getInstance().hasLimitedAccess() && lecture.getLectureLimitedAccess() == 1
                        || ConfigFlagUtil.flag() == 1) {
                    mRecyclerAdapter.playMedia(lecture, i);
                } else {
                    if (streamAccess.message.equalsIgnoreCase("")) {
                        requireActivity().getOnBackPressedDispatcher().onBackPressed();
                    } else if (streamAccess.message.equalsIgnoreCase("Start Free Trial") || streamAccess.message.equalsIgnoreCase("Allow View Only")) {
                        Dialogs.showUnAuthDialog(lecture, getBaseActivity());
                    } else {
                        SimpleErrorDialogInfo errorDialogInfo = Strings.createErrorDialogInfo(11, false);
                        errorDialogInfo.setTitle(getString(R.string.access_denied));
                        errorDialogInfo.setMessage(streamAccess.message);
                        errorDialogInfo.setOkText(getString(R.string.close));
                        showErrorDialog(errorDialogInfo);
                    }
                }
                break;
            }
        }
    }

    public void populateList(List<Lecture> lectures, String sku, String tag) {
        // Stored before the isAdded check, so onResume can still refresh progress for these
        // lectures later.
        this.mLectures = lectures;
        this.sku = sku;
        this.widgetFunc = tag;

        if (!isAdded()) {
            return;
        }
        if (lectureList != null) {
            mRecyclerAdapter.notifyItemRangeChanged(0, lectureList.size(), new Bundle());
        }

        // The first render passes false so the auto-play check below may run; the progress refresh
        // after it re-renders with true, which keeps that same lecture from being played a second
        // time.
        renderLectures(lectures, sku, false);

        if (mLectures != null && NetworkStateUtil.isNetworkOnline()) {
            refreshLectureProgress(mLectures, this.sku, true);
        }
    }

    private void refreshLectureProgress(List<Lecture> lectures, String sku, boolean asPlain) {
        // Does nothing unless progress is enabled, so the list then shows only what renderLectures
        // already applied.
        if (ConcatHelper.isUserLoggedIn()) {
            new LectureProgressTask(lectures, sku, asPlain).execute();
        }
    }

    /**
     * Ascending by lecture number. Integer.valueOf throws NumberFormatException if a number is not
     * numeric.
     */
    public static int compareLecturesForResume(Lecture lecture, Lecture other) {
        return Integer.valueOf(lecture.getLectureNumber()).compareTo(Integer.valueOf(other.getLectureNumber()));
    }

    /**
     * Sorts by update time with the newest first. If either date fails to parse, the pair compares
     * as equal.
     */
    public static int compareProductsByDate(Product product, Product other) {
        int ret = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            Date fd = sdf.parse(product.getUpdated_at());
            Date sd = sdf.parse(other.getUpdated_at());

            ret = Long.compare(sd.getTime(), fd.getTime());
        } catch (Exception e) {
            // parse failed
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Ascending by lecture number, same as compareLecturesForResume.
     */
    public static int compareLecturesByIndex(Lecture first, Lecture second) {
        return Integer.valueOf(first.getLectureNumber()).compareTo(Integer.valueOf(second.getLectureNumber()));
    }

    public class LectureProgressTask extends AsyncIO<Object, Void> {

        List<Lecture> mLectures;
        String mSku;
        boolean bResumed;

        public LectureProgressTask(List<Lecture> lectures, String sku, boolean asPlain) {
            mLectures = lectures;
            mSku = sku;
            bResumed = asPlain;
        }

        @Override
        public Void doInBackground(Object... params) {
            try {
                // An empty lecture list throws here. The exception is caught and logged, and no
                // request is made.
                String courseID = mLectures.get(0).course.getCourseSku();
                String url = DraratecServiceConstants.DRARATEC_PLUS_LECTURE_PROGRESS_URL
                        + DraratecServiceConstants.LECTURE_PROGRESS_COURSE_PAGE_METHOD.replace("{sku}", courseID);
                LectureListFragment.renderProgressForFragment(LectureListFragment.this, url, DraraTecPlusApplication.getInstance().getBearerToken(), mLectures, mSku, bResumed);
            } catch (Exception e) {
                Log.d("LectureListProgress", e.toString());
            }
            return null;
        }
    }

    private void setResumeLecture(List<Product> productList) {
        // After this sort only the first product seen for each course ID is kept, so the sort
        // order decides which entry per course drives the resume.
        Collections.sort(productList, LectureListFragment::compareProductsByDate);
        List<Product> products = new ArrayList<>();
        List<String> courses = new ArrayList<>();
        for (Product product : productList) {
            if (!courses.contains(product.getCourseID())) {
                courses.add(product.getCourseID());
                products.add(product);
            }
        }
        Collections.sort(lectureList, LectureListFragment::compareLecturesForResume);
        // Posts one selection for the first kept product that matches a lecture in the list and
        // returns. The fallback below runs only when no product matches.
        for (Product product : products) {
            for (Lecture product1 : lectureList) {
                if (product1.lecture_sku.equalsIgnoreCase(product.getLectureId())) {
                    // Worked example: for a lecture ID of "ABL07", the text after the first "L"
                    // plus two characters is "7", giving index 7. Without "L0", "ABL12" gives
                    // "12". Integer.parseInt throws NumberFormatException if anything other than
                    // digits follows.
                    if (product.getLectureId().contains("L0")) {
                        String temp =
                                product.getLectureId().substring(product.getLectureId().indexOf("L") + 2);
                        GlobalBus.getBus().post(new BusEvents.SetSelectedLecture(Integer.parseInt(temp), product1));
                    } else if (product.getLectureId().contains("L")) {
                        String temp =
                                product.getLectureId().substring(product.getLectureId().indexOf("L") + 1);
                        GlobalBus.getBus().post(new BusEvents.SetSelectedLecture(Integer.parseInt(temp), product1));
                    } else {
                        GlobalBus.getBus().post(new BusEvents.SetSelectedLecture(0, product1));
                    }
                    return;
                }
            }
        }

        // Fallback with two or more lectures: select index 1 if any lecture of its course has
        // progress, either on a download or on a lecture whose SKU has an "L". Otherwise select
        // the trailer at 0 if the course has one, or else index 1. With a single lecture, select
        // 0. An empty list throws at get(0).
        if (lectureList.size() > 1) {
            for (Object item : lectureList.get(1).course.getLectures()) {
                Lecture lecture = (Lecture) item;
                String lectureName = FileUtils.getLectureName(lecture);
                Download download = DownloadManagerService.getInstance().getDownloadById(lectureName);
                if ((download != null && download.getLectureProgress() > 0) || (lecture.lecture_sku.contains("L") && lecture.getProgress() > 0)) {
                    GlobalBus.getBus().post(new BusEvents.SetSelectedLecture(1, lectureList.get(1)));
                    return;
                }
            }

            if (lectureList.get(1).course.getCourseVideoFilename() != null && lectureList.get(1).course.getCourseVideoFilename().length() > 0) {
                DraraTecPlusApplication.getInstance().setTrailer(false);
                // Posted sticky, so a subscriber that registers later still receives this trailer
                // selection.
                GlobalBus.getBus().postSticky(new BusEvents.SetSelectedLecture(0, lectureList.get(0)));
                return;
            }
            GlobalBus.getBus().post(new BusEvents.SetSelectedLecture(1, lectureList.get(1)));
        } else {
            GlobalBus.getBus().post(new BusEvents.SetSelectedLecture(0, lectureList.get(0)));
        }
    }

    private void renderLectureProgress(final String url, String token, final List<Lecture> lectures, final String sku, final boolean bResumed) {
        ANRequest.Builder builder = AndroidNetworking.get(url);
        builder.addHeaders("Accept", "application/json");
        // The request sends a JSON Accept header and the bearer token, at IMMEDIATE priority.
        builder.addHeaders("Authorization", "Bearer " + token);
        builder.setPriority(Priority.IMMEDIATE);

        builder.build().getAsOkHttpResponseAndParsed(new TypeToken<ProductResponse>() {
        }, new OkHttpResponseAndParsedRequestListener<ProductResponse>() {

            @Override
            public void onError(ANError error) {
                renderLecturesFor(LectureListFragment.this, lectures, sku, bResumed);
            }

            @Override
            public void onResponse(Response response, final ProductResponse responses) {
                SharedPreferences.Editor editor = DraraTecPlusApplication.getInstance().getSharedPreferences("PRODUCTSPROGRESS", Context.MODE_PRIVATE).edit();
                // editor.apply() writes memory at once and disk later, so the read in
                // renderLectures already sees this value.
                editor.putString("PRODUCTS", new Gson().toJson(responses));
                editor.apply();

                // Both callbacks re-render. On success the response is saved first under
                // PRODUCTSPROGRESS/PRODUCTS, which renderLectures reads back, so that render sees
                // the new progress. On error it uses whatever is already cached.
                renderLecturesFor(LectureListFragment.this, lectures, sku, bResumed);
            }
        });
    }

    private void renderLectures(List<Lecture> lectures, String sku, boolean bResumed) {
        lectureList = lectures;
        // The fallback only replaces the local sku. The field set by populateList keeps its value.
        if (sku == null || sku.isEmpty()) {
            if (lectureList != null && !lectureList.isEmpty()) {
                sku = lectureList.get(0).lecture_sku;
            }
        }
        StreamAccess streamAccess = ((MainActivity) getBaseActivity()).getCoursePresenterFragment().getStreamAccess();

        Gson gson = new Gson();
        if (mProgressPrefs == null) {
            mProgressPrefs = getBaseActivity().getSharedPreferences("PRODUCTSPROGRESS", Context.MODE_PRIVATE);
        }
        String productResponse = mProgressPrefs.getString("PRODUCTS", "");

        try {
            ProductResponse productResponses = (ProductResponse) gson.fromJson(productResponse, ProductResponse.class);
            List<Product> productList = null;
            if (productResponses != null) {
                productList = productResponses.getProducts();
            }

            for (int j = 0; j < lectureList.size(); j++) {
                if (productList != null) {
                    if (!productList.isEmpty()) {
                        for (Product product : productList) {
                            // Progress is copied only for lectures the user may stream: either
                            // access is allowed and not "Allow View Only", or the account has
                            // limited access and the lecture is flagged 1. && binds tighter than
                            // ||.
                            if (lectureList.get(j).lecture_sku.equalsIgnoreCase(product.getLectureId())
                                    && (streamAccess.isAllowed && !streamAccess.message.equalsIgnoreCase("Allow View Only")
                                    || DraraTecPlusApplication.getInstance().hasLimitedAccess() && lectureList.get(j).getLectureLimitedAccess() == 1)) {
                                lectureList.get(j).setProgress(product.getProgress());
                            }
                        }
                    }
                }
            }
            if (productList != null) {
                setResumeLecture(productList);
                offlineResume();
            }
            // In view-only mode the list is re-sorted and a selection is posted: the trailer at 0
            // (sticky) when the course has one. Otherwise it is index 1, or 0 if there is only one
            // lecture. An empty list posts nothing.
            if (!streamAccess.isAllowed && streamAccess.message.equalsIgnoreCase("Allow View Only")) {
                Collections.sort(lectureList, LectureListFragment::compareLecturesByIndex);
                if (lectureList.size() > 1) {
                    if (lectureList.get(1).course.getCourseVideoFilename() != null && lectureList.get(1).course.getCourseVideoFilename().length() > 0) {
                        DraraTecPlusApplication.getInstance().setTrailer(false);
                        GlobalBus.getBus().postSticky(new BusEvents.SetSelectedLecture(0, lectureList.get(0)));
                    } else {
                        GlobalBus.getBus().post(new BusEvents.SetSelectedLecture(1, lectureList.get(1)));
                    }
                } else {
                    if (lectureList.size() == 1) {
                        if (lectureList.get(0).course.getCourseVideoFilename() != null && lectureList.get(0).course.getCourseVideoFilename().length() > 0) {
                            DraraTecPlusApplication.getInstance().setTrailer(false);
                            GlobalBus.getBus().postSticky(new BusEvents.SetSelectedLecture(0, lectureList.get(0)));
                        } else {
                            GlobalBus.getBus().post(new BusEvents.SetSelectedLecture(0, lectureList.get(0)));
                        }
                    }
                }
            }
            mRecyclerAdapter.addItems(lectureList);
            mRecyclerView.setAdapter(mRecyclerAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean searchDriven = ((MainActivity) getBaseActivity()).searchDriven;
        // Auto-play needs an SKU containing "ZA" or "ZV" and a render that is not a refresh. Then
        // either the widget is "download", or it is "CW" or "watchlist-episode", opened from tab 0
        // or 2, and not from search.
        if (sku != null && (sku.contains("ZA") || sku.contains("ZV")) && widgetFunc != null && (
                (widgetFunc.equalsIgnoreCase("download") && !bResumed) ||
                        ((widgetFunc.equalsIgnoreCase("CW") || widgetFunc.equalsIgnoreCase("watchlist-episode"))
                                && (((MainActivity) getBaseActivity()).getCallingTab() == 0 || ((MainActivity) getBaseActivity()).getCallingTab() == 2)
                                && !searchDriven
                                && !bResumed)
        )
        ) {
            playPopularLecture(sku);
        }

        if (mRecyclerAdapter.isPlayed()) {
            scrollToLastPlayed();
        }
    }

    private void scrollToLastPlayed() {
        toIndex = CourseFragment.Companion.getSelectedLectureIndex();
        delay = 1000;
        // Runs one second later, then places the selected index 8 px below the top of the list.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                getLinearLayoutManager(LectureListFragment.this).scrollToPositionWithOffset(getToIndex(LectureListFragment.this), 8);
            }
        }, delay);
    }

    public static LinearLayoutManager getLinearLayoutManager(LectureListFragment lectureListFragment) {
        return lectureListFragment.mLinearLayoutManager;
    }

    public static int getToIndex(LectureListFragment lectureListFragment) {
        return lectureListFragment.toIndex;
    }

    public static void renderProgressForFragment(LectureListFragment fragment, String url, String token, List<Lecture> lectures, String sku, boolean bResumed) {
        fragment.renderLectureProgress(url, token, lectures, sku, bResumed);
    }

    public static void resetRecyclerView(LectureListFragment fragment) {
        // The adapter and layout manager are detached and attached again, so the list lays out
        // from scratch.
        fragment.mRecyclerView.setAdapter(null);
        fragment.mRecyclerView.setLayoutManager(null);
        fragment.mRecyclerView.getRecycledViewPool().clear();
        fragment.mRecyclerView.setLayoutFrozen(false);
        // swap the adapter back in and treat the data set as completely changed
        fragment.mRecyclerView.swapAdapter(fragment.mRecyclerAdapter, false);
        fragment.mRecyclerView.requestLayout();
        fragment.mRecyclerView.setLayoutManager(fragment.mLinearLayoutManager);
        fragment.mRecyclerAdapter.notifyDataSetChanged();
    }

    public static void renderLecturesFor(LectureListFragment lectureListFragment, List<Lecture> lectures, String sku, boolean bResumed) {
        lectureListFragment.renderLectures(lectures, sku, bResumed);
    }
}
