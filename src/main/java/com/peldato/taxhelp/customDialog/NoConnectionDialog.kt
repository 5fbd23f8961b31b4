/*
 * Builds, once per instance, a bottom-anchored dialog from the noconnection layout that back
 * presses and outside touches cannot close. It exposes only show and dismiss, so the caller
 * decides when the notice appears and when it goes.
 */
package com.peldato.taxhelp.customDialog

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import com.peldato.taxhelp.R

class NoConnectionDialog (private val context: Context) {

    /**
     * Fully transparent, so around the content only the inflated layout's own shapes are visible,
     * not the default dialog frame.
     */
    private val colorDrawable = ColorDrawable(Color.parseColor("#00000000"))

    private val dialogView: View = LayoutInflater.from(context).inflate(R.layout.noconnection, null)
    private val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        .setView(dialogView)
        .setCancelable(false)
    private val dialog: AlertDialog = builder.create()

    init {
        // Configure dialog window properties
        dialog.window?.apply {
            setBackgroundDrawable(colorDrawable)

            // Adjust gravity to display at the bottom
            attributes = attributes?.apply {
                gravity = android.view.Gravity.BOTTOM
            }
        }
    }

    fun show() {
        // Show the dialog
        dialog.show()
    }

    fun dismiss() {
        // Dismiss the dialog
        dialog.dismiss()
    }
}
