/*
 * Orders Consultancy_ListModel items by chat_rate, lowest first, reading each rate string as a
 * Double.
 */
package com.peldato.taxhelp.InitialDashboard.ui.initialconsultancy

import com.peldato.taxhelp.models.Consultancy_ListModel

import java.util.Comparator

import kotlin.comparisons.compareValues

class ChatRateAscending<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // A null or unparsable rate counts as 0.0, so "abc" ties with "0".
        val rate1 = (o1 as Consultancy_ListModel).chat_rate?.toDoubleOrNull() ?: 0.0
        val rate2 = (o2 as Consultancy_ListModel).chat_rate?.toDoubleOrNull() ?: 0.0
        return compareValues(rate1, rate2)
    }
}
