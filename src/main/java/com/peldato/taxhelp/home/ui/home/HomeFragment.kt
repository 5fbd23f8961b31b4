/*
 * Builds the home screen. On view creation it inflates the binding, sets up the RecyclerViews and
 * observes a HomeViewModel whose LiveData fill the banner, the service and service-group strips
 * and three consultant strips, with each fetch issued right after its observer is attached. Views
 * are reached through the nullable _binding, which exists only between onCreateView and
 * onDestroyView. The refresh runnable, the voucher animator and the update listener are created
 * during setup and released in onPause or onDestroyView. Setup also asks the Play in-app update
 * service for an immediate update, installs a back-press exit dialog and wires an expandable pair
 * of contact buttons.
 */
package com.peldato.taxhelp.home.ui.home

import android.Manifest
import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.peldato.taxhelp.R
import com.peldato.taxhelp.controllers.LoginSession
import com.peldato.taxhelp.databinding.FragmentHomeBinding
import com.peldato.taxhelp.home.consultant.Consultant
import com.peldato.taxhelp.home.service.ServiceGroup.ServiceListGroup
import com.peldato.taxhelp.home.service.ServiceList
import com.peldato.taxhelp.home.ui.home.HomeAdapter.HomeConsultantHorizontialAdapter
import com.peldato.taxhelp.home.ui.home.HomeAdapter.HomeServiceHorizontialAdapter
import com.peldato.taxhelp.home.ui.home.HomeAdapter.HorizontialCallConsultant
import com.peldato.taxhelp.home.ui.home.HomeAdapter.HorizontialVideoConsultant
import com.peldato.taxhelp.home.ui.home.HomeAdapter.ServiceGroupAdapter
import com.peldato.taxhelp.home.ui.home.HomeAdapter.ServiceUNLAdapter
import com.peldato.taxhelp.home.ui.referral.ReferralFragment
import com.bumptech.glide.Glide
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.net.URLEncoder

class HomeFragment : Fragment() {

     /**
      * Assigned in onCreateView, which the fragment lifecycle always runs before onStart reads
      * this for the wallet id.
      */
     lateinit var login: LoginSession
    /**
     * Non-null only from inflate in onCreateView until onDestroyView sets it back to null. Code
     * that assumes the view exists reads it through binding!!.
     */
    private var _binding: FragmentHomeBinding? = null
    /**
     * These four RecyclerViews are cached from the binding so the LiveData observers can swap
     * their adapters whenever new data arrives.
     */
    private lateinit var consultantHome: RecyclerView
    private lateinit var serviceHome: RecyclerView
    private lateinit var serviceGroupProvider: RecyclerView
    private lateinit var statusServices: RecyclerView

    /**
     * Built in onCreateView; onPause removes it from refreshHandler so a pending refresh does not
     * run while the screen is paused.
     */
    private lateinit var refreshRunnable: Runnable
    /**
     * Bound to the main looper, so the refresh runnable runs on the UI thread and may touch views
     * directly.
     */
    private val refreshHandler = Handler(Looper.getMainLooper())

    private lateinit var appUpdateManager: AppUpdateManager
    /**
     * Kept as a field only so onDestroyView can unregister the exact instance that
     * registerUpdateListener added.
     */
    private var installStateUpdatedListener: InstallStateUpdatedListener? = null
    /**
     * Holds the one looping voucher animation; each new start cancels the previous one first so
     * two never fight over the same TextView.
     */
    private var voucherAnimator: ValueAnimator? = null

    private lateinit var fabMain: FloatingActionButton
    private lateinit var fabCustomerSupport: FloatingActionButton
    private lateinit var fabWhatsapp: FloatingActionButton

    /**
     * Passed to startUpdateFlowForResult and matched again in onActivityResult to pick out the
     * update flow's result.
     */
    private val appUpdateRequestCode = 190223
    /**
     * Toggled by showFabs and hideFabs; the main FAB's click reads it to decide which of the two
     * to call.
     */
    private var areFabsVisible = false


