/*
 * Renders a list of wallet transactions as RecyclerView rows, turning each WalletListModel into a
 * title, a signed amount, a formatted timestamp and a transaction id. onCreateViewHolder inflates
 * one row layout, and ChildHolder looks up its views once. onBindViewHolder then picks a branch
 * from transaction_type, payment_type and, for consultancy rows, consultancy_type. Every branch
 * that fills a row also wires the copy icon to copyTextToClipboard, and each bind wires the
 * invoice text to open the Invoice screen with the row's fields as extras. The list and the
 * context are held for the adapter's lifetime and are only read.
 */
package com.peldato.taxhelp.home.ui.orderhistory.WalletAdapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.icu.text.SimpleDateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.peldato.taxhelp.R
import com.peldato.taxhelp.home.ui.orderhistory.Invoice
import com.peldato.taxhelp.models.WalletListModel

import java.util.Date

/**
 * arrayList is read by index in onBindViewHolder, and its size is the row count; context is used
 * for toasts, the clipboard service and starting Invoice.
 */
class WalletAdapter(private val arrayList: List<WalletListModel>, private val context: Context) : RecyclerView.Adapter<WalletAdapter.ChildHolder>() {

    /**
     * Caches the six views of order_history_list so that binding does no view lookups.
     */
    inner class ChildHolder : RecyclerView.ViewHolder {
        var walletTitle: TextView
        var walletCreatedDT: TextView
        var walletAmt: TextView
        var txnid: TextView
        val copyIcon:ImageView
        val invoiceText:TextView
        /**
         * Each cast assumes the layout holds a view of that type under that id; a missing id makes
         * findViewById return null and the cast throw.
         */
        constructor(itemView: View) : super(itemView) {
            walletTitle = itemView.findViewById<View>(R.id.textView23) as TextView
            walletCreatedDT = itemView.findViewById<View>(R.id.textView24) as TextView
            walletAmt = itemView.findViewById<View>(R.id.textView26) as TextView
            txnid = itemView.findViewById<View>(R.id.textView25) as TextView
            copyIcon=itemView.findViewById<View>(R.id.imageView13) as ImageView
            invoiceText=itemView.findViewById<View>(R.id.textView80) as TextView
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.order_history_list, parent, false)
        return ChildHolder(view)
    }

