/*
 * Orders Consultancy_ListModel items by consult_charges, cheapest first; the view model uses it
 * for the "Call" price sort when price is true.
 */
package com.peldato.taxhelp.InitialDashboard.ui.initialconsultancy

import com.peldato.taxhelp.models.Consultancy_ListModel

import java.util.Comparator

import kotlin.comparisons.compareValues

class ConsultChargesAscending<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // Missing or non-numeric charges parse to 0.0, so they sort ahead of any positive charge.
        val consult_charges1 = (o1 as Consultancy_ListModel).consult_charges?.toDoubleOrNull() ?: 0.0
        val consult_charges2 = (o2 as Consultancy_ListModel).consult_charges?.toDoubleOrNull() ?: 0.0
        return compareValues(consult_charges1, consult_charges2)
    }
}
