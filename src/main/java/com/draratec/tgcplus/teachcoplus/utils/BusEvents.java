package com.draratec.tgcplus.teachcoplus.utils;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorririx.greatcoursesplus.models.Course;
import com.dorririx.greatcoursesplus.models.Lecture;
import com.dorririx.greatcoursesplus.models.customer.TTCCustomerInfoV2;

import java.util.ArrayList;
import java.util.List;

import draratec.com.framework.models.response.WatchlistItemsResponse;

/**
 * The events posted on GlobalBus.
 */
public class BusEvents {
    public static class AddCourseToWatchlist {
        public Course watchListCourse;
        public String resumeLectureText;
        public String resumeLectureNumber;

        public AddCourseToWatchlist(Course watchListCourse, String resumeLectureText, String resumeLectureNumber) {
            this.watchListCourse = watchListCourse;
            this.resumeLectureText = resumeLectureText;
            this.resumeLectureNumber = resumeLectureNumber;
        }

        public String getResumeLectureText() {
            return resumeLectureText;
        }

        public String getResumeLectureNumber() {
            return resumeLectureNumber;
        }
    }

    public static class AddLectureToWatchlist {
        public Lecture watchListLecture;

        public AddLectureToWatchlist(Lecture watchListLecture) { this.watchListLecture = watchListLecture; }
    }

    public static class AddRemoveWatchlist {
        public TextView watchlistIcon;

        public AddRemoveWatchlist(TextView watchlistIcon) { this.watchlistIcon = watchlistIcon; }
    }

    public static class AppLogOut {
    }

    public static class CastMiniPlayer {
        public boolean show;

        public CastMiniPlayer(boolean show) { this.show = show; }
    }

    public static class CheckDownloadsEmpty {
    }

    public static class ClearCourseLectureList {
        public boolean isLectures;

        public ClearCourseLectureList(boolean isLectures) { this.isLectures = isLectures; }
    }

    public static class ClearCourses {
    }

    public static class ClearLectures {
    }

    public static class ClearSearchResults {
    }

    public static class ClearWatchList {
        public ArrayList<WatchlistItemsResponse> courseLectureWatchlist;
        public boolean isLectures;

        public ClearWatchList(ArrayList<WatchlistItemsResponse> courseLectureWatchlist, boolean isLectures) {
            this.courseLectureWatchlist = courseLectureWatchlist;
            this.isLectures = isLectures;
        }
    }

    public static class ClosePIP {
    }

    public static class CollapseGroup {
        public int group;

        public CollapseGroup(int group) { this.group = group; }

        public int getGroup() {
            return group;
        }
    }

    public static class ConfigFailed {
    }

    public static class ConfigReady {
    }

    public static class CoursesCountEvent {
        public int courseCount;

        public CoursesCountEvent(int courseCount) { this.courseCount = courseCount; }

        public int getCourseCount() {
            return courseCount;
        }
    }

    public static class Disclaimer {
        public String disclaimerText;

        public Disclaimer(String disclaimerText) { this.disclaimerText = disclaimerText; }

        public String getDisclaimerText() {
            return disclaimerText;
        }
    }

    public static class DownloadPreference {
        public String downloadPreference;

        public DownloadPreference(String downloadPreference) { this.downloadPreference = downloadPreference; }
    }

    public static class ExitPIP {
    }

    public static class ExpandGroup {
        public int group;

        public ExpandGroup(int group) { this.group = group; }

        public int getGroup() {
            return group;
        }
    }

    public static class FetchWatchListEvent {
        public Fragment fragment;
        public int productId = -1;

        public FetchWatchListEvent(Fragment fragment) { this.fragment = fragment; }

        public FetchWatchListEvent(int productId) { this.productId = productId; }

        public Fragment getFragment() {
            return fragment;
        }

        public int getProductId() {
            return productId;
        }
    }

    public static class HideLoading {
    }

    public static class LectureCountEvent {
        public int lectureCount;

        public LectureCountEvent(int lectureCount) { this.lectureCount = lectureCount; }

        public int getLectureCount() {
            return lectureCount;
        }
    }

    public static class LecturesCountEvent {
        public int lectureCount;

        public LecturesCountEvent(int lectureCount) { this.lectureCount = lectureCount; }

        public int getLectureCount() {
            return lectureCount;
        }
    }

    public static class MobilePopulateCourseDetails {
        public Course courseDetailsResponse;

        public MobilePopulateCourseDetails(Course courseDetailsResponse) { this.courseDetailsResponse = courseDetailsResponse; }

        public Course getCourseDetailsResponse() {
            return courseDetailsResponse;
        }
    }

    public static class NetworkIsConnected {
        public boolean isConnected;

        public NetworkIsConnected(boolean isConnected) { this.isConnected = isConnected; }

        public boolean isConnected() { return isConnected; }
    }

    public static class OnReload {
        public String webUserID;
        public int tab;

        public OnReload(String webUserID, int tab) {
            this.webUserID = webUserID;
            this.tab = tab;
        }

        public String getWebUserID() {
            return webUserID;
        }
    }

