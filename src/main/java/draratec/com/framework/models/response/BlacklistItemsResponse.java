package draratec.com.framework.models.response;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/*
 Class holding the identifiers of a blacklisted item parsed from json
 */
public class BlacklistItemsResponse extends GenericResponse {

    /*
    The saved value for course_id if successfully parsed
     */
    @SerializedName(value = "course_id")
    @Expose
    private Integer courseId;

    /*
    The saved value for product_id if successfully parsed
     */
    @SerializedName(value = "product_id")
    @Expose
    private Integer productId;

    /*
    The saved value for product_sku if successfully parsed
     */
    @SerializedName(value = "product_sku")
    @Expose
    private String productSku;


    /**
     * Boxed fields stay null when the value is absent. Unboxing that null into an int throws
     * NullPointerException.
     */
    public Integer getCourseId() {
        return courseId;
    }

    public Integer getProductId() {
        return productId;
    }

    public String getProductSku()
    {
        return productSku;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public void setProductSku(String productSku){
        this.productSku = productSku;
    }

    /**
     * Builds a fresh mapper on every call, setting lenient before prepare() and create().
     * CategoryResponse parses through Strings.fromJson instead.
     */
    public static BlacklistItemsResponse jsonToItem(String json) {
        GsonBuilder mapper = new GsonBuilder();
        mapper.setLenient();
        mapper.excludeFieldsWithoutExposeAnnotation();
        return mapper
                .create()
                .fromJson(json, BlacklistItemsResponse.class);
    }
}
