/*
 * Shows the logged-in user's video-call entries in a list, or a no-data image when there are none.
 * onCreateView inflates the binding and gets a FilterViewModel scoped to this fragment. It
 * subscribes to the model's video-call list, then asks it to load the wallet and the "video"
 * filter for the user's id. Each list the model emits goes through updateUI, which switches
 * between the two views.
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
import com.peldato.taxhelp.databinding.FragmentVideoCallBinding
import com.peldato.taxhelp.home.ui.orderhistory.WalletAdapter.WalletAdapter
import com.peldato.taxhelp.models.WalletListModel

class VideoCallFragment : Fragment() {

    /**
     * Kept nullable; the views below are taken from it once in onCreateView.
     */
    private var _binding: FragmentVideoCallBinding? = null
    private lateinit var filterRecyclear: RecyclerView
    private lateinit var noDataimg: ImageView
    private lateinit var viewfilterModel: FilterViewModel
    lateinit var login: LoginSession

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentVideoCallBinding.inflate(inflater, container, false)
        viewfilterModel = ViewModelProvider(this)[FilterViewModel::class.java]
        filterRecyclear = _binding?.filterRecyclearview!!
        filterRecyclear.layoutManager = LinearLayoutManager(context)
        noDataimg = _binding?.orderhistorynoData!!
        filterRecyclear.setHasFixedSize(true)
        // The view fields are assigned before this observer is attached, so updateUI never finds
        // them uninitialised, and viewLifecycleOwner stops updates once the view is destroyed.
        viewfilterModel.getFilterListVideoCall().observe(viewLifecycleOwner) { filteredList ->
            updateUI(filteredList)
        }
        login = LoginSession(requireContext())
        // Kotlin's toString on a nullable value turns a missing id into the text "null", which is
        // then sent to both calls.
        viewfilterModel.getWallet(login.userDetails?.get("id").toString())
        viewfilterModel.filterVideoCall(
            "video",
            login.userDetails?.get("id").toString()
        )
        return _binding?.root
    }

    /**
     * A null list is treated like an empty one. A non-empty list gets a new WalletAdapter each
     * time rather than updating the old one.
     */
    private fun updateUI(filteredList: List<WalletListModel>?) {
        if (filteredList.isNullOrEmpty()) {
            noDataimg.visibility = View.VISIBLE  // Show the "No Data" image
            filterRecyclear.visibility = View.GONE  // Hide the RecyclerView
        } else {
            noDataimg.visibility = View.GONE  // Hide the "No Data" image
            filterRecyclear.visibility = View.VISIBLE  // Show the RecyclerView
            filterRecyclear.adapter = WalletAdapter(filteredList, requireContext())
        }
    }
}
