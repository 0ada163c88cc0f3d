/*
 * Six sort keys: three fields, each in ascending and descending order.
 */
package draratec.com.framework.constants;

public class BaseEnums
{
	/** Enums */
	public enum MDL_SORT
	{
		recently_viewed_desc,
		recently_viewed_asc,
		purchase_date_desc,
		purchase_date_asc,
		title_asc,
		title_desc
	}
}
