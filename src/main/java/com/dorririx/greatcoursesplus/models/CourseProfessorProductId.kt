/*
 * Holds one entry of a course's professor product id list, which Gson fills from
 * "professor_product_id"; Kotlin writes stay inside the class.
 */
package com.dorririx.greatcoursesplus.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CourseProfessorProductId {
    @SerializedName("professor_product_id")
    @Expose
    var professorProductID: String? = null
        private set

    constructor()

    constructor(id: Int)
}
