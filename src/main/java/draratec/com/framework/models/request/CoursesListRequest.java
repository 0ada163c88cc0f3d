package draratec.com.framework.models.request;

import draratec.com.framework.utils.StringUtil;

/**
 * Every getter returns a default when its field is unset. A request sent with no setters called
 * asks for page 1, 30 items, sorted by LastAccessDate, descending.
 */
public class CoursesListRequest extends AuthenticationRequest {

    /*
    Key for the current page number, used for pagination
     */
    public static final String CURRENT_PAGE = "CurrentPage";

    /*
    Key for the current page size, used for pagination
     */
    public static final String PAGE_SIZE = "PageSize";

    /*
    Key for sort_by, one of the three types: course title, purchase date, or last access date
     */
    public static final String SORT_BY = "SortBy";

    /*
    Key for sort_direction, ascending or descending
     */
    public static final String SORT_DIRECTION = "SortDirection";

    /*
    Key for search_term
     */
    public static final String SEARCH_TERM = "SearchTerm";

    /*
    Key for search_wildcard
     */
    public static final String SEARCH_WILDCARD = "SearchWildcard";

    /*
    Key for media_type
     */
    public static final String MEDIA_TYPE = "MediaType";

    /*
    Requested media_type when user prefers audio over video
     */
    public static final String AUDIO_FILTER = "Audio";

    /*
    Requested media_type when user prefers video over audio
     */
    public static final String VIDEO_FILTER = "Video";

    /*
    The value for purchase date
     */
    public static final String SORT_BY_PURCHASE_DATE = "PurchaseDate";
    public static final String SORT_BY_PURCHASE_LONG = "purchaseLong";

    /*
    The value for last access date
     */
    public static final String SORT_BY_LAST_ACCESS_DATE = "LastAccessDate";
    public static final String SORT_BY_LAST_ACCESS_LONG = "lastAccessLong";

    /*
    The value for course title
     */
    public static final String SORT_BY_TITLE = "CourseTitle";

    /*
    Key for the descending order mode
     */
    public static final String ORDER_DESCENDING = "Desc";

    /*
    Key for the ascending order mode
     */
    public static final String ORDER_ASCENDING = "Asc";

    /*
    The device's default value for page_size, varies per device type/screen size
     */
    public static final int PAGE_SIZE_SW800 = 42;
    /**
     * Only PAGE_SIZE_MOBILE is used as the fallback in getPageSize. The other sizes apply only
     * when passed to setPageSize.
     */
    public static final int PAGE_SIZE_SW720 = 35;
    public static final int PAGE_SIZE_SW600 = 32;
    public static final int PAGE_SIZE_MOBILE = 30;

    /*
    Requested page number
     */
    private Integer currentPage;

    /*
    Requested sort type
     */
    private String sortBy;

    /*
    Requested sort direction
     */
    private String sortDirection;

    /*
    Requested number of items
     */
    private Integer pageSize;

    /*
    Requested search term
     */
    private String searchTerm;

    /*
    Requested search wildcard
     */
    private String searchWildCard;

    /*
    Requested media type
     */
    private String mediaType;

    public CoursesListRequest(String email, String password, String session) {
        super(email, password, session);
    }

    public Integer getCurrentPage() {
        // Null means page 1. There is no range check, so 0 or a negative page passes through
        // unchanged.
        return currentPage == null ? 1 : currentPage;
    }

    public Integer getPageSize() {
        // Null falls back to PAGE_SIZE_MOBILE, which is 30. Passing null to setPageSize restores
        // that default.
        return pageSize == null ? PAGE_SIZE_MOBILE : pageSize;
    }

    public String getMediaType() {
        // Never returns null: an unset or empty value becomes the empty string. getSearchWildCard
        // and getSearchTerm follow the same rule.
        return StringUtil.stringIsNullOrEmpty(mediaType) ? "" : mediaType;
    }

    public String getSearchWildCard() {
        return StringUtil.stringIsNullOrEmpty(searchWildCard) ? "" : searchWildCard;
    }

    public String getSearchTerm() {
        return StringUtil.stringIsNullOrEmpty(searchTerm) ? "" : searchTerm;
    }

    public String getSortBy() {
        // A null or empty sortBy becomes SORT_BY_LAST_ACCESS_DATE. Any other string is returned as
        // is, even one outside the SORT_BY_ constants.
        return StringUtil.stringIsNullOrEmpty(sortBy) ? SORT_BY_LAST_ACCESS_DATE : sortBy;
    }

    public String getSortDirection() {
        // Falls back to ORDER_DESCENDING. Values other than Desc or Asc are not rejected.
        return StringUtil.stringIsNullOrEmpty(sortDirection) ? ORDER_DESCENDING : sortDirection;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public void setSearchWildCard(String searchWildCard) {
        this.searchWildCard = searchWildCard;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public void setSortDirection(String sortDirection) {
        this.sortDirection = sortDirection;
    }
}
