/*
 * Lists the signed-in user's "chat" entries from FilterViewModel, falling back to a no-data image.
 * onCreateView inflates the binding, configures the RecyclerView, observes getFilterListChat and
 * then triggers filterChat with the id read from LoginSession. updateUI decides on each emission
 * whether the list or the image is shown.
 */
package com.peldato.taxhelp.home.ui.orderhistory.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.databinding.FragmentChatBinding
import com.peldato.taxhelp.home.ui.orderhistory.WalletAdapter.WalletAdapter
import com.peldato.taxhelp.models.WalletListModel

class ChatFragment : Fragment() {
    lateinit var login: LoginSession


    private lateinit var viewfilterModel: FilterViewModel

    private var _binding: FragmentChatBinding? = null


    private lateinit var filterRecyclear : RecyclerView
    private lateinit var noDataimg: ImageView

    override fun onCreateView(
        inflater: LayoutInflater,

        container: ViewGroup?,
        savedInstanceState: Bundle?

    ): View? {

        _binding = FragmentChatBinding.inflate(inflater, container, false)
        // A ViewModelProvider keyed on this fragment, so the view model belongs to the fragment,
        // not the activity.
        viewfilterModel = ViewModelProvider(this).get(FilterViewModel::class.java)

        filterRecyclear = _binding?.filterRecyclearview!!
        filterRecyclear.layoutManager = LinearLayoutManager(context)
        noDataimg = _binding?.orderhistorynoData!!
        // Fixed size lets the RecyclerView skip re-measuring itself when adapter contents change.
        filterRecyclear.setHasFixedSize(true)
        // A null list (a reply without "list") shows the no-data image like an empty one.
        viewfilterModel.getFilterListChat().observe(viewLifecycleOwner) { updateUI(it) }
        login = LoginSession(requireContext())
        val user: HashMap<String, String>? = login.userDetails
        // The observer is already attached, so whatever filterChat publishes reaches updateUI; a
        // missing id is passed as the string "null".
        viewfilterModel.filterChat("chat",user?.get("id").toString())
        return _binding?.root



    }
    private fun updateUI(filteredList: List<WalletListModel>?) {
    if (filteredList.isNullOrEmpty()) {
        noDataimg!!.visibility = View.VISIBLE
        filterRecyclear!!.visibility = View.GONE
    } else {
        noDataimg!!.visibility = View.GONE
        filterRecyclear!!.visibility = View.VISIBLE
        // Each non-empty list gets a fresh WalletAdapter instead of updating the existing one.
        filterRecyclear!!.adapter = WalletAdapter(filteredList, requireContext())
    }
}

}
