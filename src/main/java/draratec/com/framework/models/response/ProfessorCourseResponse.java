/*
 * Holds one professor's profile strings and list of course ids as parsed from JSON. jsonToItem is
 * the entry point for parsing. It builds a Gson that binds only @Expose fields and swaps in a
 * tolerant Integer reader, so one bad course id does not fail the whole parse. The accessors read
 * and overwrite the parsed values, while the biography flag is local state that parsing never
 * touches.
 */
package draratec.com.framework.models.response;

import com.google.gson.internal.bind.TreeTypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.TypeAdapterFactory;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfessorCourseResponse extends GenericResponse {

    @SerializedName("professor_almamater")
    @Expose
    private String professorAlmamater;

    @SerializedName("professor_biography")
    @Expose
    private String professorBiography;

    @SerializedName("professor_institution")
    @Expose
    private String professorInstitution;

    @SerializedName("professor_name")
    @Expose
    private String professorName;

    @SerializedName("professor_product_id")
    @Expose
    private String professorProductId;

    @SerializedName("professor_qualification")
    @Expose
    private String professorQualification;

    @SerializedName("professor_quote")
    @Expose
    private String professorQuote;

    @SerializedName("professor_title")
    @Expose
    private String professorTitle;

    @SerializedName("professor_image")
    @Expose
    private String professorImage;

    @SerializedName("entity_id")
    @Expose
    private String entityID;

    /**
     * Each element goes through the custom Integer deserializer in jsonToItem, so a non-numeric
     * entry becomes -1 instead of aborting the parse; for example a list like [12, "n/a"] comes
     * back as [12, -1].
     */
    @SerializedName("professor_courses")
    @Expose
    private List<Integer> professorCourses;

    private boolean isBiographyVisible = false;

    public String getEntityID() {
        return entityID;
    }

    public String getProfessorAlmamater() {
        return professorAlmamater;
    }

    public String getProfessorBiography() {
        return professorBiography;
    }

    public List<Integer> getProfessorCourses() {
        return professorCourses;
    }

    public String getProfessorImage() {
        return professorImage;
    }

    public String getProfessorInstitution() {
        return professorInstitution;
    }

    public String getProfessorName() {
        return professorName;
    }

    public String getProfessorProductId() {
        return professorProductId;
    }

    public String getProfessorQualification() {
        return professorQualification;
    }

    public String getProfessorQuote() {
        return professorQuote;
    }

    public String getProfessorTitle() {
        return professorTitle;
    }

    public boolean isBiographyVisible() {
        return isBiographyVisible;
    }

    public void setBiographyVisible(boolean biographyVisible) {
        isBiographyVisible = biographyVisible;
    }

    public void setEntityID(String entityID) {
        this.entityID = entityID;
    }

    public void setProfessorAlmamater(String professorAlmamater) {
        this.professorAlmamater = professorAlmamater;
    }

    public void setProfessorBiography(String professorBiography) {
        this.professorBiography = professorBiography;
    }

    public void setProfessorCourses(List<Integer> professorCourses) {
        this.professorCourses = professorCourses;
    }

    public void setProfessorImage(String professorImage) {
        this.professorImage = professorImage;
    }

    public void setProfessorInstitution(String professorInstitution) {
        this.professorInstitution = professorInstitution;
    }

    public void setProfessorName(String professorName) {
        this.professorName = professorName;
    }

    public void setProfessorProductId(String professorProductId) {
        this.professorProductId = professorProductId;
    }

    public void setProfessorQualification(String professorQualification) {
        this.professorQualification = professorQualification;
    }

    public void setProfessorQuote(String professorQuote) {
        this.professorQuote = professorQuote;
    }

    public void setProfessorTitle(String professorTitle) {
        this.professorTitle = professorTitle;
    }

    /**
     * A fresh Gson is built on every call, so the Integer override applies only to this parse;
     * Gson returns null when json is null or empty.
     */
    public static ProfessorCourseResponse jsonToItem(String json) {
        GsonBuilder converterBuilder = new GsonBuilder();
        // Integer values that are not valid numbers are read as -1
        JsonDeserializer<Integer> professorCoursesDeserializer = new JsonDeserializer<Integer>() {
            @Override
            public Integer deserialize(JsonElement element, Type type, JsonDeserializationContext context) {
                try {
                    // getAsInt accepts numbers and numeric strings alike, so both 7 and "7" yield
                    // 7; only NumberFormatException is caught here, and any other exception is not
                    // handled by this deserializer.
                    return element.getAsInt();
                } catch (NumberFormatException ex) {
                    return -1;
                }
            }
        };
        // The factory matches the boxed Integer type exactly, so it covers the List<Integer>
        // elements and any other Integer field this Gson reads, while primitive int fields keep
        // Gson's default handling.
        TypeAdapterFactory professorCoursesAdapter = TreeTypeAdapter.newFactory(TypeToken.get((Type) Integer.class), professorCoursesDeserializer);
        converterBuilder.registerTypeAdapterFactory(professorCoursesAdapter);
        // Binding only @Expose fields is what keeps isBiographyVisible out of parsing.
        converterBuilder.excludeFieldsWithoutExposeAnnotation();
        return converterBuilder.create().fromJson(json, ProfessorCourseResponse.class);
    }
}
