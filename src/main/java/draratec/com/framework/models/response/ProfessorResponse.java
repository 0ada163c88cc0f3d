/*
 * Wraps a professor list and a professor count read from JSON, plus a courseId that callers assign
 * themselves; jsonToItem hands the whole parse to Strings.fromJson.
 */
package draratec.com.framework.models.response;

import java.util.List;

import draratec.com.framework.models.database.Professor;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import unnamed.Strings;

public class ProfessorResponse extends BaseModel {

    /**
     * Has no serialization annotations; setCourseId is how it gets a value.
     */
    private int courseId;

    @SerializedName("Professors")
    @Expose
    private List<Professor> professors;

    /**
     * Kept as the String received rather than as a number, so callers must parse it before doing
     * arithmetic with it.
     */
    @SerializedName("ProfessorsNumber")
    @Expose
    private String professorsNumber;

    public ProfessorResponse() {
        super(0);
    }

    public int getCourseId() {
        return courseId;
    }

    public List<Professor> getProfessors() {
        return professors;
    }

    public String getProfessorsNumber() {
        return professorsNumber;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setLectures(List<Professor> professors) {
        this.professors = professors;
    }

    public void setProfessorsNumber(String professorsNumber) {
        this.professorsNumber = professorsNumber;
    }

    public static ProfessorResponse jsonToItem(String json) {
        return Strings.fromJson(ProfessorResponse.class, json);
    }
}
