/*
 * Models the monthly subscription price list read from JSON and mirrors AnnualSub, except that
 * each price entry carries a "Monthly" value in place of "Annual". Parsing goes through
 * Strings.fromJson.
 */
package draratec.com.framework.configs;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import unnamed.Strings;
import com.google.gson.annotations.Expose;

public class MonthSub
{
	/** Fields */
	@Expose
	@SerializedName("Prices")
	private List<Price> prices;

	///////////////////////////////////////////////////////////////////////////////////////////////

	public MonthSub() {}

	///////////////////////////////////////////////////////////////////////////////////////////////

	public List<Price> getPrices()
	{
		// Null until setPrices or parsing assigns it, since the constructor leaves the list unset.
		return prices;
	}

	public MonthSub jsonToItem(String data)
	{
		// Returns the parsed object and leaves the receiver untouched, so any instance can make
		// the call.
		return (MonthSub)Strings.fromJson(MonthSub.class, data);
	}

	public void setPrices(List<Price> prices)
	{
		this.prices = prices;
	}

	/**
	 * Not static, so a Price can only be created through a MonthSub instance.
	 */
	public class Price
	{
		/** Fields */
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
		@SerializedName("Monthly")
		private String monthly;

		///////////////////////////////////////////////////////////////////////////////////////////

		public Price() {}

		///////////////////////////////////////////////////////////////////////////////////////////

		public String getAlternative() { return alternative; }

		public String getCode() { return code; }

		public String getCountry() { return country; }

		public Price jsonToItem(String data)
		{
			// The qualified name is this same inner class, so the result always matches the cast.
			return (Price)Strings.fromJson(MonthSub.Price.class, data);
		}

		public String getMonthly() { return monthly; }

		public void setAlternative(String alternative) { this.alternative = alternative; }

		public void setCode(String code) { this.code = code; }

		public void setCountry(String country) { this.country = country; }

		public void setMonthly(String monthly) { this.monthly = monthly; }
	}
}
