/*
 * Groups the personal_1 and cohort_1 recommendation configs; each falls back to a default-built
 * instance, not null, when its key is absent.
 */
package com.dorririx.greatcoursesplus.models.config

import com.google.gson.annotations.SerializedName

data class TTCConfigRecommendations (
    @SerializedName(value = "personal_1") val TTCConfigPersonal1: TTCConfigPersonal1? = TTCConfigPersonal1(),
    @SerializedName(value = "cohort_1") val TTCConfigCohort1: TTCConfigCohort1? = TTCConfigCohort1()
)