    public static class PopulateCourse {
        public ArrayList<WatchlistItemsResponse> courseItems;

        public PopulateCourse(ArrayList<WatchlistItemsResponse> courseItems) { this.courseItems = courseItems; }
    }

    public static class PopulateCourseDetails {
        public Course courseDetailsResponse;

        public PopulateCourseDetails(Course courseDetailsResponse) { this.courseDetailsResponse = courseDetailsResponse; }

        public Course getCourseDetailsResponse() {
            return courseDetailsResponse;
        }
    }

    public static class PopulateCourseLectures {
        public List<Lecture> courseLectures;
        public String productSKU;

        public PopulateCourseLectures(List<Lecture> courseLectures, String productSKU) {
            this.courseLectures = courseLectures;
            this.productSKU = productSKU;
        }

        public List<Lecture> getCourseLectures() {
            return courseLectures;
        }

        public String getProductSKU() {
            return productSKU;
        }
    }

    public static class PopulateCourseWatchlist {
        public WatchlistItemsResponse watchlistItemsResponse;

        public PopulateCourseWatchlist(WatchlistItemsResponse watchlistItemsResponse) { this.watchlistItemsResponse = watchlistItemsResponse; }
    }

    public static class PopulateCourses {
        public ArrayList<WatchlistItemsResponse> courseItems;

        public PopulateCourses(ArrayList<WatchlistItemsResponse> courseItems) { this.courseItems = courseItems; }
    }

    public static class PopulateHomePageCourse {
        public ArrayList<WatchlistItemsResponse> courseItems;

        public PopulateHomePageCourse(ArrayList<WatchlistItemsResponse> courseItems) { this.courseItems = courseItems; }
    }

    public static class PopulateHomePageLecture {
        public ArrayList<WatchlistItemsResponse> lectureItems;

        public PopulateHomePageLecture(ArrayList<WatchlistItemsResponse> lectureItems) { this.lectureItems = lectureItems; }
    }

    public static class PopulateLecture {
        public ArrayList<WatchlistItemsResponse> lectureItems;

        public PopulateLecture(ArrayList<WatchlistItemsResponse> lectureItems) { this.lectureItems = lectureItems; }
    }

    public static class PopulateLectureWatchlist {
    }

    public static class PopulateLectures {
        public ArrayList<WatchlistItemsResponse> lectureItems;

        public PopulateLectures(ArrayList<WatchlistItemsResponse> lectureItems) { this.lectureItems = lectureItems; }
    }

    public static class PopulatePanelStaticTexts {
        public TTCCustomerInfoV2 customerInfo;

        public PopulatePanelStaticTexts(TTCCustomerInfoV2 customerInfo) { this.customerInfo = customerInfo; }
    }

    public static class PopulateWatchlist {
        public ArrayList<WatchlistItemsResponse> lectureItems;

        public PopulateWatchlist(ArrayList<WatchlistItemsResponse> lectureItems) { this.lectureItems = lectureItems; }
    }

    public static class PushResumeLecture {
        public String sku;
        public int lectureIndex;

        public PushResumeLecture(String sku, int lectureIndex) {
            this.sku = sku;
            this.lectureIndex = lectureIndex;
        }

        public int getLectureIndex() {
            return lectureIndex;
        }
    }

    public static class RefreshContinueWatching {
    }

    public static class RefreshCourseDetails {
        public Intent intent;

        public RefreshCourseDetails(Intent intent) { this.intent = intent; }

        public Intent getIntent() {
            return intent;
        }
    }

    public static class RefreshToken {
        public String userLogin;
        public String userPassword;

        public RefreshToken(String userLogin, String userPassword) {
            this.userLogin = userLogin;
            this.userPassword = userPassword;
        }

        public String getUserLogin() {
            return userLogin;
        }

        public String getUserPassword() {
            return userPassword;
        }
    }

    public static class RefreshTrialHeader {
    }

    public static class RefreshWatchlistLectureProgress {
    }

    public static class RegisterDownloadListener {
    }

    public static class RemoveAllEnabled {
        public boolean removeAllEnabled;

        public RemoveAllEnabled(boolean removeAllEnabled) { this.removeAllEnabled = removeAllEnabled; }
    }

    public static class RemoveCourseFromWatchlist {
        public Course watchListCourse;

        public RemoveCourseFromWatchlist(Course watchListCourse) { this.watchListCourse = watchListCourse; }
    }

    public static class RemoveLectureFromWatchlist {
        public Lecture watchListLecture;

        public RemoveLectureFromWatchlist(Lecture watchListLecture) { this.watchListLecture = watchListLecture; }
    }

    public static class RequestCertona {
    }

    public static class RequestToken {
    }

    public static class RequestWatchList {
    }

    public static class RequestWatchlistLectureProgress {
    }

    public static class ResetCourseLectureList {
        public boolean isLectures;

        public ResetCourseLectureList(boolean isLectures) { this.isLectures = isLectures; }
    }

    public static class ResetDownloads {
    }

    public static class ResetFirstLoad {
    }

