/*
 * Maps a JSON object keyed by page slug, such as home or a category name, to one TTCHero per key.
 * The @field: target puts each annotation on the backing field, which Gson reads, so hyphenated
 * keys bind to the camelCase properties.
 */
package com.dorririx.greatcoursesplus.models.heroes

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin generates a no-argument constructor. Gson can call
 * it, so a missing key keeps an empty TTCHero, while a key set to JSON null still leaves null.
 */
data class TTCHeroes(

    @field:SerializedName("home")
	private var home: TTCHero? = TTCHero(),

    @field:SerializedName("all_categories")
	private var allCategories: TTCHero? = TTCHero(),

    @field:SerializedName("economics-and-finance")
	private var economicsAndFinance: TTCHero? = TTCHero(),

    @field:SerializedName("exclusive-features")
	private var exclusiveFeatures: TTCHero? = TTCHero(),

    @field:SerializedName("food-and-wine")
	private var foodAndWine: TTCHero? = TTCHero(),

    @field:SerializedName("health-fitness-and-nutrition")
	private var healthFitnessAndNutrition: TTCHero? = TTCHero(),

    @field:SerializedName("history")
	private var history: TTCHero? = TTCHero(),

    @field:SerializedName("hobby-and-leisure")
	private var hobbyAndLeisure: TTCHero? = TTCHero(),

    @field:SerializedName("literature-and-language")
	private var literatureAndLanguage: TTCHero? = TTCHero(),

    @field:SerializedName("mathematics")
	private var mathematics: TTCHero? = TTCHero(),

    @field:SerializedName("music-and-fine-arts")
	private var musicAndFineArts: TTCHero? = TTCHero(),

    @field:SerializedName("philosophy-and-religion")
	private var philosophyAndReligion: TTCHero? = TTCHero(),

    @field:SerializedName("professional-and-personal-growth")
	private var professionalAndPersonalGrowth: TTCHero? = TTCHero(),

    @field:SerializedName("programs-for-young-learners")
	private var programsForYoungLearners: TTCHero? = TTCHero(),

    @field:SerializedName("science")
	private var science: TTCHero? = TTCHero(),

    @field:SerializedName("travel")
	private var travel: TTCHero? = TTCHero()
)
