/*
 * Shows the signed-in user's "call" entries from FilterViewModel as a list, or a no-data image
 * when there are none. onCreateView binds the views, subscribes to the call list and only then
 * asks the view model to load it for the session's user id. Each emitted list goes to updateUI,
 * which swaps the two views' visibility.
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
import com.peldato.taxhelp.databinding.FragmentCallBinding
import com.peldato.taxhelp.home.ui.orderhistory.WalletAdapter.WalletAdapter
import com.peldato.taxhelp.models.WalletListModel

class CallFragment : Fragment() {
    lateinit var login: LoginSession

    /**
     * Obtained through ViewModelProvider(this), so it is scoped to this fragment rather than to
     * the host activity.
     */
    private lateinit var viewfilterModel: FilterViewModel

    private var _binding: FragmentCallBinding? = null
    private lateinit var filterRecyclear : RecyclerView
    private lateinit var noDataimg: ImageView


    override fun onCreateView(
        inflater: LayoutInflater,

        container: ViewGroup?,
        savedInstanceState: Bundle?

    ): View? {

        _binding = FragmentCallBinding.inflate(inflater, container, false)
        viewfilterModel = ViewModelProvider(this).get(FilterViewModel::class.java)


        filterRecyclear = _binding?.filterRecyclearview!!
        filterRecyclear.layoutManager = LinearLayoutManager(context)
        noDataimg = _binding?.orderhistorynoData!!
        filterRecyclear.setHasFixedSize(true)
        // Attached before filterCall runs so the load below is observed; using viewLifecycleOwner
        // removes the observer when the fragment's view is destroyed.
        viewfilterModel.getFilterListCall().observe(viewLifecycleOwner) { updateUI(it) }
        login = LoginSession(requireContext())
        val user: HashMap<String, String>? = login.userDetails
        // With no session map or no "id" key, toString on the null yields the text "null", and
        // that is what gets sent.
        viewfilterModel.filterCall("call",user?.get("id").toString())
        return _binding?.root


    }
    private fun updateUI(filteredList: List<WalletListModel>?) {
        if (!filteredList.isNullOrEmpty()) {
            noDataimg!!.visibility = View.GONE
            filterRecyclear!!.visibility = View.VISIBLE
            // A new adapter is built for every non-empty emission, replacing whatever adapter the
            // list held before.
            filterRecyclear!!.adapter = WalletAdapter(filteredList, requireContext())
        } else {
            noDataimg!!.visibility = View.VISIBLE
            filterRecyclear!!.visibility = View.GONE
        }
    }
}