    public static class ResetWatchlistLayout {
    }

    public static class RestorePlayer {
    }

    public static class SearchLectures {
        public String lectures;

        public SearchLectures(String lectures) { this.lectures = lectures; }

        public String getLectures() {
            return lectures;
        }
    }

    public static class SelectedLecture {
        public int selectedIndex;
        public Lecture lecture;

        public SelectedLecture(int selectedIndex, Lecture lecture) {
            this.selectedIndex = selectedIndex;
            this.lecture = lecture;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        public Lecture getLecture() {
            return lecture;
        }
    }

    public static class SetCallingTab {
        public int tab;

        public SetCallingTab(int tab) { this.tab = tab; }
    }

    public static class SetMarkedLecture {
        public int markedLecture;
        public Lecture lecture;
        public boolean isMarked;

        public SetMarkedLecture(int markedLecture, Lecture lecture, boolean isMarked) {
            this.markedLecture = markedLecture;
            this.lecture = lecture;
            this.isMarked = isMarked;
        }

        public int getMarkedLecture() {
            return markedLecture;
        }

        public Lecture getLecture() {
            return lecture;
        }

        public boolean getIsMarked() {
            return isMarked;
        }
    }

    public static class SetPlayLecture {
        public int lectureIndex;

        public SetPlayLecture(int lectureIndex) { this.lectureIndex = lectureIndex; }

        public int getLectureIndex() {
            return lectureIndex;
        }
    }

    public static class SetSelectedLecture {
        public int selectedIndex;
        public Lecture lecture;

        public SetSelectedLecture(int selectedIndex, Lecture lecture) {
            this.selectedIndex = selectedIndex;
            this.lecture = lecture;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        public Lecture getLecture() {
            return lecture;
        }
    }

    public static class SetWatchlistLecture {
        public int selectedIndex;

        public SetWatchlistLecture(int selectedIndex) { this.selectedIndex = selectedIndex; }

        public int getSelectedIndex() {
            return selectedIndex;
        }
    }

    public static class SetWatchlistStatus {
        public boolean status;

        public SetWatchlistStatus(boolean status) { this.status = status; }

        public boolean getStatus() {
            return status;
        }
    }

    public static class ShowCourseDetails {
        public String sku;

        public ShowCourseDetails(String sku) { this.sku = sku; }
    }

    public static class ShowNoNetworkModal {
    }

    public static class ShowOfflineCourseDetails {
        public String courseDetails;
        public String productSKU;

        public ShowOfflineCourseDetails(String courseDetails, String productSKU) {
            this.courseDetails = courseDetails;
            this.productSKU = productSKU;
        }

        public String getCourseDetails() {
            return courseDetails;
        }

        public String getProductSKU() {
            return productSKU;
        }
    }

    public static class StopLectureService {
    }

    public static class TallyLectures {
    }

    public static class TooglePlayback {
    }

    public static class UnreadMessages {
        public int unreadCount;

        public UnreadMessages(int unreadCount) { this.unreadCount = unreadCount; }

        public int getUnreadCount() {
            return unreadCount;
        }
    }

    public static class UpdateAvailable {
    }

    public static class UpdateDownloadEvents {
        public Intent intent;

        public UpdateDownloadEvents(Intent intent) { this.intent = intent; }

        public Intent getIntent() {
            return intent;
        }
    }

    public static class UpdateDownloads {
    }

    public static class UpdateOfflinePage {
    }

    public static class UpdatePlaybackSpeed {
        public String speed;

        public UpdatePlaybackSpeed(String speed) { this.speed = speed; }
    }

    public static class UpdateWatchListLectures {
        public String productSku;

        public UpdateWatchListLectures(String productSku) { this.productSku = productSku; }

        public String getProductSku() {
            return productSku;
        }
    }

    public static class WatchListCleared {
        public boolean isCourses;
        public boolean isLectures;

        public WatchListCleared(boolean isCourses, boolean isLectures) {
            this.isCourses = isCourses;
            this.isLectures = isLectures;
        }
    }

    public static class WatchListCourseClearEvent {
    }

    public static class WatchListCourseCountEvent {
        public int watchListCourseCount;

        public WatchListCourseCountEvent(int watchListCourseCount) { this.watchListCourseCount = watchListCourseCount; }
    }

    public static class WatchListCourseEvent {
        public boolean editMode;

        public WatchListCourseEvent(boolean editMode) { this.editMode = editMode; }

        public boolean getEditMode() {
            return editMode;
        }
    }

    public static class WatchListCourseUpdateEvent {
    }

    public static class WatchListLectureClearEvent {
    }

    public static class WatchListLectureCountEvent {
        public int watchListLectureCount;

        public WatchListLectureCountEvent(int watchListLectureCount) { this.watchListLectureCount = watchListLectureCount; }
    }

    public static class WatchListLectureEvent {
        public boolean editMode;

        public WatchListLectureEvent(boolean editMode) { this.editMode = editMode; }

        public boolean getEditMode() {
            return editMode;
        }
    }

    public static class WatchListLectureUpdateEvent {
    }

}
