/*
 * Shows the consultancy chat threads for the user id held by LoginSession, with a keyword filter,
 * a search box that can be shown or hidden, and pull-to-refresh. onCreateView builds the view,
 * reads that id and asks ChatViewModel for the thread list. LiveData observers on the view model
 * then replace the adapter and switch between the list and the no-data image. Typed search text
 * goes to the view model, and the list is redrawn from its filtered results. onStart reads
 * chatViewModel, which onCreateView must already have set.
 */
package com.peldato.taxhelp.home.ui.chatHistory.ui.main

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SearchView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.databinding.FragmentConsultancyChatBinding
import com.peldato.taxhelp.home.ui.chatHistory.ChatViewModel
import com.peldato.taxhelp.home.ui.chatHistory.chatAdapter.consultancyChatListUser

class ConsultancyChatFragment : Fragment() {

    private lateinit var chatViewModel: ChatViewModel
    private var _binding: FragmentConsultancyChatBinding? = null
    private lateinit var chat_search :SearchView
    lateinit  var login : LoginSession

    /**
     * Throws a NullPointerException if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    private lateinit var chatUserListRecycler: RecyclerView
    private lateinit var noDataimg : ImageView
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentConsultancyChatBinding.inflate(inflater, container, false)
        val root: View = binding.root
        // Scoped to this fragment, so the same ChatViewModel instance is kept while the fragment
        // exists, even when its view is recreated.
        chatViewModel = ViewModelProvider(this).get(ChatViewModel::class.java)

        noDataimg = binding.noDataImageView
        chatUserListRecycler = binding.chatuserRecyclearList
        chatUserListRecycler.layoutManager = LinearLayoutManager(context)
        chatUserListRecycler.setHasFixedSize(true)
        chat_search = binding.chatsearchSearch
        login = LoginSession(requireContext())
        binding.imageView18.setOnClickListener {
            toggleSearchView()
        }

       // The label adds no singular form: a count of 1 shows "1 Chats" and 3 shows "3 Chats".
       chatViewModel.chatThreadCount.observe(viewLifecycleOwner){count->
           binding.textView35.text = "$count Chats"
       }
        chatViewModel.chatThreadList.observe(viewLifecycleOwner){
            if (it.isNullOrEmpty()){
                noDataimg.visibility = View.VISIBLE
                binding.relativeLayout9.visibility = View.GONE
                chatUserListRecycler.visibility = View.GONE
            } else {
                // A new adapter is built for every emitted list rather than updating the previous
                // one.
                val adapter = consultancyChatListUser(it,requireActivity())
                chatUserListRecycler.adapter = adapter
                noDataimg.visibility = View.GONE
                binding.relativeLayout9.visibility = View.VISIBLE
                chatUserListRecycler.visibility = View.VISIBLE
            }

        }
        // If userDetails or its id is null, Kotlin's toString() on the null result gives the text
        // "null", and that text is sent as the id.
        chatViewModel.getChatThreadList(login.userDetails?.get("id").toString(),"")


        chat_search.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Returning true reports the submit as handled, so the SearchView takes no default
                // action; filtering happens only as the text changes.
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {

                try {
                    chatViewModel.filterListByKeyword(newText)
                    chatViewModel.filteredList.observe(viewLifecycleOwner) {
                        // Unlike the thread-list observer, an empty filtered list leaves
                        // relativeLayout9 visible.
                        if (it.isEmpty()){

                            chatUserListRecycler.visibility = View.GONE
                            noDataimg.visibility = View.VISIBLE
                        } else {


                            chatUserListRecycler.visibility = View.VISIBLE
                            noDataimg.visibility = View.GONE
                            val adapter = consultancyChatListUser(it,requireActivity())
                            chatUserListRecycler.adapter = adapter
                        }
                    }
                }catch (e:Exception){
                    // A failure in filtering is only printed, and the text change is still
                    // reported as handled.
                    e.printStackTrace()
                }

                return true
            }
        })


        binding.chatswipeRefreshLayout.setOnRefreshListener {
            // The no-argument Handler posts to the calling thread's looper, here the main thread,
            // so the reload and spinner reset run 2000 ms after the pull. The spinner stops then
            // whether or not the reload has returned.
            Handler().postDelayed({
                // Reload the threads and stop the refresh animation
               chatViewModel.getChatThreadList(login.userDetails?.get("id").toString(),"")
                binding.chatswipeRefreshLayout.isRefreshing = false
            }, 2000) // Delay of 2 seconds
        }

        return root
    }

    private fun toggleSearchView() {
        // Hiding with INVISIBLE rather than GONE keeps the search box's space in the layout, so
        // the views below it do not move.
        if (chat_search.visibility == View.VISIBLE) {
            // If the searchView is currently visible, hide it
            chat_search.visibility = View.INVISIBLE
        } else {
            // If the searchView is currently hidden, show it
            chat_search.visibility = View.VISIBLE
            chat_search.requestFocus()


        }
    }

    override fun onStart() {
        super.onStart()
        // Observers on viewLifecycleOwner are delivered after onStart returns only for data they
        // have not seen yet, so an empty list that is already shown keeps its placeholder.
        if (chatViewModel.chatThreadList.value?.isEmpty() != true) {
            // Reached when value is null (null != true) or non-empty (false != true). An empty
            // list gives true != true, which is false, so its placeholder is left as it is.
            noDataimg.visibility = View.GONE
            chatUserListRecycler.visibility = View.VISIBLE
        }
    }

}
