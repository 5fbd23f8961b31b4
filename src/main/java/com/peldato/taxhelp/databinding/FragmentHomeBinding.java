/*
 * Binds the fragment_home layout to typed fields for a fragment to use. inflate builds the view
 * tree from the layout resource and hands its root to bind. bind looks up each required child by
 * id in a fixed order and passes the results to the private constructor. From then on callers read
 * the public final fields, and no search of the tree is repeated. The root must be a
 * SwipeRefreshLayout and every listed id must exist beneath it, or bind throws instead of
 * returning a partly filled binding.
 */
package com.peldato.taxhelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldato.taxhelp.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds the views of fragment_home. Its root is a SwipeRefreshLayout and also appears as
 * swipeRefreshLayout.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Same object as the swipeRefreshLayout field. It is kept private and exposed through getRoot(),
   * so code that knows only the ViewBinding interface can still reach the root.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Typed as EditText: if the id sits on a view of another class, bind fails at the lookup with
   * ClassCastException rather than with the missing-view exception.
   */
  @NonNull
  public final EditText aboutTextText;

  /**
   * consultantHomeListRecyclerview, consultantHomeListRecyclerviews and
   * consultantHomeListRecyclerviewss are three separate views with three separate ids, and bind
   * checks them in that order. All three share one type, so nothing at compile time stops them
   * from being mixed up.
   */
  @NonNull
  public final RecyclerView consultantHomeListRecyclerview;

  @NonNull
  public final RecyclerView consultantHomeListRecyclerviews;

  @NonNull
  public final RecyclerView consultantHomeListRecyclerviewss;

  /**
   * Declared only as View, so bind applies no class check beyond View, and callers get only View
   * methods unless they cast. The same holds for the other View-typed fields.
   */
  @NonNull
  public final View consultantList;

  @NonNull
  public final View consultantLists;

  @NonNull
  public final View consultantListss;

  @NonNull
  public final FloatingActionButton fabCustomerSupport;

  @NonNull
  public final FloatingActionButton fabMain;

  @NonNull
  public final FloatingActionButton fabWhatsapp;

  @NonNull
  public final View freeheading;

  @NonNull
  public final View imageButton2;

  @NonNull
  public final ImageView imageView36;

  /**
   * One of three ImageViews that bind checks back to back, each against its own id, so a layout
   * must define all three for bind to succeed.
   */
  @NonNull
  public final ImageView noDataImageViewchat;

  @NonNull
  public final ImageView noDataImageViewoncall;

  @NonNull
  public final ImageView noDataImageViewvideocall;

  @NonNull
  public final View relativeLayout26;

  @NonNull
  public final View relativeLayout37;

  @NonNull
  public final View relativeLayout377;

  @NonNull
  public final View sendCeoFeedback;

  @NonNull
  public final RecyclerView serviceHomeListRecyclerview;

  @NonNull
  public final RecyclerView serviceHomeListRecyclerviewgroup;

  @NonNull
  public final RecyclerView statustHomeListRecyclerview;

  /**
   * Holds the same reference as rootView, so getRoot() == swipeRefreshLayout is true for every
   * binding that bind returns.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView6group;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView7group;

  /**
   * Private, so instances come only from bind, which has already null-checked each argument and
   * cast it to its declared type. Many neighboring parameters share a type, so a reordered
   * argument list would still compile; the order here and in the call at the end of bind must stay
   * matched.
   */
  private FragmentHomeBinding(@NonNull SwipeRefreshLayout rootView, @NonNull EditText aboutTextText,
      @NonNull RecyclerView consultantHomeListRecyclerview,
      @NonNull RecyclerView consultantHomeListRecyclerviews,
      @NonNull RecyclerView consultantHomeListRecyclerviewss, @NonNull View consultantList,
      @NonNull View consultantLists, @NonNull View consultantListss,
      @NonNull FloatingActionButton fabCustomerSupport, @NonNull FloatingActionButton fabMain,
      @NonNull FloatingActionButton fabWhatsapp, @NonNull View freeheading,
      @NonNull View imageButton2, @NonNull ImageView imageView36,
      @NonNull ImageView noDataImageViewchat, @NonNull ImageView noDataImageViewoncall,
      @NonNull ImageView noDataImageViewvideocall, @NonNull View relativeLayout26,
      @NonNull View relativeLayout37, @NonNull View relativeLayout377,
      @NonNull View sendCeoFeedback, @NonNull RecyclerView serviceHomeListRecyclerview,
      @NonNull RecyclerView serviceHomeListRecyclerviewgroup,
      @NonNull RecyclerView statustHomeListRecyclerview,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView textView15,
      @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView6group,
      @NonNull TextView textView7, @NonNull TextView textView7group) {
    this.rootView = rootView;
    this.aboutTextText = aboutTextText;
    this.consultantHomeListRecyclerview = consultantHomeListRecyclerview;
    this.consultantHomeListRecyclerviews = consultantHomeListRecyclerviews;
    this.consultantHomeListRecyclerviewss = consultantHomeListRecyclerviewss;
    this.consultantList = consultantList;
    this.consultantLists = consultantLists;
    this.consultantListss = consultantListss;
    this.fabCustomerSupport = fabCustomerSupport;
    this.fabMain = fabMain;
    this.fabWhatsapp = fabWhatsapp;
    this.freeheading = freeheading;
    this.imageButton2 = imageButton2;
    this.imageView36 = imageView36;
    this.noDataImageViewchat = noDataImageViewchat;
    this.noDataImageViewoncall = noDataImageViewoncall;
    this.noDataImageViewvideocall = noDataImageViewvideocall;
    this.relativeLayout26 = relativeLayout26;
    this.relativeLayout37 = relativeLayout37;
    this.relativeLayout377 = relativeLayout377;
    this.sendCeoFeedback = sendCeoFeedback;
    this.serviceHomeListRecyclerview = serviceHomeListRecyclerview;
    this.serviceHomeListRecyclerviewgroup = serviceHomeListRecyclerviewgroup;
    this.statustHomeListRecyclerview = statustHomeListRecyclerview;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textView15 = textView15;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView6group = textView6group;
    this.textView7 = textView7;
    this.textView7group = textView7group;
  }

  /**
   * Narrows the return type from View to SwipeRefreshLayout so callers need no cast. It returns
   * the stored reference, the same object on every call.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. LayoutInflater then ignores the root's layout_ attributes,
   * because no parent exists to interpret them, and the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and takes only its layout params from the parent. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Adding the root here, rather than asking the inflater to attach, keeps root as the layout's
    // own root view. inflate with attach set to true would return the parent, and bind would then
    // search the wrong tree.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on both paths; if it throws after the addView above, the root stays in parent.
    return bind(root);
  }

  /**
   * Reads ids from an existing tree without inflating, attaching or altering anything. It can
   * therefore bind a view inflated elsewhere, as long as that view has the same ids and root
   * class.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    // Every failed lookup breaks to the single throw after this block, with id still holding the
    // failing resource id. Only the return at the end of the block skips that throw.
    missingId: {
      // id is reassigned before each lookup so that, at a break, it names exactly the view that
      // was not found.
      id = R.id.aboutTextText;
      EditText aboutTextText = ViewBindings.findChildViewById(rootView, id);
      if (aboutTextText == null) {
        break missingId;
      }

      id = R.id.consultantHomeListRecyclerview;
      RecyclerView consultantHomeListRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (consultantHomeListRecyclerview == null) {
        break missingId;
      }

      id = R.id.consultantHomeListRecyclerviews;
      RecyclerView consultantHomeListRecyclerviews = ViewBindings.findChildViewById(rootView, id);
      if (consultantHomeListRecyclerviews == null) {
        break missingId;
      }

      id = R.id.consultantHomeListRecyclerviewss;
      RecyclerView consultantHomeListRecyclerviewss = ViewBindings.findChildViewById(rootView, id);
      if (consultantHomeListRecyclerviewss == null) {
        break missingId;
      }

      id = R.id.consultantList;
      View consultantList = ViewBindings.findChildViewById(rootView, id);
      if (consultantList == null) {
        break missingId;
      }

      id = R.id.consultantLists;
      View consultantLists = ViewBindings.findChildViewById(rootView, id);
      if (consultantLists == null) {
        break missingId;
      }

      id = R.id.consultantListss;
      View consultantListss = ViewBindings.findChildViewById(rootView, id);
      if (consultantListss == null) {
        break missingId;
      }

      id = R.id.fab_customer_support;
      FloatingActionButton fabCustomerSupport = ViewBindings.findChildViewById(rootView, id);
      if (fabCustomerSupport == null) {
        break missingId;
      }

      // Lookups run strictly in this order. With both fab_main and textView5 absent, the exception
      // names fab_main, because it is checked first and the method stops there.
      id = R.id.fab_main;
      FloatingActionButton fabMain = ViewBindings.findChildViewById(rootView, id);
      if (fabMain == null) {
        break missingId;
      }

      id = R.id.fab_whatsapp;
      FloatingActionButton fabWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (fabWhatsapp == null) {
        break missingId;
      }

      id = R.id.freeheading;
      View freeheading = ViewBindings.findChildViewById(rootView, id);
      if (freeheading == null) {
        break missingId;
      }

      id = R.id.imageButton2;
      View imageButton2 = ViewBindings.findChildViewById(rootView, id);
      if (imageButton2 == null) {
        break missingId;
      }

      id = R.id.imageView36;
      ImageView imageView36 = ViewBindings.findChildViewById(rootView, id);
      if (imageView36 == null) {
        break missingId;
      }

      id = R.id.noDataImageViewchat;
      ImageView noDataImageViewchat = ViewBindings.findChildViewById(rootView, id);
      if (noDataImageViewchat == null) {
        break missingId;
      }

      id = R.id.noDataImageViewoncall;
      ImageView noDataImageViewoncall = ViewBindings.findChildViewById(rootView, id);
      if (noDataImageViewoncall == null) {
        break missingId;
      }

      id = R.id.noDataImageViewvideocall;
      ImageView noDataImageViewvideocall = ViewBindings.findChildViewById(rootView, id);
      if (noDataImageViewvideocall == null) {
        break missingId;
      }

      id = R.id.relativeLayout26;
      View relativeLayout26 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout26 == null) {
        break missingId;
      }

      id = R.id.relativeLayout37;
      View relativeLayout37 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout37 == null) {
        break missingId;
      }

      id = R.id.relativeLayout377;
      View relativeLayout377 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout377 == null) {
        break missingId;
      }

      id = R.id.sendCeoFeedback;
      View sendCeoFeedback = ViewBindings.findChildViewById(rootView, id);
      if (sendCeoFeedback == null) {
        break missingId;
      }

      id = R.id.serviceHomeListRecyclerview;
      RecyclerView serviceHomeListRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (serviceHomeListRecyclerview == null) {
        break missingId;
      }

      id = R.id.serviceHomeListRecyclerviewgroup;
      RecyclerView serviceHomeListRecyclerviewgroup = ViewBindings.findChildViewById(rootView, id);
      if (serviceHomeListRecyclerviewgroup == null) {
        break missingId;
      }

      id = R.id.statustHomeListRecyclerview;
      RecyclerView statustHomeListRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (statustHomeListRecyclerview == null) {
        break missingId;
      }

      // swipeRefreshLayout is the root itself, so it is cast rather than searched for.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      // Reached only after all 23 earlier lookups succeed and the root cast above passes. A root
      // that is not a SwipeRefreshLayout is therefore reported as ClassCastException only when no
      // earlier id is missing.
      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView6group;
      TextView textView6group = ViewBindings.findChildViewById(rootView, id);
      if (textView6group == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView7group;
      TextView textView7group = ViewBindings.findChildViewById(rootView, id);
      if (textView7group == null) {
        break missingId;
      }

      // The root is cast again for the first argument. Both casts yield the same object, which
      // becomes both rootView and swipeRefreshLayout.
      return new FragmentHomeBinding((SwipeRefreshLayout) rootView, aboutTextText,
          consultantHomeListRecyclerview, consultantHomeListRecyclerviews,
          consultantHomeListRecyclerviewss, consultantList, consultantLists, consultantListss,
          fabCustomerSupport, fabMain, fabWhatsapp, freeheading, imageButton2, imageView36,
          noDataImageViewchat, noDataImageViewoncall, noDataImageViewvideocall, relativeLayout26,
          relativeLayout37, relativeLayout377, sendCeoFeedback, serviceHomeListRecyclerview,
          serviceHomeListRecyclerviewgroup, statustHomeListRecyclerview, swipeRefreshLayout,
          textView15, textView5, textView6, textView6group, textView7, textView7group);
    }
    // Reached only through a break. getResourceName returns the package:id/entry form, so a
    // missing aboutTextText yields a message ending in :id/aboutTextText.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a catch for that type also catches a layout that lacks a
    // required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
