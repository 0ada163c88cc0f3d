/*
 * Gson maps a JSON object with an integer value and a relation string here; both default to null.
 */
package com.dorririx.greatcoursesplus.models.search

import com.google.gson.annotations.SerializedName

data class TTCSearchTotal(
	@SerializedName("value")
	private var value: Int? = null,

	@SerializedName("relation")
	private var relation: String? = null
)
