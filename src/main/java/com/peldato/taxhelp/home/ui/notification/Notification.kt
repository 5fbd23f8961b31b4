/*
 * Shows a vertical list of notifications fetched through NotificationViewModel. onCreateView gets
 * a fragment-scoped view model, inflates the binding, sets up the RecyclerView, observes the
 * notification list and then starts the fetch. Each list that arrives replaces the adapter. The
 * binding is cleared in onDestroyView, so binding may only be used while the view exists.
 */
package com.peldato.taxhelp.home.ui.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.peldato.taxhelp.databinding.FragmentNotificationBinding
import com.peldato.taxhelp.home.ui.notification.NotificationAdapter.NotificationAdp

class Notification : Fragment() {

  private var _binding: FragmentNotificationBinding? = null

  // This property is only valid between onCreateView and
  // onDestroyView.
  private val binding get() = _binding!!

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val notificationViewModel =
      ViewModelProvider(this).get(NotificationViewModel::class.java)

    _binding = FragmentNotificationBinding.inflate(inflater, container, false)
    val root: View = binding.root

    binding.notificationRecyclerview.layoutManager =
      LinearLayoutManager(context)
    binding.notificationRecyclerview.setHasFixedSize(true)
    // Observing with viewLifecycleOwner stops updates once the view is destroyed, before _binding
    // is nulled. Each emitted list builds a new adapter instead of updating the old one.
    notificationViewModel.notificationLiveData.observe(viewLifecycleOwner, Observer {
        notificationList ->
      binding.notificationRecyclerview.adapter =
        NotificationAdp(notificationList, requireContext())


    })
    // This runs on every onCreateView, so recreating the view (for example after rotation) fetches
    // again even though the view model is kept.
    notificationViewModel.getNotification()
    return root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // After this, reading binding throws, and the view hierarchy can be collected.
    _binding = null
  }
}
