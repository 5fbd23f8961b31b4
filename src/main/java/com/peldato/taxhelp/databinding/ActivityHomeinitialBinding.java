/*
 * Gives callers typed fields for the views of activity_homeinitial, so they need no findViewById.
 * Either inflate() overload inflates the layout and hands its root to bind(). bind() finds twelve
 * children by id, casts the root for swipeRefreshLayout, and passes them all to the private
 * constructor. Since only bind() reaches the constructor, and only after every lookup succeeds,
 * each field of a built binding is non-null. A missing child aborts with a NullPointerException
 * naming its id, and a root that is not a SwipeRefreshLayout fails with ClassCastException.
 */
package com.peldato.taxhelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Holds the views of activity_homeinitial. Its root is a SwipeRefreshLayout and also appears as
 * swipeRefreshLayout.
 */
public final class ActivityHomeinitialBinding implements ViewBinding {
  /**
   * Typed as SwipeRefreshLayout, so getRoot() can return it without a cast.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * The three consultant lists differ only by trailing s in name and id; each field binds only the
   * view with the matching id.
   */
  @NonNull
  public final RecyclerView consultantHomeListRecyclerview;

  @NonNull
  public final RecyclerView consultantHomeListRecyclerviews;

  @NonNull
  public final RecyclerView consultantHomeListRecyclerviewss;

  /**
   * All three floating action buttons are required, so removing any of them from the layout makes
   * bind() throw.
   */
  @NonNull
  public final FloatingActionButton fabCustomerSupport;

  @NonNull
  public final FloatingActionButton fabMain;

  @NonNull
  public final FloatingActionButton fabWhatsapp;

  @NonNull
  public final ImageView imageView36;

  /**
   * Like every field, these are final: the binding never changes which view they point to.
   */
  @NonNull
  public final ImageView noDataImageViewchat;

  @NonNull
  public final ImageView noDataImageViewoncall;

  @NonNull
  public final ImageView noDataImageViewvideocall;

  @NonNull
  public final RecyclerView serviceHomeListRecyclerview;

  /**
   * Same object as rootView; no id lookup backs it.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textView6;

  /**
   * Private, so bind() is the only way in, and it passes fully checked, non-null views.
   */
  private ActivityHomeinitialBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView consultantHomeListRecyclerview,
      @NonNull RecyclerView consultantHomeListRecyclerviews,
      @NonNull RecyclerView consultantHomeListRecyclerviewss,
      @NonNull FloatingActionButton fabCustomerSupport, @NonNull FloatingActionButton fabMain,
      @NonNull FloatingActionButton fabWhatsapp, @NonNull ImageView imageView36,
      @NonNull ImageView noDataImageViewchat, @NonNull ImageView noDataImageViewoncall,
      @NonNull ImageView noDataImageViewvideocall,
      @NonNull RecyclerView serviceHomeListRecyclerview,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView textView6) {
    this.rootView = rootView;
    this.consultantHomeListRecyclerview = consultantHomeListRecyclerview;
    this.consultantHomeListRecyclerviews = consultantHomeListRecyclerviews;
    this.consultantHomeListRecyclerviewss = consultantHomeListRecyclerviewss;
    this.fabCustomerSupport = fabCustomerSupport;
    this.fabMain = fabMain;
    this.fabWhatsapp = fabWhatsapp;
    this.imageView36 = imageView36;
    this.noDataImageViewchat = noDataImageViewchat;
    this.noDataImageViewoncall = noDataImageViewoncall;
    this.noDataImageViewvideocall = noDataImageViewvideocall;
    this.serviceHomeListRecyclerview = serviceHomeListRecyclerview;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.textView6 = textView6;
  }

  /**
   * Overrides ViewBinding's View return type with the narrower SwipeRefreshLayout, so callers get
   * refresh methods without casting.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root gets no layout params from a parent and stays detached.
   */
  @NonNull
  public static ActivityHomeinitialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeinitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and takes only its layout params from the parent. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_homeinitial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of activity_homeinitial itself, since the root is cast and the
   * children are looked up beneath it.
   */
  @NonNull
  public static ActivityHomeinitialBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups run in constructor-argument order and stop at the first null, so when several
      // views are missing only the first is reported.
      id = R.id.consultantHomeListRecyclerview;
      // findChildViewById is generic, so the assignment's type picks the cast; a view of another
      // class under this id throws ClassCastException here.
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

      id = R.id.serviceHomeListRecyclerview;
      RecyclerView serviceHomeListRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (serviceHomeListRecyclerview == null) {
        break missingId;
      }

      // swipeRefreshLayout is the root itself, so it is cast rather than searched for.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // The root is cast again for the constructor's first argument, making rootView and
      // swipeRefreshLayout the same object.
      return new ActivityHomeinitialBinding((SwipeRefreshLayout) rootView,
          consultantHomeListRecyclerview, consultantHomeListRecyclerviews,
          consultantHomeListRecyclerviewss, fabCustomerSupport, fabMain, fabWhatsapp, imageView36,
          noDataImageViewchat, noDataImageViewoncall, noDataImageViewvideocall,
          serviceHomeListRecyclerview, swipeRefreshLayout, textView6);
    }
    // getResourceName gives the full name in the form package:id/entry, e.g. one ending in
    // :id/textView6 when textView6 is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // For that example the message reads "Missing required view with ID: " followed by that full
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
