/*
 * Shows one consultant's services in a list, or an empty-state view when there are none.
 * onCreateView builds the view model and binding, observes the service list, then asks the view
 * model to load services for the consultant id kept in the arguments. The observer swaps
 * visibility between the list and the empty view each time a new list arrives.
 */
package com.peldato.taxhelp.home.consultant.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.databinding.FragmentConsultantProfileTabLayoutBinding
import com.peldato.taxhelp.home.ui.service.ServiceViewModel
import com.peldato.taxhelp.home.ui.service.serviceAdapter.ServiceAdapter

class ServiceConsultancyProfileFragment() : Fragment() {

    // The id is kept in the arguments, so the fragment manager can recreate the fragment with it.
    constructor(consultantId: String) : this() { arguments = Bundle().apply { putString("consultantId", consultantId) } }

    /**
     * Throws if no arguments or no id were set, because requireArguments fails and the !! fails on
     * a missing value.
     */
    private val consultantId get() = requireArguments().getString("consultantId")!!

    private var _binding: FragmentConsultantProfileTabLayoutBinding? = null
    lateinit var login: LoginSession
    private lateinit var serviceRecycler: RecyclerView
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to this fragment, so each tab instance holds its own service list.
        val serviceViewModel =
            ViewModelProvider(this).get(ServiceViewModel::class.java)
        _binding = FragmentConsultantProfileTabLayoutBinding.inflate(inflater, container, false)
        val root: View = binding.root
        serviceRecycler = binding.serviceRecyclerview
        serviceRecycler.layoutManager = LinearLayoutManager(context)
        serviceRecycler.setHasFixedSize(true)
        login = LoginSession(requireContext())
        serviceViewModel.serviceLiveData.observe(viewLifecycleOwner) {
            if (it.isEmpty()) {
                binding.serviceDoData.visibility = View.VISIBLE
                serviceRecycler.visibility = View.GONE
            } else {
                binding.serviceDoData.visibility = View.GONE
                serviceRecycler.visibility = View.VISIBLE
                val adapter =
                    ServiceAdapter(it, requireContext(), "", "")
                serviceRecycler.adapter = adapter
            }
        }

        // Runs after the observer is attached and on every view creation, so a rebuilt view loads
        // the list again.
        serviceViewModel.getServices(consultantId,"consultancyProfile")

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference once the view is destroyed, so binding throws if read
        // afterwards.
        _binding = null
    }
}
