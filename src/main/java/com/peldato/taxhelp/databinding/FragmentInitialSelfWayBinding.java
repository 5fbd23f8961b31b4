/*
 * Wraps the fragment_initial_self_way layout: a SwipeRefreshLayout root with three floating action
 * buttons, eight guidelines, an empty-state image and a list. Both inflate overloads end in bind.
 * bind looks up the thirteen child ids in a fixed order and, at the first one absent, throws a
 * NullPointerException carrying that id's resource name. Only the root itself is taken without a
 * lookup; it is stored both as rootView and as selfwayRefreshLayout.
 */
package com.peldato.taxhelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldato.taxhelp.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentInitialSelfWayBinding implements ViewBinding {
  /**
   * Same object as selfwayRefreshLayout; getRoot hands it back.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Each of the three buttons is required; bind checks fab_customer_support, then fab_main, then
   * fab_whatsapp.
   */
  @NonNull
  public final FloatingActionButton fabCustomerSupport;

  @NonNull
  public final FloatingActionButton fabMain;

  @NonNull
  public final FloatingActionButton fabWhatsapp;

  /**
   * Guidelines are found like any other child. If several are absent, the message names the
   * lowest-numbered one, because bind checks guideline first and guideline8 last.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final ImageView noSelfWayDataImageView;

  /**
   * The field name matches the layout id exactly, so a rename in one place breaks the lookup in
   * bind.
   */
  @NonNull
  public final RecyclerView selfwayRecyclerviewa;

  @NonNull
  public final SwipeRefreshLayout selfwayRefreshLayout;

  /**
   * Fifteen parameters, eleven of them sharing the types Guideline or FloatingActionButton, so the
   * order here and in the call from bind must stay in step.
   */
  private FragmentInitialSelfWayBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull FloatingActionButton fabCustomerSupport, @NonNull FloatingActionButton fabMain,
      @NonNull FloatingActionButton fabWhatsapp, @NonNull Guideline guideline,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3, @NonNull Guideline guideline4,
      @NonNull Guideline guideline5, @NonNull Guideline guideline6, @NonNull Guideline guideline7,
      @NonNull Guideline guideline8, @NonNull ImageView noSelfWayDataImageView,
      @NonNull RecyclerView selfwayRecyclerviewa, @NonNull SwipeRefreshLayout selfwayRefreshLayout) {
    this.rootView = rootView;
    this.fabCustomerSupport = fabCustomerSupport;
    this.fabMain = fabMain;
    this.fabWhatsapp = fabWhatsapp;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.guideline6 = guideline6;
    this.guideline7 = guideline7;
    this.guideline8 = guideline8;
    this.noSelfWayDataImageView = noSelfWayDataImageView;
    this.selfwayRecyclerviewa = selfwayRecyclerviewa;
    this.selfwayRefreshLayout = selfwayRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInitialSelfWayBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, leaving the root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInitialSelfWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the parent only informs the layout params. Attachment happens on
    // the next lines, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_initial_self_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built from root even when it has already been attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentInitialSelfWayBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    // id always holds the last id tried, so a break from any lookup reports exactly that view.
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

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.guideline8;
      Guideline guideline8 = ViewBindings.findChildViewById(rootView, id);
      if (guideline8 == null) {
        break missingId;
      }

      id = R.id.noSelfWayDataImageView;
      ImageView noSelfWayDataImageView = ViewBindings.findChildViewById(rootView, id);
      if (noSelfWayDataImageView == null) {
        break missingId;
      }

      id = R.id.selfwayRecyclerviewa;
      RecyclerView selfwayRecyclerviewa = ViewBindings.findChildViewById(rootView, id);
      if (selfwayRecyclerviewa == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. A root that is not a SwipeRefreshLayout
      // therefore fails here with ClassCastException instead of a missing-view message.
      SwipeRefreshLayout selfwayRefreshLayout = (SwipeRefreshLayout) rootView;

      // The same root cast appears twice: once as rootView for getRoot and once as the public
      // selfwayRefreshLayout.
      return new FragmentInitialSelfWayBinding((SwipeRefreshLayout) rootView, fabCustomerSupport,
          fabMain, fabWhatsapp, guideline, guideline2, guideline3, guideline4, guideline5, guideline6,
          guideline7, guideline8, noSelfWayDataImageView, selfwayRecyclerviewa, selfwayRefreshLayout);
    }
    // Converts the failed id into a full resource name such as one ending in id/guideline5.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