    /**
     * Returns the nullable backing field, so callers choose between ?. (skip when the view is
     * gone) and !! (assume it exists).
     */
    private val binding get() = _binding

    /**
     * Narrows the return type to SwipeRefreshLayout?, which is the binding's root.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SwipeRefreshLayout? {
        // ViewModelProvider(this) scopes the model to this fragment, so onStart's own
        // ViewModelProvider(this) call gets this same instance back.
        @Suppress("NAME_SHADOWING")
        val homeViewModel =
            ViewModelProvider(this)[HomeViewModel::class.java]

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentHomeBinding.inflate(inflater, container, false)

        val consultantList = binding!!.consultantList
        // weblink and binding.textView7 are the same view, so the service-list observer's
        // visibility changes to both apply to one widget.
        val weblink = binding!!.textView7
        val textView7group = binding!!.textView7group
        val voucherIcon = binding!!.textView15
        val consultantLists = binding!!.relativeLayout26
        val messageToConsultant = binding!!.relativeLayout37
        val videoCall = binding!!.relativeLayout377

        // setHasFixedSize(true) lets each list skip re-measuring itself when its adapter's
        // contents change.
        consultantHome = binding!!.consultantHomeListRecyclerview.apply { setHasFixedSize(true) }
        binding!!.consultantHomeListRecyclerviews.setHasFixedSize(true)
        binding!!.consultantHomeListRecyclerviewss.setHasFixedSize(true)
        serviceHome = binding!!.serviceHomeListRecyclerview.apply { setHasFixedSize(true) }
        serviceGroupProvider = binding!!.serviceHomeListRecyclerviewgroup.apply { setHasFixedSize(true) }
        statusServices = binding!!.statustHomeListRecyclerview.apply { setHasFixedSize(true) }


        val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
        // Tags any crash report sent while this screen is set up with the screen's name.
        firebaseCrashlytics.setCustomKey("Screen", "HomeFragment")

        val maxTextSize = 28f
        val animationDuration = 2500L
        // Read once, before any animation runs, so every animator created later starts from the
        // layout's original size.
        val initialTextSize = voucherIcon.textSize

         login = LoginSession(requireContext())
        val imageView = binding?.imageView36

        homeViewModel.bannerUrl.observe(viewLifecycleOwner) {
            try {
                if (it != "") {
                    if ((it.lowercase().startsWith("https")) || (it.lowercase().startsWith("http"))) {
                        if (imageView != null) {
                            Glide.with(requireContext())
                                .load(it)
                                .into(imageView)
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }

        homeViewModel.errorMessage.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        }

        // A local captured by the observer and the click listener below; it stays null until the
        // LiveData first delivers, and the listener reads the latest value at tap time.
        var webUrl: String? = null
        homeViewModel.webUrl.observe(viewLifecycleOwner) {
            try {
                webUrl = it.toString()
            } catch (e: Exception) {
            }
        }


        imageView?.setOnClickListener {
            // isNullOrBlank alone would already reject empty text. Only then does a tap build the
            // view intent.
            if (!webUrl.isNullOrEmpty() && !webUrl.isNullOrBlank()) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(webUrl))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Restricts the view intent to one fixed browser package. If that package is
                // missing, startActivity throws ActivityNotFoundException, the catch swallows it
                // and the tap does nothing.
                intent.setPackage("com.android.chrome")
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                }
            }
        }

        // getBanner needs a Context; the let skips the call if the fragment were detached.
        context?.let { homeViewModel.getBanner(it) }

        homeViewModel.serviceLists.observe(viewLifecycleOwner) {
            try {
                // Replaces the whole adapter on every delivery rather than updating the old one.
                statusServices.adapter = ServiceUNLAdapter(it, requireContext())
            } catch (e: Exception) {

            }
        }
        homeViewModel.getServiceUlN()

        homeViewModel.serviceList.observe(viewLifecycleOwner) {

            try {
                // A null or empty list hides both headings. weblink is binding.textView7, so its
                // last assignment, INVISIBLE, is what sticks, and the link keeps its layout space.
                if (!it.isNullOrEmpty()) {
                    serviceHome.adapter = HomeServiceHorizontialAdapter(it, requireContext())
                    binding!!.textView6.visibility = View.VISIBLE
                    binding!!.textView7.visibility = View.VISIBLE
                } else {
                    binding!!.textView6.visibility = View.GONE
                    binding!!.textView7.visibility = View.GONE
                    weblink.visibility = View.INVISIBLE
                }
            } catch (e:Exception){
            }
        }
        homeViewModel.getServices()


        homeViewModel.serviceGroupLists.observe(viewLifecycleOwner) {
            try {
                if (!it.isNullOrEmpty()) {
                    serviceGroupProvider.adapter = ServiceGroupAdapter(it, requireContext())
                    binding!!.textView6group.visibility = View.VISIBLE
                    textView7group.visibility = View.VISIBLE

                } else {
                    binding!!.textView6group.visibility = View.GONE
                    // INVISIBLE rather than GONE, so the link keeps its place in the layout while
                    // there are no groups.
                    textView7group.visibility = View.INVISIBLE
                }
            } catch (e:Exception){
            }
        }

        homeViewModel.getServiceGroup()

        // Observe consultant chat list
        homeViewModel.consultantListLiveData.observe(viewLifecycleOwner) { chatConsultants ->
            try {
                // This is the first of three observers on the same consultantListLiveData. Each
                // delivery runs all three in registration order: chat, then video, then call. The
                // non-empty branch needs balanceAmtLiveData to hold a value already; if it is
                // null, the !! throws, the catch swallows it and this strip keeps its previous
                // adapter.
                if (!chatConsultants.isNullOrEmpty()) {
                    binding!!.freeheading.visibility = View.VISIBLE
                    // The referral amount comes from the session's "refer" entry; for "50" the
                    // label reads "₹ 50/-", and if the entry is missing the template prints
                    // "null".
                    binding!!.textView15.text = "₹ ${login.getUserDetails()?.get("refer")}/-"
                    // Cancelling first sets the old animator's cancelled flag, which stops it from
                    // restarting itself, before a fresh animator takes over the TextView.
                    voucherAnimator?.cancel()
                    voucherAnimator = createTextSizeAnimator(
                        voucherIcon,
                        initialTextSize,
                        maxTextSize,
                        animationDuration
                    ).apply { start() }
                    binding!!.textView5.text = "Get"
                    binding!!.textView5.isEnabled = true
                    val onlineConsultants = chatConsultants.filter { it.chat_status != "I" }
                    consultantHome.adapter = HomeConsultantHorizontialAdapter(
                        onlineConsultants,
                        requireContext(),
                        homeViewModel.balanceAmtLiveData.value!!
                    )
                    binding!!.noDataImageViewchat.visibility = View.GONE
                } else {
                    // Because all three observers get the same list, an empty list runs this
                    // branch and the matching branches in the other two, each hiding the same
                    // entry views. Only this one cancels the voucher animation before fixing the
                    // text at 16sp.
                    binding!!.noDataImageViewchat.visibility = View.VISIBLE
                    binding!!.consultantLists.visibility = View.INVISIBLE
                    binding!!.consultantListss.visibility = View.INVISIBLE
                    consultantList.visibility = View.INVISIBLE
                    consultantLists.visibility = View.GONE
                    messageToConsultant.visibility = View.GONE
                    videoCall.visibility = View.GONE
                    binding!!.textView5.isEnabled = false
                    binding!!.freeheading.visibility = View.INVISIBLE
                    binding!!.textView15.text = "Consultancy not available."
                    voucherAnimator?.cancel()
                    binding!!.textView15.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    binding!!.textView5.text = "No Chat"
                }
            } catch (e: Exception) {
            }
        }

// Observe video call list
        homeViewModel.consultantListLiveData.observe(viewLifecycleOwner) { videoConsultants ->
            try {
                if (!videoConsultants.isNullOrEmpty()) {
                    binding!!.freeheading.visibility = View.VISIBLE
                    // Rewrites the voucher text but leaves the animator alone, so the animation
                    // started by the chat observer keeps running.
                    binding!!.textView15.text = "₹ ${login.getUserDetails()?.get("refer")}/-"
                    binding!!.textView5.text = "Get"
                    binding!!.textView5.isEnabled = true
                    val onlineVideoCallConsultants =
                        videoConsultants.filter { it.video_status != "I" }
                    binding!!.consultantHomeListRecyclerviews.adapter =
                        HorizontialVideoConsultant(
                            onlineVideoCallConsultants,
                            requireContext(),
                            homeViewModel.balanceAmtLiveData.value!!
                        )
                    binding!!.noDataImageViewvideocall.visibility = View.GONE
                } else {
                    // Does not cancel the animator itself; the chat observer, registered first,
                    // has already done so for this same empty list.
                    binding!!.noDataImageViewvideocall.visibility = View.VISIBLE
                    binding!!.consultantLists.visibility = View.INVISIBLE
                    binding!!.consultantListss.visibility = View.INVISIBLE
                    consultantList.visibility = View.INVISIBLE
                    consultantLists.visibility = View.GONE
                    messageToConsultant.visibility = View.GONE
                    videoCall.visibility = View.GONE
                    binding!!.freeheading.visibility = View.INVISIBLE
                    binding!!.textView15.text = "Consultancy not available."
                    binding!!.textView5.isEnabled = false
                    binding!!.textView15.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    binding!!.textView5.text = "No Chat"
                }
            } catch (e: Exception) {
            }
        }

// Observe out call list
        homeViewModel.consultantListLiveData.observe(viewLifecycleOwner) { outCallConsultants ->
            try {
                if (!outCallConsultants.isNullOrEmpty()) {
                    binding!!.freeheading.visibility = View.VISIBLE
                    binding!!.textView15.text = "₹ ${login.getUserDetails()?.get("refer")}/-"
                    binding!!.textView5.text = "Get"
                    binding!!.textView5.isEnabled = true
                    val onlineOutCallConsultants =
                        outCallConsultants.filter { it.call_status != "I" }
                    binding!!.consultantHomeListRecyclerviewss.adapter =
                        HorizontialCallConsultant(
                            onlineOutCallConsultants,
                            requireContext(),
                            homeViewModel.balanceAmtLiveData.value!!
                        )
                    binding!!.noDataImageViewoncall.visibility = View.GONE
                } else {
                    binding!!.noDataImageViewoncall.visibility = View.VISIBLE
                    binding!!.consultantLists.visibility = View.INVISIBLE
                    binding!!.consultantListss.visibility = View.INVISIBLE
                    consultantList.visibility = View.INVISIBLE
                    consultantLists.visibility = View.GONE
                    messageToConsultant.visibility = View.GONE
                    videoCall.visibility = View.GONE
                    binding!!.freeheading.visibility = View.INVISIBLE
                    binding!!.textView15.text = "Consultancy not available."
                    binding!!.textView5.isEnabled = false
                    binding!!.textView15.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    binding!!.textView5.text = "No Chat"
                }
            } catch (e: Exception) {
            }
        }


        consultantList.setOnClickListener {
            // This entry opens Consultant with no filter extra, unlike the three listeners below.
            startActivity(Intent(context, Consultant::class.java))
            (context as? Activity)?.overridePendingTransition(
                R.anim.slide_in_right,
                R.anim.slide_out_left
            )
        }
        consultantLists.setOnClickListener {
            val intent = Intent(context, Consultant::class.java)
            // The "HomeConsultantFilter" extra tells Consultant which list to open: "Chat" here,
            // "Call" for the message tile and "videoCall" for the video tile.
            intent.putExtra("HomeConsultantFilter", "Chat")
            startActivity(intent)
            (context as? Activity)?.overridePendingTransition(
                R.anim.slide_in_right,
                R.anim.slide_out_left
            )
        }

        messageToConsultant.setOnClickListener {
            val intent = Intent(context, Consultant::class.java)
            intent.putExtra("HomeConsultantFilter", "Call")
            startActivity(intent)
            (context as? Activity)?.overridePendingTransition(
                R.anim.slide_in_right,
                R.anim.slide_out_left
            )
        }

        videoCall.setOnClickListener {
            val intent = Intent(context, Consultant::class.java)
            intent.putExtra("HomeConsultantFilter", "videoCall")
            startActivity(intent)
            (context as? Activity)?.overridePendingTransition(
                R.anim.slide_in_right,
                R.anim.slide_out_left
            )
        }

        weblink.setOnClickListener {
            val intent = Intent(context, ServiceList::class.java)
            startActivity(intent)
            (context as? Activity)?.overridePendingTransition(
                R.anim.slide_in_right,
                R.anim.slide_out_left
            )
        }

        textView7group.setOnClickListener {
            val intent = Intent(context, ServiceListGroup::class.java)
            startActivity(intent)
            (context as? Activity)?.overridePendingTransition(
                R.anim.slide_in_right,
                R.anim.slide_out_left
            )
        }

        // Observe feedback success
        homeViewModel.feedbackSuccess.observe(viewLifecycleOwner) { success ->
            if (success) {
                // The toast appears only when the model posts true; false deliveries are ignored.
                Toast.makeText(context, "Feedback submitted successfully", Toast.LENGTH_SHORT).show()
            }
        }

        binding?.textView5?.setOnClickListener {
            // Starts the referral screen and finishes the host activity, so back does not return
            // to Home. textView5 is disabled in the empty-list branches, so taps are ignored
            // there.
            startActivity(Intent(context, ReferralFragment::class.java))
            (context as Activity).finish()
            (context as? Activity)?.overridePendingTransition(
                R.anim.slide_in_right,
                R.anim.slide_out_left
            )
        }
        binding?.imageButton2?.setOnClickListener {
            startActivity(Intent(context, ReferralFragment::class.java))
            (context as Activity).finish()
            (context as? Activity)?.overridePendingTransition(
                R.anim.slide_in_right,
                R.anim.slide_out_left
            )
        }
        // binding.consultantLists is a different view from the local consultantLists
        // (relativeLayout26). This one opens the "videoCall" filter and consultantListss the
        // "Call" filter.
        binding?.consultantLists?.setOnClickListener {
            val intent = Intent(context, Consultant::class.java)
            intent.putExtra("HomeConsultantFilter", "videoCall")
            startActivity(intent)
            (context as? Activity)?.overridePendingTransition(
                R.anim.slide_in_right, R.anim.slide_out_left
            )
        }
        binding?.consultantListss?.setOnClickListener {
            val intent = Intent(context, Consultant::class.java)
            intent.putExtra("HomeConsultantFilter", "Call")
            startActivity(intent)
            (context as? Activity)?.overridePendingTransition(
                R.anim.slide_in_right, R.anim.slide_out_left
            )
        }

        binding?.sendCeoFeedback?.setOnClickListener {
            // Only null or empty text fails, so whitespace such as "   " passes and is submitted.
            val ceoFeedbackValidate = ceoFeedbackValidate(binding!!.aboutTextText.text.toString())
            if (ceoFeedbackValidate.first) {
                try {
                    val userDetails: HashMap<String, String>? = login.getUserDetails()
                    homeViewModel.submitCeoFeedback(
                        userDetails?.get("id").toString(),
                        binding!!.aboutTextText.text.toString()
                    )
                    // The field is cleared right after the submit call, before any result; success
                    // is shown later by the feedbackSuccess observer.
                    binding!!.aboutTextText.setText("")
                } catch (e: Exception) {

                }
            } else {
                Toast.makeText(context, ceoFeedbackValidate.second, Toast.LENGTH_SHORT).show()
            }
        }

        // Refetches the banner, the ULN services, the services and the wallet. Service groups are
        // not refetched here and load only once per view.
        refreshRunnable = Runnable {
            context?.let { homeViewModel.getBanner(it) }
            homeViewModel.getServiceUlN()
            homeViewModel.getServices()
            val userDetails: HashMap<String, String>? = login.getUserDetails()
            homeViewModel.getWallet(userDetails?.get("id").toString())
            // The spinner is cleared only here, so it stays up for the full post delay; the ?.
            // skips this if the view is gone by then.
            binding?.swipeRefreshLayout?.isRefreshing = false
        }

        // Setup Swipe to Refresh
        binding!!.swipeRefreshLayout.setOnRefreshListener {
            // The refresh runs 2000 ms after the swipe. onPause removes a still-pending post.
            refreshHandler.postDelayed(refreshRunnable, 2000)
        }


        appUpdateManager = AppUpdateManagerFactory.create(requireContext())
        // Runs on every view creation, so a returning user is asked again while an update is still
        // available.
        checkForAppUpdate()


        // Enabled from construction, so every back press while this view is started opens the exit
        // dialog instead of the default back action.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val builder = AlertDialog.Builder(context)
                builder.setMessage("Do you want to exit !")
                builder.setTitle("Alert ")
                // Not cancelable, so the user must pick Yes or No.
                builder.setCancelable(false)

                builder.setPositiveButton(
                    "Yes"
                ) { _: DialogInterface?, _: Int ->
                    (context as Activity).finish()
                    (context as? Activity)?.overridePendingTransition(
                        R.anim.slide_in_left,
                        R.anim.slide_out_right
                    )
                }

                builder.setNegativeButton(
                    "No"
                ) { dialog: DialogInterface, _: Int ->
                    dialog.cancel()
                }
                val alertDialog = builder.create()
                alertDialog.show()
            }
        }
        // The callback is tied to the fragment view's lifecycle, so it is removed when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)

        // Assigned here before the main FAB's click can call showFabs or hideFabs, which read
        // them.
        fabMain = binding!!.fabMain
        fabCustomerSupport = binding!!.fabCustomerSupport
        fabWhatsapp = binding!!.fabWhatsapp

        // Set up click listeners
        fabMain.setOnClickListener {
            if (!areFabsVisible) {
                showFabs()
            } else {
                hideFabs()
            }
            // These two listeners are attached inside the main FAB's click, so they are set again
            // on every tap. Until the main FAB is first tapped, this code gives the child buttons
            // no listener.
            fabCustomerSupport.setOnClickListener {
                val intent = Intent(Intent.ACTION_CALL)
                intent.data = Uri.parse("tel:+15555550100")
                // Without CALL_PHONE it only requests the permission (request code 1) and asks the
                // user to grant it. The call starts on a later tap once the permission is granted.
                if (ContextCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.CALL_PHONE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(
                        requireActivity(),
                        arrayOf(Manifest.permission.CALL_PHONE),
                        1
                    )
                    Toast.makeText(context, "Please grant call permission", Toast.LENGTH_SHORT)
                        .show()
                } else {
                    startActivity(intent)
                }
            }

            fabWhatsapp.setOnClickListener {
                val message = "Hi Acme,\nCould you please help me understand the Acme app so that I can decide which service or consultancy to purchase?"
                // URL-encoding makes the message safe as a query value; URLEncoder turns spaces
                // into "+" and the newline into "%0A".
                val encodedMessage = URLEncoder.encode(message, "UTF-8")
                val phoneNumber = "+15555550100"
                // Builds a WhatsApp chat link that opens a chat with that number, pre-filled with
                // the encoded text.
                val whatsappUrl = "https://wa.me/$phoneNumber?text=$encodedMessage"
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(whatsappUrl)
                }
                // resolveActivity returns null when no installed app handles the link, and the
                // toast is shown instead of starting it.
                if (intent.resolveActivity(requireActivity().packageManager) != null) {
                    startActivity(intent)
                } else {
                    Toast.makeText(context, "WhatsApp not installed", Toast.LENGTH_SHORT).show()
                }
            }
        }

        // Returns the inflated SwipeRefreshLayout root that the fragment manager attaches.
        return binding?.root
    }

    /**
     * Returns (valid, message): only a null or empty string fails with "Form cannot be empty.";
     * any other text, including spaces only, is valid.
     */
    fun ceoFeedbackValidate(name: String?): Pair<Boolean, String> {

        return when {

            name.isNullOrEmpty() -> Pair(false, "Form cannot be empty.")

            else -> Pair(true, "Valid Name .")
        }
    }
    /**
     * Creates a ValueAnimator from initialTextSize to targetTextSize over duration ms. It writes
     * each frame's value to textView.textSize and starts itself again from its end listener. The
     * caller must start it and later cancel it.
     */
    private fun createTextSizeAnimator(
        textView: TextView,
        initialTextSize: Float,
        targetTextSize: Float,
        duration: Long
    ): ValueAnimator {
        return ValueAnimator.ofFloat(initialTextSize, targetTextSize).apply {
            this.duration = duration
            addUpdateListener { animator ->
                val animatedValue = animator.animatedValue as Float
                textView.textSize = animatedValue
            }
            addListener(object : Animator.AnimatorListener {
                // One flag per animator and never reset, so once cancelled this animator will not
                // loop again; a new animator is built for each start.
                private var cancelled = false
                override fun onAnimationStart(animation: Animator) {}
                // ValueAnimator.cancel() calls onAnimationCancel and then onAnimationEnd, so
                // without the flag a cancel would restart the loop at once.
                override fun onAnimationEnd(animation: Animator) {
                    // Restarting from the end listener makes the animation loop until it is
                    // cancelled.
                    if (!cancelled) this@apply.start() // Restart the animation for infinite looping effect
                }

                override fun onAnimationCancel(animation: Animator) { cancelled = true }
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
    }

    private fun checkForAppUpdate() {
        // The lookup is asynchronous; one of the two listeners runs later with the result.
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                Log.d("UpdateFragment", "Update available. Starting update flow.")
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo, AppUpdateType.IMMEDIATE, requireActivity(), appUpdateRequestCode
                )
                // The install listener is registered only after a flow has been started, so no
                // listener exists when no update was found.
                registerUpdateListener()
            } else {
                Log.d("UpdateFragment", "No update available or update type not allowed.")
            }
        }.addOnFailureListener { exception ->
            Log.e("UpdateFragment", "Failed to check update availability", exception)
        }
    }

