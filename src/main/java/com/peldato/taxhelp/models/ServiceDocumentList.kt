/*
 * Wraps one document name; being a data class gives value equality and copy.
 */
package com.peldato.taxhelp.models

data class ServiceDocumentList(
        val serviceDocumentName: String) {
}
