/*
 * Shows the user's wallet: a balance, two ways into Add_money_wallet, and a list of transactions.
 * onCreateView wires the views, then observes walletList and totalSum on a FilterViewModel scoped
 * to this fragment. It then asks the view model to load data for the logged-in user's id. Each
 * emission either fills the RecyclerView or shows the empty image, and the sum is displayed
 * through roundToTwoDecimalPlaces.
 */
package com.peldato.taxhelp.home.ui.orderhistory.ui.main

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import java.math.BigDecimal

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.databinding.FragmentOrderHistoryTabBinding
import com.peldato.taxhelp.home.ui.orderhistory.Add_money_wallet
import com.peldato.taxhelp.home.ui.orderhistory.WalletAdapter.WalletAdapter

class PlaceholderFragment : Fragment() {

    private lateinit var viewfilterModel: FilterViewModel
    private var _binding: FragmentOrderHistoryTabBinding? = null
    private lateinit var noDataimg : ImageView
    private lateinit var balanceAmt:TextView
    private lateinit var walletTranBtn1:LinearLayout
    lateinit var login: LoginSession
    private lateinit var addAmtLinear:LinearLayout
    private lateinit var addAmtTextViewLinear:TextView
    private lateinit var relativeLayoutHideSecond:RelativeLayout
    private lateinit var walletRecyclear:RecyclerView
    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    val colorDrawable = ColorDrawable(Color.parseColor("#00000000"))







    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentOrderHistoryTabBinding.inflate(inflater, container, false)
        // The owner is this fragment, so each instance gets its own FilterViewModel that is not
        // shared with the other tabs.
        viewfilterModel =
            ViewModelProvider(this).get(FilterViewModel::class.java)
        noDataimg = binding.orderhistorynoData
        balanceAmt = binding.textView13
        walletTranBtn1 = binding.walletTransactionBtn1
        login = LoginSession(requireContext())
        addAmtLinear = binding.linearLayout7
        addAmtTextViewLinear = binding.rechargeAmt
        relativeLayoutHideSecond = binding.secondRelativelayout
        walletRecyclear = binding.navWallettransactionRecyclearList
        walletRecyclear.layoutManager = LinearLayoutManager(context)
        walletRecyclear.setHasFixedSize(true)

        addAmtLinear.setOnClickListener {
            startActivity(Intent(context, Add_money_wallet::class.java))
        }

        addAmtTextViewLinear.setOnClickListener {
            val intent =  Intent(context, Add_money_wallet::class.java)
            // Sends the balance as it appears on screen: the truncated string from
            // roundToTwoDecimalPlaces, or the layout's initial text if totalSum has not emitted
            // yet. The addAmtLinear click above opens the same screen without this extra.
            intent.putExtra("AvailableBalance",balanceAmt.text.toString())
            startActivity(intent)
        }

        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed and the binding
        // is cleared.
        viewfilterModel.walletList.observe(viewLifecycleOwner) { list ->
                if (!list.isNullOrEmpty()) {
                    binding.orderhistorynoData.visibility = View.GONE
                    walletRecyclear.visibility = View.VISIBLE
                    walletRecyclear.adapter = WalletAdapter(list,requireContext())
                } else {
                    binding.orderhistorynoData.visibility = View.VISIBLE
                    // INVISIBLE keeps the list's space in the layout, unlike the GONE used in
                    // ServiceFilterFragment.
                    walletRecyclear.visibility = View.INVISIBLE
                }
            }

            viewfilterModel.totalSum.observe(viewLifecycleOwner, Observer {
                balanceAmt.text = roundToTwoDecimalPlaces(it)
            })

            val userDetails = login.userDetails
            // If userDetails is null or has no "id", toString() produces the string "null", and
            // that string is what gets passed.
            viewfilterModel.getWallet(userDetails?.get("id").toString())
        return binding.root
    }


    /**
     * Truncates toward zero instead of rounding. For example, 12.349 becomes 1234.9, then 1234,
     * then "12.34". 5.0 gives "5.0", and -1.239 gives "-1.23".
     */
    fun roundToTwoDecimalPlaces(number: Double): CharSequence {
        val multipliedNumber = BigDecimal.valueOf(number).movePointRight(2).toDouble()
        val truncatedNumber = multipliedNumber.toInt() // Truncate the decimal places
        val roundedNumber = truncatedNumber / 100.0 // Divide back by 100 to get two decimal places
        return roundedNumber.toString()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Once this is cleared, the binding getter throws if anything uses it after the view is
        // gone.
        _binding = null
    }
}