    /**
     * Each DOWNLOADED status opens the install dialog. FAILED and INSTALLED show a toast, and the
     * when ignores every other status.
     */
    private fun registerUpdateListener() {
        installStateUpdatedListener = InstallStateUpdatedListener { state ->
            when (state.installStatus()) {
                InstallStatus.DOWNLOADED -> {
                    showUpdateCompleteDialog()
                }

                InstallStatus.FAILED -> {
                    Toast.makeText(context, "Update failed. Please try again.", Toast.LENGTH_LONG)
                        .show()
                }

                InstallStatus.INSTALLED -> {
                    Toast.makeText(context, "App updated successfully!", Toast.LENGTH_LONG).show()
                }
            }
        }
        // Registered with the manager, which keeps calling it until onDestroyView unregisters it.
        appUpdateManager.registerListener(installStateUpdatedListener!!)
    }

    /**
     * Both the Install button and cancelling the dialog call completeUpdate, so dismissing it with
     * back still installs the downloaded update.
     */
    private fun showUpdateCompleteDialog() {
        AlertDialog.Builder(context).setTitle("Update Downloaded")
            .setMessage("The update has been downloaded. The app will now install the update.")
            .setPositiveButton("Install") { _, _ ->
                appUpdateManager.completeUpdate()
            }.setOnCancelListener {
                appUpdateManager.completeUpdate()
            }.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only logs when the update flow comes back with this request code and a non-OK result;
        // nothing is retried here.
        if (requestCode == appUpdateRequestCode && resultCode != Activity.RESULT_OK) {
            Log.e("UpdateFragment", "Update flow failed! Result code: $resultCode")
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * Each child FAB is reset to transparent at rest, then slides up by 1dp in pixels while fading
     * in over 200 ms. At a density of 2.75 that is 2.75 px.
     */
    private fun showFabs() {
        // Translation of 1dp in pixels
        val translationY =
            1f * resources.displayMetrics.density
        // Show customer support FAB
        fabCustomerSupport.visibility = View.VISIBLE
        fabCustomerSupport.alpha = 0f
        fabCustomerSupport.translationY = 0f
        fabCustomerSupport.animate()
            .translationY(-translationY) // Negative to move upwards
            .alpha(1f)
            .setDuration(200)
            .start()

        // Show WhatsApp FAB
        fabWhatsapp.visibility = View.VISIBLE
        fabWhatsapp.alpha = 0f
        fabWhatsapp.translationY = 0f
        fabWhatsapp.animate()
            .translationY(-translationY) // Negative to move upwards
            .alpha(1f)
            .setDuration(200)
            .start()

        areFabsVisible = true
    }


    /**
     * Slides each child FAB back and fades it out; the end action sets GONE only after the fade,
     * so it stops taking touches once invisible.
     */
    private fun hideFabs() {
        // Hide customer support FAB
        fabCustomerSupport.animate()
            .translationY(0f)
            .alpha(0f)
            .setDuration(200)
            .withEndAction {
                fabCustomerSupport.visibility = View.GONE
            }
            .start()

        // Hide WhatsApp FAB
        fabWhatsapp.animate()
            .translationY(0f)
            .alpha(0f)
            .setDuration(200)
            .withEndAction {
                fabWhatsapp.visibility = View.GONE
            }
            .start()

        // Flips at once, before the 200 ms animations finish, so a quick second tap on the main
        // FAB calls showFabs again.
        areFabsVisible = false
    }

    /**
     * The wallet, and with it the consultant strips and their balance, load each time Home is shown,
     * so a top-up made meanwhile counts. When the session holds no id, toString() on null sends the
     * literal text "null" as the wallet id.
     */
    override fun onStart() {
        super.onStart()
        // ViewModelProvider(this) returns the same HomeViewModel instance that onCreateView used,
        // so the wallet result reaches the observers set up there.
        ViewModelProvider(this)[HomeViewModel::class.java].getWallet(login.getUserDetails()?.get("id").toString())
    }

    override fun onPause() {
        // Removing the runnable drops any refresh still waiting out its delay, and the spinner is
        // cleared so it is not left up on return.
        super.onPause()
        // Remove any pending refresh callbacks
        refreshHandler.removeCallbacks(refreshRunnable)
        // Stop the refreshing animation if it's active
        binding!!.swipeRefreshLayout.isRefreshing = false
    }

    /**
     * Order matters: the animator is cancelled, and the update listener is unregistered, while the
     * view still exists. _binding is cleared last, before super, since the first line here reads
     * it with !!.
     */
    override fun onDestroyView() {
        // Clear the refresh listener
        binding!!.swipeRefreshLayout.setOnRefreshListener(null)
        // Stop the refreshing animation if it's active
        binding?.swipeRefreshLayout?.isRefreshing = false
        voucherAnimator?.cancel()
        voucherAnimator = null
        installStateUpdatedListener?.let { appUpdateManager.unregisterListener(it) }
        installStateUpdatedListener = null
        _binding = null
        super.onDestroyView()
    }
}
