/*
 * Wraps a single professor product ID string read from one JSON key, created either empty or
 * through jsonToItem.
 */
package draratec.com.framework.models.data;

import java.io.Serializable;

import com.raizlabs.android.dbflow.structure.BaseModel;
import unnamed.Strings;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Unlike the other models here, it also implements Serializable, so instances can be passed where
 * java.io.Serializable is required.
 */
public class ProfessorProductID extends BaseModel implements Serializable {
    public static final String TABLE_NAME = "ProfessorProductID";

    @Expose
    @SerializedName("professor_product_id")
    private String professorProductID;

    public ProfessorProductID() {
        super(0);
    }

    public static ProfessorProductID jsonToItem(String json) {
        return (ProfessorProductID) Strings.fromJson(ProfessorProductID.class, json);
    }

    public String getProfessorProductID() {
        return professorProductID;
    }

    public void setProfessorProductID(String professorProductID) {
        this.professorProductID = professorProductID;
    }
}
