/*
 * Gives callers typed fields for four children of activity_order_history_tab: a plain View, a
 * TabLayout, a TextView and a ViewPager. inflate() inflates the layout and passes its root to
 * bind(). bind() finds each child by id and builds the binding only when all four exist. Otherwise
 * it throws a NullPointerException with the missing id's resource name. The binding does not
 * connect tabs to viewPager; it only holds the references.
 */
package com.peldato.taxhelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.peldato.taxhelp.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of activity_order_history_tab. The code does not fix the root's type, so
 * getRoot() returns it as a plain View.
 */
public final class ActivityOrderHistoryTabBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as plain View, so only View methods such as click listeners and visibility are available
   * without a cast.
   */
  @NonNull
  public final View orderbackscreen;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView textView155;

  /**
   * Bound from id view_pager; field names are the ids in camel case.
   */
  @NonNull
  public final ViewPager viewPager;

  private ActivityOrderHistoryTabBinding(@NonNull View rootView, @NonNull View orderbackscreen,
      @NonNull TabLayout tabs, @NonNull TextView textView155, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.orderbackscreen = orderbackscreen;
    this.tabs = tabs;
    this.textView155 = textView155;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderHistoryTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderHistoryTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and takes only its layout params from the parent. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_order_history_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderHistoryTabBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    // The order is orderbackscreen, tabs, textView155, view_pager; the first one not found is the
    // one named in the exception.
    missingId: {
      id = R.id.orderbackscreen;
      View orderbackscreen = ViewBindings.findChildViewById(rootView, id);
      if (orderbackscreen == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.textView155;
      TextView textView155 = ViewBindings.findChildViewById(rootView, id);
      if (textView155 == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityOrderHistoryTabBinding(rootView, orderbackscreen, tabs, textView155,
          viewPager);
    }
    // Built from the id last stored in the block, so the message names the view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
