/*
 * Gson-mapped model of a watchlist reply. The top-level object holds a search_criteria block and
 * an items list, and the nested types mirror that JSON tree down to single filter conditions.
 * SearchCriteria holds FilterGroups, each FilterGroups holds Filters, and each Filters is a
 * condition_type/field/value triple of strings. Item models one watchlist entry with course,
 * lecture, product and customer fields. Every type has a jsonToItem helper that passes its own
 * class and the raw JSON to Strings.fromJson and casts the result; only the top-level one is
 * static.
 */
package draratec.com.framework.models.response;

import java.util.List;

import com.raizlabs.android.dbflow.structure.BaseModel;
import unnamed.Strings;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class WatchlistResponse extends GenericResponse{
    public static final String TABLE_NAME = "Watchlist";
    /**
     * Nested filter definition sent under search_criteria; it stays null when that key is absent
     * from the JSON.
     */
    @Expose
    @SerializedName("search_criteria")
    private SearchCriteria searchCriteria;

    @Expose
    @SerializedName("items")
    private List<WatchlistItemsResponse> items;

    /**
     * Static entry point for parsing a whole reply; the cast relies on Strings.fromJson returning
     * an instance of the class passed in.
     */
    public static WatchlistResponse jsonToItem(String jon){
        return (WatchlistResponse) Strings.fromJson(WatchlistResponse.class, jon);
    }

    /**
     * Non-static inner class, so an instance created in code needs an enclosing WatchlistResponse
     * (outer.new SearchCriteria()); like the other nested models here it extends the DBFlow
     * BaseModel and passes 0 to its constructor.
     */
    public class SearchCriteria extends BaseModel{
        @Expose
        @SerializedName("filter_groups")
        private List<FilterGroups> filterGroups;

        public SearchCriteria() {
            super(0);
        }

        /**
         * Instance method, not static like the outer jsonToItem: it ignores this and returns a new
         * object parsed from the string, so calling it needs an existing instance.
         */
        public SearchCriteria jsonToItem(String jon){
            return (SearchCriteria) Strings.fromJson(SearchCriteria.class, jon);
        }

        public List<FilterGroups> getFilterGroups() {
            return filterGroups;
        }

        public void setFilterGroups(List<FilterGroups> filterGroups) {
            this.filterGroups = filterGroups;
        }
    }

    /**
     * One group of conditions; the filter_groups list holds one of these per group.
     */
    public class FilterGroups extends BaseModel{
        @Expose
        @SerializedName("filters")
        private List<Filters> filters;

        public FilterGroups() {
            super(0);
        }

        public FilterGroups jsonToItem(String jon){
            return (FilterGroups) Strings.fromJson(FilterGroups.class, jon);
        }

        public List<Filters> getFilters() {
            return filters;
        }

        public void setFilters(List<Filters> filters) {
            this.filters = filters;
        }
    }

    /**
     * All three values are held as strings, so a numeric filter value is kept as text and any
     * conversion is left to the caller.
     */
    public class Filters extends BaseModel{
        @Expose
        @SerializedName("condition_type")
        private String conditionType;

        @Expose
        @SerializedName("field")
        private String field;

        @Expose
        @SerializedName("value")
        private String value;

        public Filters() {
            super(0);
        }

        public Filters jsonToItem(String jon){
            return (Filters) Strings.fromJson(Filters.class, jon);
        }

        public String getConditionType() {
            return conditionType;
        }

        public void setConditionType(String conditionType) {
            this.conditionType = conditionType;
        }

        public String getField() {
            return field;
        }

        public void setField(String field) {
            this.field = field;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public SearchCriteria getSearchCriteria() {
        return searchCriteria;
    }

    public void setSearchCriteria(SearchCriteria searchCriteria) {
        this.searchCriteria = searchCriteria;
    }

    /**
     * Entries are typed as WatchlistItemsResponse rather than the nested Item class; the list is
     * null when items is missing from the JSON.
     */
    public List<WatchlistItemsResponse> getItems() {
        return items;
    }

    public void setItems(List<WatchlistItemsResponse> items) {
        this.items = items;
    }

    /**
     * Flat record of one watchlist entry; the ids and sequence are boxed Integers, so a missing or
     * null JSON key leaves them null rather than 0 and callers must null-check before unboxing.
     */
    public class Item extends BaseModel{
        @Expose
        @SerializedName("id")
        private Integer id;

        @Expose
        @SerializedName("item_id")
        private Integer itemId;

        @Expose
        @SerializedName("sequence")
        private Integer sequence;

        @Expose
        @SerializedName("course_image_filename")
        private String courseImageFilename;

        @Expose
        @SerializedName("course_name")
        private String courseName;

        @Expose
        @SerializedName("content_brand")
        private String contentBrand;

        @Expose
        @SerializedName("customer_id")
        private Integer customerId;

        @Expose
        @SerializedName("product_id")
        private Integer productId;

        @Expose
        @SerializedName("product_sku")
        private String productSku;

        @Expose
        @SerializedName("format")
        private String format;

        /**
         * created_at is kept as the raw string from the JSON; no date parsing happens here.
         */
        @Expose
        @SerializedName("created_at")
        private String createdAt;

        @Expose
        @SerializedName("course_description")
        private String courseDescription;

        @Expose
        @SerializedName("lecture_description")
        private String lectureDescription;

        @Expose
        @SerializedName("lecture_name")
        private String lectureName;

        @Expose
        @SerializedName("lecture_image_filename")
        private String lectureImageFilename;

        public Item() {
            super(0);
        }

        public Item jsonToItem(String jon){
            return (Item) Strings.fromJson(Item.class, jon);
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getItemId() {
            return itemId;
        }

        public void setItemId(Integer itemId) {
            this.itemId = itemId;
        }

        public Integer getSequence() {
            return sequence;
        }

        public void setSequence(Integer sequence) {
            this.sequence = sequence;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getContentBrand() {
            return contentBrand;
        }

        public void setContentBrand(String contentBrand) {
            this.contentBrand = contentBrand;
        }

        public Integer getCustomerId() {
            return customerId;
        }

        public void setCustomerId(Integer customerId) {
            this.customerId = customerId;
        }

        public String getProductSku() {
            return productSku;
        }

        public void setProductSku(String productSku) {
            this.productSku = productSku;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getCourseImageFilename() {
            return courseImageFilename;
        }

        public void setCourseImageFilename(String courseImageFilename) {
            this.courseImageFilename = courseImageFilename;
        }

        public String getCourseDescription() {
            return courseDescription;
        }

        public void setCourseDescription(String courseDescription) {
            this.courseDescription = courseDescription;
        }

        public String getLectureDescription() {
            return lectureDescription;
        }

        public void setLectureDescription(String lectureDescription) {
            this.lectureDescription = lectureDescription;
        }

        public String getLectureName() {
            return lectureName;
        }

        public void setLectureName(String lectureName) {
            this.lectureName = lectureName;
        }

        public String getLectureImageFilename() {
            return lectureImageFilename;
        }

        public void setLectureImageFilename(String lectureImageFilename) {
            this.lectureImageFilename = lectureImageFilename;
        }

        public Integer getProductId() {
            return productId;
        }

        public void setProductId(Integer productId) {
            this.productId = productId;
        }
    }
}
