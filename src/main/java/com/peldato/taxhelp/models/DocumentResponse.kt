/*
 * Pairs a success code with the list of returned documents.
 */
package com.peldato.taxhelp.models

data class DocumentResponse(
        val success :Int,
        val document : List<Document>
)
