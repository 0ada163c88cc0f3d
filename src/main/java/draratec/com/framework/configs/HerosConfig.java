/*
 * Plain model for a hero entry parsed from JSON: five string values covering a product's URL, type
 * and SKU, and phone and tablet hero images. The getters and setters use camelCase names for the
 * snake_case fields.
 */
package draratec.com.framework.configs;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class HerosConfig
{
	/** Fields */
	@Expose
	@SerializedName("product_url")
	private String product_url;
	@Expose
	@SerializedName("hero_image")
	private String hero_image;
	/**
	 * Its accessors are named getTabletHeroImage and setTabletHeroImage, with "Tablet" moved to
	 * the front.
	 */
	@Expose
	@SerializedName("hero_image_tablet")
	private String hero_image_tablet;
	@Expose
	@SerializedName("product_type")
	private String product_type;
	@Expose
	@SerializedName("product_sku")
	private String product_sku;

	///////////////////////////////////////////////////////////////////////////////////////////////

	public HerosConfig() {}

	///////////////////////////////////////////////////////////////////////////////////////////////

	public String getHeroImage() { return hero_image; }

	public String getProductSku() { return product_sku; }

	public String getProductType() { return product_type; }

	public String getProductUrl() { return product_url; }

	public String getTabletHeroImage() { return hero_image_tablet; }

	public void setHeroImage(String hero_image) { this.hero_image = hero_image; }

	public void setProductSku(String product_sku) { this.product_sku = product_sku; }

	public void setProductType(String product_type) { this.product_type = product_type; }

	public void setProductUrl(String product_url) { this.product_url = product_url; }

	public void setTabletHeroImage(String hero_image_tablet) { this.hero_image_tablet = hero_image_tablet; }
}
