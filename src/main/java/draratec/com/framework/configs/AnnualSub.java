/*
 * Models the annual subscription price list read from JSON: a "Prices" array whose entries each
 * carry a code, country, alternative and annual value as strings. Parsing goes through
 * Strings.fromJson.
 */
package draratec.com.framework.configs;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import unnamed.Strings;
import com.google.gson.annotations.Expose;

public class AnnualSub
{
	/** Fields */
	@Expose
	@SerializedName("Prices")
	private List<Price> prices;

	///////////////////////////////////////////////////////////////////////////////////////////////

	public AnnualSub() {}

	///////////////////////////////////////////////////////////////////////////////////////////////

	public List<Price> getPrices()
	{
		// Null until setPrices or parsing assigns it, since the constructor leaves the list unset.
		return prices;
	}

	public AnnualSub jsonToItem(String data)
	{
		// The receiver is neither read nor changed; the parsed object is returned, so any
		// instance, even an empty one, can make the call.
		return (AnnualSub)Strings.fromJson(AnnualSub.class, data);
	}

	public void setPrices(List<Price> prices)
	{
		this.prices = prices;
	}

	/**
	 * Not static, so a Price can only be created through an AnnualSub instance, including when
	 * calling its jsonToItem directly.
	 */
	public class Price
	{
		///////////////////////////////////////////////////////////////////////////////////////////

		public Price() {}

		///////////////////////////////////////////////////////////////////////////////////////////

		@Expose
		@SerializedName("Code")
		private String code;
		@Expose
		@SerializedName("Country")
		private String country;
		@Expose
		@SerializedName("Alternative")
		private String alternative;
		@Expose
		@SerializedName("Annual")
		private String annual;

		///////////////////////////////////////////////////////////////////////////////////////////

		public String getAlternative() { return alternative; }

		public String getAnnual() { return annual; }

		public String getCode() { return code; }

		public String getCountry() { return country; }

		public Price jsonToItem(String data)
		{
			return (Price)Strings.fromJson(Price.class, data);
		}

		public void setAlternative(String alternative) { this.alternative = alternative; }

		public void setAnnual(String annual) { this.annual = annual; }

		public void setCode(String code) { this.code = code; }

		public void setCountry(String country) { this.country = country; }
	}
}
