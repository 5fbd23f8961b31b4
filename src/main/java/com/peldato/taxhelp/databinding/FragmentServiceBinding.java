/*
 * Binds the fragment_service layout to typed view fields. Either inflate method builds the tree
 * from R.layout.fragment_service and passes its root to bind, which finds each required child by
 * id and hands them all to the private constructor. bind also works on a tree inflated elsewhere,
 * as long as it holds every id. Once built, the binding keeps no state but these final references,
 * so every field points at the same view for the binding's life.
 */
package com.peldato.taxhelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldato.taxhelp.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds the views of fragment_service. Its root is a SwipeRefreshLayout and also appears as
 * serviceswipeRefreshLayout.
 */
public final class FragmentServiceBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as serviceswipeRefreshLayout, because bind passes
   * one cast root to both parameters.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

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
   * Not looked up by id: bind fills it from the root, so it never differs from getRoot().
   */
  @NonNull
  public final SwipeRefreshLayout serviceswipeRefreshLayout;

  /**
   * Private, so bind is the only way to get an instance, and every argument it receives has
   * already been checked for null.
   */
  private FragmentServiceBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull FloatingActionButton fabCustomerSupport, @NonNull FloatingActionButton fabMain,
      @NonNull FloatingActionButton fabWhatsapp, @NonNull ImageView filterIcon,
      @NonNull ImageView noServiceDataImageView, @NonNull RecyclerView serviceRecyclerview,
      @NonNull SearchView serviceSearch, @NonNull SwipeRefreshLayout serviceswipeRefreshLayout) {
    this.rootView = rootView;
    this.fabCustomerSupport = fabCustomerSupport;
    this.fabMain = fabMain;
    this.fabWhatsapp = fabWhatsapp;
    this.filterIcon = filterIcon;
    this.noServiceDataImageView = noServiceDataImageView;
    this.serviceRecyclerview = serviceRecyclerview;
    this.serviceSearch = serviceSearch;
    this.serviceswipeRefreshLayout = serviceswipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    // Declared as SwipeRefreshLayout rather than View, so callers can set refresh listeners on the
    // root without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and takes only its layout params from the parent. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_service, parent, false);
    // addView runs before bind, so if a child is missing, the exception comes after the root has
    // already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServiceBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    // Each step stores its id before searching, so a break leaves id holding the id of the first
    // view not found, and the code after the block can name it.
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

      // serviceswipeRefreshLayout is the root itself, so it is cast rather than searched for.
      SwipeRefreshLayout serviceswipeRefreshLayout = (SwipeRefreshLayout) rootView;

      // The cast into SwipeRefreshLayout happens only after all seven lookups succeed; a root of
      // another type then throws ClassCastException rather than the missing-view error.
      return new FragmentServiceBinding((SwipeRefreshLayout) rootView, fabCustomerSupport, fabMain,
          fabWhatsapp, filterIcon, noServiceDataImageView, serviceRecyclerview, serviceSearch,
          serviceswipeRefreshLayout);
    }
    // Reached only through a break; getResourceName turns the int id into the full resource name,
    // with package, type and entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view is named, in lookup order: if both fab_main and service_search
    // are absent, the message names fab_main.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
