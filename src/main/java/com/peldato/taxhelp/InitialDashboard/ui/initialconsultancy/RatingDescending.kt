/*
 * Orders Consultancy_ListModel items by rating, highest first; filterRating(true) uses it.
 */
package com.peldato.taxhelp.InitialDashboard.ui.initialconsultancy

import com.peldato.taxhelp.models.Consultancy_ListModel

import java.util.Comparator

import kotlin.comparisons.compareValues

class RatingDescending<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // A null or unparsable rating becomes 0.0, so unrated items fall below every positive
        // rating.
        val rating1 = (o1 as Consultancy_ListModel).rating?.toDoubleOrNull() ?: 0.0
        val rating2 = (o2 as Consultancy_ListModel).rating?.toDoubleOrNull() ?: 0.0
        return compareValues(rating2, rating1) // Reverse the order for descending
    }
}
