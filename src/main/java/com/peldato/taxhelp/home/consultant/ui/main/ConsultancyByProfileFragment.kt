package com.peldato.taxhelp.home.consultant.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.databinding.FragmentConsultancyByProfileBinding
import com.peldato.taxhelp.home.ui.consultancy.ConsultancyViewModel
import com.peldato.taxhelp.home.ui.consultancy.consultancyAdapter.ConsultancyListAdapter

/**
 * The consultant id arrives through the constructor, which keeps it in the arguments, so the
 * fragment manager can recreate the fragment with it. Each tab of the profile pager gets its own
 * instance for one consultant.
 */
class ConsultancyByProfileFragment() : Fragment() {

    constructor(consultantId: String) : this() { arguments = Bundle().apply { putString("consultantId", consultantId) } }

    private val consultantId get() = requireArguments().getString("consultantId")!!

    private var _binding: FragmentConsultancyByProfileBinding? = null
    private lateinit var consultancyViewModel: ConsultancyViewModel
    lateinit var login : LoginSession
    private lateinit var consultancyRecycler: RecyclerView

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // ViewModelProvider(this) scopes the view model to this fragment, so it outlives view
        // recreation within the same fragment.
        consultancyViewModel =
            ViewModelProvider(this).get(ConsultancyViewModel::class.java)
        _binding = FragmentConsultancyByProfileBinding.inflate(inflater, container, false)
        val root: View = binding.root
        consultancyRecycler = binding.consultancyRecyclearProfile
        consultancyRecycler.layoutManager = LinearLayoutManager(context)
        consultancyRecycler.setHasFixedSize(true)
        login = LoginSession(requireContext())
        // Observing with viewLifecycleOwner detaches this observer at onDestroyView, before the
        // binding is cleared.
        consultancyViewModel.consultancyList.observe(viewLifecycleOwner) {
            if (it.isEmpty()) {
                binding.consultancyDoData.visibility = View.VISIBLE
                consultancyRecycler.visibility = View.GONE
            } else {
                binding.consultancyDoData.visibility = View.GONE
                consultancyRecycler.visibility = View.VISIBLE
                // Entries whose call_status is "I" are hidden. A list holding only such entries
                // shows the empty state, the same as an empty list.
                val employeeModelList = it.filter {
                    it.call_status != "I"
                }
                if (employeeModelList.isEmpty()) {
                    binding.consultancyDoData.visibility = View.VISIBLE
                    consultancyRecycler.visibility = View.GONE
                } else {
                    val adapter =
                        ConsultancyListAdapter(
                            employeeModelList,
                            requireContext(),
                            "Call",
                            consultancyViewModel.balanceAmtLiveData.value as String)
                    consultancyRecycler.adapter = adapter
                }
            }
        }
        consultancyViewModel.errorMessage.observe(viewLifecycleOwner) { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() }
        return root
    }

    /**
     * The wallet and the list load each time the profile is shown, so a top-up made meanwhile
     * counts. The first argument becomes the text "null" when no session details are stored,
     * because toString is called on a nullable value.
     */
    override fun onStart() {
        super.onStart()
        consultancyViewModel.getWallet(login.userDetails?.get("id").toString(),"consultantProfile", consultantId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the views be released while the fragment instance lives on.
        _binding = null
    }
}
