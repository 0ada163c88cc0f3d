package draratec.com.framework.configs;

import java.util.List;

import unnamed.SerializedName;
import unnamed.Strings;
import unnamed.SerializeOptions;

/**
 * Same layout as AnnualSub, but each Price carries "Monthly" in place of "Annual".
 */
public class MonthSub
{
	/** Fields */
	@SerializeOptions
	@SerializedName("Prices")
	private List<Price> prices;

	///////////////////////////////////////////////////////////////////////////////////////////////

	public MonthSub() {}

	///////////////////////////////////////////////////////////////////////////////////////////////

	public List<Price> getPrices()
	{
		return prices;
	}

	/**
	 * Does not use this instance. It returns a newly parsed object.
	 */
	public MonthSub jsonToItem(String data)
	{
		return (MonthSub)Strings.fromJson(MonthSub.class, data);
	}

	public void setPrices(List<Price> prices)
	{
		this.prices = prices;
	}

	public class Price
	{
		/** Fields */
		@SerializeOptions
		@SerializedName("Code")
		private String code;
		@SerializeOptions
		@SerializedName("Country")
		private String country;
		@SerializeOptions
		@SerializedName("Alternative")
		private String alternative;
		/**
		 * The price is kept as a String exactly as read.
		 */
		@SerializeOptions
		@SerializedName("Monthly")
		private String monthly;

		///////////////////////////////////////////////////////////////////////////////////////////

		public Price() {}

		///////////////////////////////////////////////////////////////////////////////////////////

		public String getAlternative() { return alternative; }

		public String getCode() { return code; }

		public String getCountry() { return country; }

		/**
		 * Parses into MonthSub.Price, not AnnualSub.Price, even though both classes are named
		 * Price.
		 */
		public Price jsonToItem(String data)
		{
			return (Price)Strings.fromJson(MonthSub.Price.class, data);
		}

		public String getMonthly() { return monthly; }

		public void setAlternative(String alternative) { this.alternative = alternative; }

		public void setCode(String code) { this.code = code; }

		public void setCountry(String country) { this.country = country; }

		public void setMonthly(String monthly) { this.monthly = monthly; }
	}
}
