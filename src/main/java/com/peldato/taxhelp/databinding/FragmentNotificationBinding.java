/*
 * Inflates fragment_notification and binds its one required child, a recycler view, to a typed
 * field. inflate always passes through bind, which returns the binding when the recycler view is
 * found and otherwise throws a NullPointerException naming its id.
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
 * Holds the views of fragment_notification. The code does not fix the root's type, so getRoot()
 * returns it as a plain View.
 */
public final class FragmentNotificationBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Set once by the constructor and never null, since bind checks it first.
   */
  @NonNull
  public final RecyclerView notificationRecyclerview;

  private FragmentNotificationBinding(@NonNull View rootView,
      @NonNull RecyclerView notificationRecyclerview) {
    this.rootView = rootView;
    this.notificationRecyclerview = notificationRecyclerview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; if attachToParent is true the root is added to parent below, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.notificationRecyclerview;
      // There is only one lookup, so any failure reports notificationRecyclerview; a root that is
      // not a ViewGroup also fails here.
      RecyclerView notificationRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (notificationRecyclerview == null) {
        break missingId;
      }

      return new FragmentNotificationBinding(rootView, notificationRecyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
