package draratec.com.framework.models.generic;

import java.util.HashMap;
import java.util.Map;

/**
 * Paging, sorting and filter parameters for a list request. Every field except
 * propertiesRestrictions starts as null.
 */
public class ItemsListModel {

    private Integer id;
    private Integer pageSize;
    private Integer indexId;
    private String stringIndexId;
    private String sortBy;
    private Boolean ascending;
    /**
     * Starts as an empty map, so the getter returns non-null until setPropertiesRestrictions(null)
     * is called.
     */
    private Map<String, Object> propertiesRestrictions = new HashMap<>();

    /**
     * @return the sorting direction, true when not set
     */
    public Boolean getAscending() {
        return ascending != null ? ascending : true;
    }

    /**
     * @return the id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @return the index id
     */
    public Integer getIndexId() {
        return indexId;
    }

    /**
     * @return the page size
     */
    public Integer getPageSize() {
        return pageSize;
    }

    /**
     * @return the properties and restraints to filter query with.
     */
    public Map<String, Object> getPropertiesRestrictions() {
        // Returns the stored map itself, so entries added by the caller change this request.
        return propertiesRestrictions;
    }

    /**
     * @return the column names to sort by
     */
    public String getSortBy() {
        return sortBy;
    }

    /**
     * @return the string filter
     */
    public String getStringIndexId() {
        return stringIndexId;
    }

    /**
     * A value to show whether the sorting should be ascending or descending.
     * @param ascending the boolean flag for sorting
     */
    public void setAscending(Boolean ascending) {
        // Passing null brings back the ascending default that getAscending reports.
        this.ascending = ascending;
    }

    /**
     * @param id the id to set
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @param indexId the indexId to set
     */
    public void setIndexId(Integer indexId) {
        this.indexId = indexId;
    }

    /**
     * @param pageSize the pageSize to set
     */
    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * @param propertiesRestrictions the propertiesRestrictions to set
     */
    public void setPropertiesRestrictions(Map<String, Object> propertiesRestrictions) {
        // Keeps the given map without copying it; later changes by the caller show through.
        this.propertiesRestrictions = propertiesRestrictions;
    }

    /**
     * @param sortBy the sortBy to set
     */
    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    /**
     * @param stringIndexId the stringIndexId to set
     */
    public void setStringIndexId(String stringIndexId) {
        this.stringIndexId = stringIndexId;
    }
}
