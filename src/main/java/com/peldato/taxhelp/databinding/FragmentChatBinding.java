/*
 * Inflates fragment_chat and binds a recycler view and an image view to typed fields. It uses the
 * same ids and field types as the call, service filter and video call bindings but inflates its
 * own layout resource. bind checks filterRecyclearview first, then orderhistorynoData, and throws
 * a NullPointerException naming the first one missing.
 */
package com.peldato.taxhelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldato.taxhelp.R;

/**
 * Holds the views of fragment_chat. The code does not fix the root's type, so getRoot() returns it
 * as a plain View.
 */
public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Non-null once constructed, since bind rejects a layout without it.
   */
  @NonNull
  public final RecyclerView filterRecyclearview;

  @NonNull
  public final ImageView orderhistorynoData;

  private FragmentChatBinding(@NonNull View rootView, @NonNull RecyclerView filterRecyclearview,
      @NonNull ImageView orderhistorynoData) {
    this.rootView = rootView;
    this.filterRecyclearview = filterRecyclearview;
    this.orderhistorynoData = orderhistorynoData;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root stays unattached and has no parent for its
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.filterRecyclearview;
      // The lookup is generic and the cast to RecyclerView happens on assignment, so a view of
      // another class with this id throws ClassCastException instead of the missing-view error.
      RecyclerView filterRecyclearview = ViewBindings.findChildViewById(rootView, id);
      if (filterRecyclearview == null) {
        break missingId;
      }

      id = R.id.orderhistorynoData;
      ImageView orderhistorynoData = ViewBindings.findChildViewById(rootView, id);
      if (orderhistorynoData == null) {
        break missingId;
      }

      return new FragmentChatBinding(rootView, filterRecyclearview, orderhistorynoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
