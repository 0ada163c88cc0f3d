/*
 * Holds a professor's details read from a JSON web response with Gson, and extends DBFlow's
 * `BaseModel`. Only fields marked `@Expose` are used by the list parser, and `@SerializedName`
 * maps capitalized JSON keys such as "ProfessorID" onto the fields. Single objects are parsed by
 * `Strings.fromJson`, lists by a locally configured Gson. `equalTo` compares the descriptive text
 * fields and leaves out both ids.
 */
package draratec.com.framework.models.database;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;
import unnamed.Strings;

public class Professor extends BaseModel {

	public static final String TABLE_NAME = "professor";

	/**
	 * JSON keys are case-sensitive, so a response with "professorId" in place of "ProfessorID"
	 * leaves this field at 0.
	 */
	@Expose
	@SerializedName("ProfessorID")
	private int professorId;
	@Expose
	@SerializedName("FirstName")
	private String firstName;
	@Expose
	@SerializedName("LastName")
	private String lastName;
	@Expose
	@SerializedName("Qualifications")
	private String qualifications;
	@Expose
	@SerializedName("AlmaMater")
	private String almaMater;
	@Expose
	@SerializedName("PhotoURL")
	private String photoUrl;
	@Expose
	@SerializedName("Institution")
	private String institution;
	@Expose
	@SerializedName("Title")
	private String title;
	@Expose
	@SerializedName("Bio")
	private String bio;
	@Expose
	private Integer courseId;

	public Professor() {
		super(0);
	}

	/**
	 * The result of `Strings.fromJson` is cast to `Professor`.
	 */
	public static Professor jsonToItem(String json) {
		return (Professor) Strings.fromJson(Professor.class, json);
	}

	/**
	 * The `TypeToken` subclass keeps the `List<Professor>` element type that erasure would
	 * otherwise drop. Without it, Gson would return generic maps and not `Professor` objects.
	 * `excludeFieldsWithoutExposeAnnotation` limits parsing to the annotated fields.
	 */
	public static List<Professor> jsonToItemList(String json) {
		GsonBuilder jsonHelper = new GsonBuilder();
		jsonHelper.excludeFieldsWithoutExposeAnnotation();
		Type itemListType = new TypeToken<List<Professor>>() {
		}.getType();
		return (List<Professor>) jsonHelper.create().fromJson(json, itemListType);
	}

	/**
	 * Compares eight string fields in order with case-sensitive `compareTo` and returns false at
	 * the first difference. professorId and courseId are not compared. A null field on either
	 * object, or a null p, throws NullPointerException.
	 */
	public boolean equalTo(Professor p) {

		if (almaMater.compareTo(p.getAlmaMater()) != 0) {
			return false;
		}
		if (firstName.compareTo(p.getFirstName()) != 0) {
			return false;
		}
		if (lastName.compareTo(p.getLastName()) != 0) {
			return false;
		}
		if (qualifications.compareTo(p.getQualifications()) != 0) {
			return false;
		}
		if (photoUrl.compareTo(p.getPhotoUrl()) != 0) {
			return false;
		}

		if (institution.compareTo(p.getInstitution()) != 0) {
			return false;
		}

		if (title.compareTo(p.getTitle()) != 0) {
			return false;
		}

		if (bio.compareTo(p.getBio()) != 0) {
			return false;
		}

		return true;
	}

	public String getAlmaMater() {
		return almaMater;
	}

	public String getBio() {
		return bio;
	}

	public Integer getCourseId() {
		return courseId;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getInstitution() {
		return institution;
	}

	public String getLastName() {
		return lastName;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	/**
	 * A primitive int, so a professor parsed without "ProfessorID" reports 0.
	 */
	public int getProfessorId() {
		return professorId;
	}

	public String getQualifications() {
		return qualifications;
	}

	public String getTitle() {
		return title;
	}

	public void setAlmaMater(String almaMater) {
		this.almaMater = almaMater;
	}

	public void setBio(String bio) {
		this.bio = bio;
	}

	public void setCourseId(Integer courseId) {
		this.courseId = courseId;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setInstitution(String institution) {
		this.institution = institution;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setProfessorId(int professorID) {
		this.professorId = professorID;
	}

	public void setQualifications(String qualifications) {
		this.qualifications = qualifications;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
