/*
 * Binds the fragment_initialservices layout, whose root is a SwipeRefreshLayout, to ten typed view
 * fields. Both inflate overloads lead to bind. bind takes nine children by id lookup, in a fixed
 * order, and the tenth field is the root itself. If any lookup fails, a NullPointerException names
 * that id, so a returned binding always has every field non-null.
 */
package com.peldato.taxhelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldato.taxhelp.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentInitialservicesBinding implements ViewBinding {
  /**
   * Same instance as serviceswipeRefreshLayout.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * The three buttons are required and checked in the order fab_customer_support, fab_main,
   * fab_whatsapp.
   */
  @NonNull
  public final FloatingActionButton fabCustomerSupport;

  @NonNull
  public final FloatingActionButton fabMain;

  @NonNull
  public final FloatingActionButton fabWhatsapp;

  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final ImageView noServiceDataImageView;

  @NonNull
  public final RecyclerView serviceRecyclerview;

  @NonNull
  public final SearchView serviceSearch;

  /**
   * Not a separate child: bind assigns the root view here.
   */
  @NonNull
  public final SwipeRefreshLayout serviceswipeRefreshLayout;

  @NonNull
  public final ConstraintLayout topSearchContainer;

  /**
   * Called only from bind, with arguments in the same order as the fields. Parameters of equal
   * type, such as the two ImageViews, could be swapped without a compile error.
   */
  private FragmentInitialservicesBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull FloatingActionButton fabCustomerSupport, @NonNull FloatingActionButton fabMain,
      @NonNull FloatingActionButton fabWhatsapp, @NonNull ImageView filterIcon,
      @NonNull ImageView noServiceDataImageView, @NonNull RecyclerView serviceRecyclerview,
      @NonNull SearchView serviceSearch, @NonNull SwipeRefreshLayout serviceswipeRefreshLayout,
      @NonNull ConstraintLayout topSearchContainer) {
    this.rootView = rootView;
    this.fabCustomerSupport = fabCustomerSupport;
    this.fabMain = fabMain;
    this.fabWhatsapp = fabWhatsapp;
    this.filterIcon = filterIcon;
    this.noServiceDataImageView = noServiceDataImageView;
    this.serviceRecyclerview = serviceRecyclerview;
    this.serviceSearch = serviceSearch;
    this.serviceswipeRefreshLayout = serviceswipeRefreshLayout;
    this.topSearchContainer = topSearchContainer;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInitialservicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInitialservicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params during inflation. When attachToParent is true the
    // root is added below, so the parent must not be null in that case.
    View root = inflater.inflate(R.layout.fragment_initialservices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInitialservicesBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that came back
    // null.
    missingId: {
      id = R.id.fab_customer_support;
      FloatingActionButton fabCustomerSupport = ViewBindings.findChildViewById(rootView, id);
      if (fabCustomerSupport == null) {
        break missingId;
      }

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

      id = R.id.filterIcon;
      ImageView filterIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterIcon == null) {
        break missingId;
      }

      id = R.id.noServiceDataImageView;
      ImageView noServiceDataImageView = ViewBindings.findChildViewById(rootView, id);
      if (noServiceDataImageView == null) {
        break missingId;
      }

      id = R.id.serviceRecyclerview;
      RecyclerView serviceRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (serviceRecyclerview == null) {
        break missingId;
      }

      id = R.id.service_search;
      SearchView serviceSearch = ViewBindings.findChildViewById(rootView, id);
      if (serviceSearch == null) {
        break missingId;
      }

      // A cast with no lookup, placed between service_search and topSearchContainer. A root of
      // another type throws ClassCastException here, even if topSearchContainer is also absent.
      SwipeRefreshLayout serviceswipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.topSearchContainer;
      ConstraintLayout topSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (topSearchContainer == null) {
        break missingId;
      }

      // The root is passed twice: once as rootView and once as serviceswipeRefreshLayout.
      return new FragmentInitialservicesBinding((SwipeRefreshLayout) rootView, fabCustomerSupport,
          fabMain, fabWhatsapp, filterIcon, noServiceDataImageView, serviceRecyclerview,
          serviceSearch, serviceswipeRefreshLayout, topSearchContainer);
    }
    // Maps the failed id to its resource name, for example one ending in id/serviceRecyclerview,
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
