package com.peldato.taxhelp.InitialDashboard.ui.initialconsultancy.ui.main

import com.peldato.taxhelp.R

/**
 * Order matches getItem: call, video call, then chat.
 */
internal val TAB_TITLES = arrayOf(
    R.string.tab_text_1consultancy,
    R.string.tab_text_2consultancy,
    R.string.tab_text_3consultancy
)
