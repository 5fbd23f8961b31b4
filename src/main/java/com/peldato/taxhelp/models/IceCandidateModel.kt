/*
 * Holds one ICE candidate: its media id, line index and candidate text.
 */
package com.peldato.taxhelp.models

class IceCandidateModel(val sdpMid: String,
                        val sdpMLineIndex: Double,
                        val sdpCandidate: String)
