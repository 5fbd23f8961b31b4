/*
 * Inflates fragment_consultant_profile_tab_layout and binds serviceDoData as a plain view and
 * serviceRecyclerview as a recycler view. Both inflate overloads feed bind, which looks the views
 * up below the root in that order. It throws a NullPointerException with the resource name of the
 * first view that is absent.
 */
package com.peldato.taxhelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldato.taxhelp.R;

/**
 * Holds the views of fragment_consultant_profile_tab_layout. The code does not fix the root's
 * type, so getRoot() returns it as a plain View.
 */
public final class FragmentConsultantProfileTabLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Declared as View, so bind accepts whatever widget has this id.
   */
  @NonNull
  public final View serviceDoData;

  @NonNull
  public final RecyclerView serviceRecyclerview;

  /**
   * Private: bind is the only caller, and it passes views it has already checked for null.
   */
  private FragmentConsultantProfileTabLayoutBinding(@NonNull View rootView,
      @NonNull View serviceDoData, @NonNull RecyclerView serviceRecyclerview) {
    this.rootView = rootView;
    this.serviceDoData = serviceDoData;
    this.serviceRecyclerview = serviceRecyclerview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsultantProfileTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsultantProfileTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given it only informs the layout params here; attaching happens below, and
    // only if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_consultant_profile_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsultantProfileTabLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.serviceDoData;
      View serviceDoData = ViewBindings.findChildViewById(rootView, id);
      if (serviceDoData == null) {
        break missingId;
      }

      id = R.id.serviceRecyclerview;
      RecyclerView serviceRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (serviceRecyclerview == null) {
        break missingId;
      }

      return new FragmentConsultantProfileTabLayoutBinding(rootView, serviceDoData,
          serviceRecyclerview);
    }
    // For example, a layout with serviceDoData but no serviceRecyclerview leaves id at
    // R.id.serviceRecyclerview, and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
