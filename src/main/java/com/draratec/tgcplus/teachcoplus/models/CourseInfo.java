/*
 * Mutable holder for a course's id, title, limited-access value and end date. The constructor sets
 * everything but the end date, which stays null until setEndDate is called.
 */
package com.draratec.tgcplus.teachcoplus.models;

public class CourseInfo {

    private String id;
    private String title;
    private Long endDate;
    private int courseLimitedAccess;

    public CourseInfo(String id, String title, int courseLimitedAccess){
        this.id = id;
        this.title = title;
        this.courseLimitedAccess = courseLimitedAccess;
    }

    public int getCourseLimitedAccess() {
        return courseLimitedAccess;
    }

    /**
     * Unboxes the Long field, so calling this before setEndDate has stored a non-null value throws
     * NullPointerException.
     */
    public long getEndDate() {
        return endDate;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setCourseLimitedAccess(int courseLimitedAccess) {
        this.courseLimitedAccess = courseLimitedAccess;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
