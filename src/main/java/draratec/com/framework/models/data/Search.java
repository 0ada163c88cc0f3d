/*
 * Represents one search result built in code, not parsed from JSON. Its three constructors cover
 * different kinds of result: one with a professor flag, course title and access limit; one
 * carrying a lecture's course ID and index; and a shorter one with only a professor flag. Equality
 * and hashing both use the SKU, so collections that dedupe by equals and hashCode keep one result
 * per SKU.
 */
package draratec.com.framework.models.data;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Search extends BaseModel {

    private String name;
    private String sku;
    private String productId;
    private String courseTitle;
    private String lectureCourseId;
    private String lectureIndex;
    private int limitAccess;
    private int hashCode;
    private boolean professor = false;

    /**
     * The Boolean professor is unboxed into a primitive field, so passing null throws a
     * NullPointerException. lectureCourseId and lectureIndex stay null.
     */
    public Search(String name, String sku, String productId, String courseTitle, Boolean professor, int limitAccess) {
        super(0);
        this.name = name;
        this.sku = sku;
        this.professor = professor;
        this.productId = productId;
        this.courseTitle = courseTitle;
        this.limitAccess = limitAccess;
    }

    /**
     * The lecture form: professor keeps its false default.
     */
    public Search(String lectureCourseId, String lectureIndex, String name, String sku, String productId, String courseTitle, int limitAccess) {
        super(0);
        this.lectureCourseId = lectureCourseId;
        this.lectureIndex = lectureIndex;
        this.name = name;
        this.sku = sku;
        this.productId = productId;
        this.courseTitle = courseTitle;
        this.limitAccess = limitAccess;
    }

    /**
     * The same unboxing rule applies to professor. courseTitle stays null and limitAccess stays 0.
     */
    public Search(String name, String sku, String productId, Boolean professor) {
        super(0);
        this.name = name;
        this.sku = sku;
        this.productId = productId;
        this.professor = professor;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getLectureCourseId() {
        return lectureCourseId;
    }

    public String getLectureIndex() {
        return lectureIndex;
    }

    public int getLimitAccess() {
        return limitAccess;
    }

    public String getName() {
        return name;
    }

    public String getProductId() {
        return productId;
    }

    public String getSku() {
        return sku;
    }

    public boolean isProfessor() {
        return professor;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setLectureCourseId(String lectureCourseId) {
        this.lectureCourseId = lectureCourseId;
    }

    public void setLectureIndex(String lectureIndex) {
        this.lectureIndex = lectureIndex;
    }

    public void setLimitAccess(int mLimitAccess) {
        this.limitAccess = mLimitAccess;
    }

    public void setName(String mName) {
        this.name = mName;
    }

    public void setProductId(String mProductId) {
        this.productId = mProductId;
    }

    public void setSku(String mSku) {
        this.sku = mSku;
    }

    // Two searches are equal when their SKUs match.
    @Override
    public boolean equals(Object o) {
        // instanceof is false for null and for other types, so those cases return false before sku
        // is read.
        if (!(o instanceof Search)) {
            return false;
        }
        final Search other = (Search) o;

        if (sku.equals(other.sku)) {
            this.hashCode = other.hashCode;
            return true;
        } else {
            this.hashCode = super.hashCode();
            return false;
        }
    }

    /**
     * Derived from sku alone, matching equals, so a HashSet keeps one entry per SKU. For example,
     * two results with sku "AB1" but different names count once.
     */
    @Override
    public int hashCode() {
        return sku.hashCode();
    }
}
