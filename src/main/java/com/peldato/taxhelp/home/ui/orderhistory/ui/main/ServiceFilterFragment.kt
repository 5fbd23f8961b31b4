/*
 * Lists the logged-in user's wallet entries returned by filterservice for "Services", or shows an
 * empty-state image. onCreateView observes getFilterListService on a fragment-scoped
 * FilterViewModel and then triggers the load. updateUI handles each emission by toggling the image
 * and the list.
 */
package com.peldato.taxhelp.home.ui.orderhistory.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.databinding.FragmentServiceFilterBinding
import com.peldato.taxhelp.home.ui.orderhistory.WalletAdapter.WalletAdapter
import com.peldato.taxhelp.models.WalletListModel

import androidx.lifecycle.ViewModelProvider

class ServiceFilterFragment : Fragment() {
    private var _binding: FragmentServiceFilterBinding? = null
    lateinit var login: LoginSession
    private lateinit var filterRecyclear: RecyclerView
    private lateinit var viewfilterModel: FilterViewModel
    private lateinit var noDataimg : ImageView
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentServiceFilterBinding.inflate(inflater, container, false)
        // Scoped to this fragment, so this tab's data lives in a separate view model instance from
        // the wallet tab's.
        viewfilterModel =
            ViewModelProvider(this).get(FilterViewModel::class.java)
        filterRecyclear = binding.filterRecyclearview
        filterRecyclear.layoutManager = LinearLayoutManager(context)
        noDataimg = binding.orderhistorynoData
        filterRecyclear.setHasFixedSize(true)
        viewfilterModel.getFilterListService().observe(viewLifecycleOwner, Observer { list ->
            updateUI(list)
        })
        login = LoginSession(requireContext())
        val userDetails = login.userDetails
        // If userDetails is null or lacks "id", the string "null" is sent as the id.
        viewfilterModel.filterservice("Services", userDetails?.get("id").toString())

        return binding.root
    }



    /**
     * A null list is treated as empty: the image is shown and the list is hidden.
     */
    private fun updateUI(filteredList: List<WalletListModel>?) {
        if (!filteredList.isNullOrEmpty()) {
            noDataimg.visibility = View.GONE
            filterRecyclear.visibility = View.VISIBLE
            // Uses the same adapter class as the wallet tab, and a new adapter is built on every
            // emission.
            filterRecyclear.adapter = WalletAdapter(
                filteredList,
                requireContext()
            )
        } else {
            noDataimg.visibility = View.VISIBLE
            // GONE, unlike the wallet tab's INVISIBLE, releases the list's space in the layout.
            filterRecyclear.visibility = View.GONE
        }
    }
}