    override fun onBindViewHolder(holder: ChildHolder, position: Int) {
        // There is no bounds check here: position comes from RecyclerView and stays below
        // getItemCount.
        val model = arrayList[position]
        // Only the exact string "Credit" counts as incoming; every other transaction_type falls
        // through to the debit branches below, which look only at payment_type.
        if (model.transaction_type.equals("Credit")) {
            // These three payment types share the amount, date and copy handling and differ only
            // in title, and only "Online" also shows the invoice link. For example, payment_type
            // "Bonus" gives the title "SignUp Bonus".
            if (model.payment_type.equals("Bonus") || model.payment_type.equals("Online") || model.payment_type.equals("None") ) {

                if (model.payment_type.equals("Bonus")) {
                    holder.walletTitle.text = "SignUp " + model.payment_type
                } else if (model.payment_type.equals("Online")) {
                    holder.walletTitle.text = "Credit " + model.payment_type
                    holder.invoiceText.visibility= View.VISIBLE
                }else if (model.payment_type.equals("None")) {
                    holder.walletTitle.text ="Bonus Received From Admin"
                }
                // Example: a wallet_amount of 500 shows as "+₹ 500/-"; credits use the plus sign
                // and the same colour in every credit branch.
                holder.walletAmt.text = "+₹ " + model.wallet_amount + "/-"
                holder.walletAmt.setTextColor(Color.parseColor("#FF3E8120"))
                val createdInput = model.created
                // created must match this pattern exactly; parse throws on any other text, so a
                // malformed timestamp fails the whole bind.
                val formatterInput = SimpleDateFormat("yyyy-MM-dd HH:mm")
                val date: Date = formatterInput.parse(createdInput)
                // The output uses a 12-hour clock with an AM/PM marker, so an input time of 14:30
                // shows as 02:30 PM, preceded by the day, the abbreviated month and the year.
                val formatter0utput = SimpleDateFormat("dd LLL yyyy : hh:mm aa")
                val outputDate: String = formatter0utput.format(date)
                holder.walletCreatedDT.text = outputDate
                holder.txnid.text = model.txnid.toString()
                holder.copyIcon.setOnClickListener {
                    copyTextToClipboard(context,model.txnid.toString())
                    Toast.makeText(context, "Transaction Id copied", Toast.LENGTH_SHORT).show()

                }


            } else if (model.payment_type.equals("Referal")) {
                // Referral credits add the customer's name on a second line under the date.
                holder.walletTitle.text = model.payment_type + " Bonus"
                holder.walletAmt.text = "+₹ " + model.wallet_amount + "/-"
                holder.walletAmt.setTextColor(Color.parseColor("#FF3E8120"))
                val createdInput = model.created
                val formatterInput = SimpleDateFormat("yyyy-MM-dd HH:mm")
                val date: Date = formatterInput.parse(createdInput)
                val formatter0utput = SimpleDateFormat("dd LLL yyyy : hh:mm aa")
                val outputDate: String = formatter0utput.format(date)
                holder.walletCreatedDT.text = outputDate + "\n  " + model.customer_Name
                holder.txnid.text = model.txnid.toString()
                holder.copyIcon.setOnClickListener {
                    copyTextToClipboard(context,model.txnid.toString())
                    Toast.makeText(context, "Transaction Id copied", Toast.LENGTH_SHORT).show()

                }

            } else if (model.payment_type.equals("Services")) {
                // A credit for services names the paying user and the service; this branch and the
                // debit Services branch are the only ones that force the id and copy icon visible.
                holder.walletTitle.text = "From : " + model.buser_name + "\nAmount Received For " + model.service_name
                holder.walletAmt.text = "+₹ " + model.wallet_amount+ "/-"
                holder.walletAmt.setTextColor(Color.parseColor("#FF3E8120"))
                val createdInput = model.created
                val formatterInput = SimpleDateFormat("yyyy-MM-dd HH:mm")
                val date: Date = formatterInput.parse(createdInput)
                val formatter0utput = SimpleDateFormat("dd LLL yyyy : hh:mm aa")
                val outputDate: String = formatter0utput.format(date)
                holder.walletCreatedDT.text = "Paid On: " + outputDate
                holder.txnid.visibility= View.VISIBLE
                holder.txnid.text = model.txnid.toString()
                holder.copyIcon.visibility= View.VISIBLE

                holder.copyIcon.setOnClickListener {
                    copyTextToClipboard(context,model.txnid.toString())
                    Toast.makeText(context, "Transaction Id copied", Toast.LENGTH_SHORT).show()

                }

            }
        } else if (model.payment_type.equals("Services")) {
            // Reached for any non-Credit transaction whose payment_type is "Services"; the amount
            // gets a minus sign and a different colour from credits.
            holder.walletTitle.text = "To : " + model.buser_name+"\nFor : " + model.service_name
            holder.walletAmt.text = "-₹ " + model.wallet_amount + "/-"
            holder.walletAmt.setTextColor(Color.parseColor("#D9534F"))
            val createdInput = model.created
            val formatterInput = SimpleDateFormat("yyyy-MM-dd HH:mm")
            val date: Date = formatterInput.parse(createdInput)
            val formatter0utput = SimpleDateFormat("dd LLL yyyy : hh:mm aa")
            val outputDate: String = formatter0utput.format(date)
            holder.walletCreatedDT.text = "Paid On: " + outputDate


            holder.txnid.visibility= View.VISIBLE
            holder.txnid.text = model.txnid.toString()
            holder.copyIcon.visibility= View.VISIBLE

            holder.copyIcon.setOnClickListener {
                copyTextToClipboard(context,model.txnid.toString())
                Toast.makeText(context, "Transaction Id copied", Toast.LENGTH_SHORT).show()

            }

        }else if (model.payment_type.equals("Consultancy")) {
      // Matching is case-sensitive; a consultancy_type other than these three leaves the title as
      // it was inflated.
      if(model.consultancy_type.equals("video")){
          holder.walletTitle.text = "Deduction against Video call booked with  "  + model.cname+" \n"+model.call_duration
      }else if (model.consultancy_type.equals("call")){
          holder.walletTitle.text = "Deduction against  call booked with  " + model.cname+" "+model.call_duration
      }else if (model.consultancy_type.equals("chat")){
          holder.walletTitle.text = "Deduction against  chat booked with  " + model.cname+" "+model.call_duration
      }
            // Rows whose payment_type matches no branch get none of these fields set, keep the
            // layout's text and get no copy listener.
            holder.walletAmt.text = "-₹ " + model.wallet_amount + "/-"
            holder.walletAmt.setTextColor(Color.parseColor("#D9534F"))
            val createdInput = model.created
            val formatterInput = SimpleDateFormat("yyyy-MM-dd HH:mm")
            val date: Date = formatterInput.parse(createdInput)
            val formatter0utput = SimpleDateFormat("dd LLL yyyy : hh:mm aa")
            val outputDate: String = formatter0utput.format(date)
            holder.walletCreatedDT.text = "Paid On: " + outputDate
            holder.txnid.text = model.txnid.toString()
            holder.copyIcon.setOnClickListener {
                copyTextToClipboard(context,model.txnid.toString())
                Toast.makeText(context, "Transaction Id copied", Toast.LENGTH_SHORT).show()

            }

      }
        // This listener is attached on every bind whatever the branch, so it acts wherever
        // invoiceText is visible. Each extra is the toString of a model field, so a null field
        // arrives as the text "null".
        holder.invoiceText.setOnClickListener{
            var intent=Intent(context,Invoice::class.java)
            intent.putExtra("invoice_no", model.txnid.toString())
            intent.putExtra("amount",model.wallet_amount.toString())
            intent.putExtra("date",model.created.toString())
            intent.putExtra("type",model.gst_type.toString())
            intent.putExtra("gstamt",model.gst_amnount.toString())
            intent.putExtra("bankRefNum",model.bank_ref_num.toString())
            intent.putExtra("invoiceNos",model.invoice_no.toString())
            context.startActivity(intent);

        }
    }

    /**
     * Puts the text on the system clipboard as a plain-text clip labelled "text"; a null context
     * makes the cast to ClipboardManager fail.
     */
    fun copyTextToClipboard(context: Context?, textToCopy: String?) {

        val clipboard: ClipboardManager =
            context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip: ClipData = ClipData.newPlainText("text", textToCopy)
        clipboard.setPrimaryClip(clip)

    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Using the position as the view type gives each row its own type. A holder is therefore
        // only recycled for the same position, and visibility set in one row does not carry over
        // to another.
        return position
    }
}
