@file:JvmName("SectionsPagerAdapterKt")

package com.peldato.taxhelp.home.ui.chatHistory.ui.main

import com.peldato.taxhelp.R

/**
 * Order is pager position: index 0 titles the service tab, index 1 the consultancy tab.
 */
internal val TAB_TITLES = arrayOf(
    R.string.tab_text_1,
    R.string.tab_text_2
)
