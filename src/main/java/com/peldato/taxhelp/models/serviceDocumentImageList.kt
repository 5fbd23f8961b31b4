/*
 * Pairs a document name with an image name, and the data class gives the pair value equality.
 */
package com.peldato.taxhelp.models

data class serviceDocumentImageList(val serviceDocumentName: String,
                                    val serviceImageName: String
) {
}
