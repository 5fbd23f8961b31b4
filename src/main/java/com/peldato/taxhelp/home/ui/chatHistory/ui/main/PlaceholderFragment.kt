/*
 * Shows the signed-in user's "service" chat threads in a list, with a count label, a search box
 * that can be shown or hidden, and pull-to-refresh. onCreateView wires every view, then asks
 * ChatViewModel to load threads for the session's user id. The view model pushes results back
 * through LiveData observers tied to the view lifecycle, and those observers switch between the
 * list and a no-data image. Search text goes to the view model's filter, and refresh reloads the
 * list after a delay.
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
import com.peldato.taxhelp.databinding.FragmentChatHistoryTabBinding
import com.peldato.taxhelp.home.ui.chatHistory.ChatViewModel
import com.peldato.taxhelp.home.ui.chatHistory.chatAdapter.chatListUser

/**
 * Tab fragment listing the user's service chat threads, with search and pull-to-refresh.
 */
class PlaceholderFragment : Fragment() {

    private lateinit var chatViewModel: ChatViewModel
    private var _binding: FragmentChatHistoryTabBinding? = null
lateinit var login:LoginSession
    private lateinit var noDataimg: ImageView
    private lateinit var chatUserListRecycler:RecyclerView
    private lateinit var chat_search: SearchView
    /**
     * Only valid from onCreateView until onDestroyView; outside that window _binding is null and
     * this getter throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentChatHistoryTabBinding.inflate(inflater, container, false)
        // ViewModelProvider(this) scopes the view model to this fragment, so the loaded lists
        // outlive view recreation.
        chatViewModel =
            ViewModelProvider(this).get(ChatViewModel::class.java)

        val root = binding.root
noDataimg = binding.noDataImageView
        chatUserListRecycler = binding.chatuserRecyclearList
        chatUserListRecycler.layoutManager = LinearLayoutManager(context)
        chatUserListRecycler.setHasFixedSize(true)
        chat_search = binding.chatsearchSearch
        val toggleLayoutvisibilty = binding.imageView18

        login = LoginSession(requireContext())

        toggleLayoutvisibilty.setOnClickListener {
// toggle search view visibility
            toggleSearchView()
        }

        // If userDetails is null or has no "id" entry, toString() turns the null into the string
        // "null", and that string is sent as the id.
        chatViewModel.getChatThreadList(login.userDetails?.get("id").toString(),"service")

        chatViewModel.chatThreadCount.observe(viewLifecycleOwner) {
            // For example, a count of 3 shows "3 Chats".
            binding.textView35.text ="$it Chats"
        }
       chatViewModel.chatThreadList.observe(viewLifecycleOwner) {
           // A null or empty list takes the else branch. Each non-empty emission installs a new
           // adapter instead of updating the old one.
           if (it != null && it.isNotEmpty()){
               chatUserListRecycler.adapter = chatListUser(it,requireActivity())
               noDataimg.visibility =View.GONE
               binding.relativeLayout9.visibility = View.VISIBLE
               chatUserListRecycler.visibility = View.VISIBLE
           }else{
               noDataimg.visibility =View.VISIBLE
               binding.relativeLayout9.visibility = View.GONE
               chatUserListRecycler.visibility = View.GONE

           }

        }



        chat_search.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {

                // Submitting does nothing more, because filtering already runs on every text
                // change below.
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {


          try {
              chatViewModel.filterListByKeyword(newText)
              // The filter request comes before observing, so the observer gets the filtered
              // result. This branch leaves relativeLayout9 as it is, unlike the thread-list
              // observer.
              chatViewModel.filteredList.observe(viewLifecycleOwner){
                  if (it != null && it.isNotEmpty()){
                      chatUserListRecycler.visibility = View.VISIBLE
                      noDataimg.visibility = View.GONE
                      chatUserListRecycler.adapter = chatListUser(it,requireActivity())
                  }
                     else {
                      chatUserListRecycler.visibility = View.GONE
                      noDataimg.visibility = View.VISIBLE
                  }
              }
          }catch (e:Exception){
              e.printStackTrace()
          }

                return true

            }
        })



        binding.chatswipeRefreshLayout.setOnRefreshListener {
        Handler().postDelayed({
            chatViewModel.getChatThreadList(login.userDetails?.get("id").toString(),"service")

            // Uses _binding?. instead of binding, so the call is skipped rather than throwing if
            // the view was destroyed during the 2000 ms delay.
            _binding?.chatswipeRefreshLayout?.isRefreshing = false
        }, 2000)
        }


        return root
    }
    override fun onStart() {
        super.onStart()

        // Each start shows the no-data image if the loaded thread list is empty; otherwise it
        // resets to the list state until the next thread-list emission sets the real visibility.
        val noThreads = chatViewModel.chatThreadList.value?.isEmpty() == true
        noDataimg.visibility = if (noThreads) View.VISIBLE else View.GONE
        chatUserListRecycler.visibility = if (noThreads) View.GONE else View.VISIBLE
    }

    private fun toggleSearchView() {
        if (chat_search.visibility == View.VISIBLE) {
            // Hide the search view
            chat_search.visibility = View.INVISIBLE
        } else {
            // Show the search view and set focus to it
            chat_search.visibility = View.VISIBLE
            chat_search.requestFocus()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding; later access through binding would throw until the next
        // onCreateView.
        _binding = null
    }
}
