/*
 * Binds the fragment_initial_chat_consultancy layout, whose root is a SwipeRefreshLayout, to typed
 * view fields. The inflate overloads create the view tree and hand it to bind. bind checks each
 * child id in order and either builds the object or throws, naming the first absent id. The root
 * is stored as rootView for getRoot and again as consultancyswipeRefreshLayout.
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

public final class FragmentInitialChatConsultancyBinding implements ViewBinding {
  /**
   * Same instance as consultancyswipeRefreshLayout.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final SearchView consultancySearch;

  @NonNull
  public final SwipeRefreshLayout consultancyswipeRefreshLayout;

  @NonNull
  public final RecyclerView consultantRecyclerview;

  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final ImageView noDataImageView;

  @NonNull
  public final ConstraintLayout topSearchContainer;

  /**
   * The argument order must match the single call in bind, since several parameters share a type
   * and a swap would still compile.
   */
  private FragmentInitialChatConsultancyBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SearchView consultancySearch, @NonNull SwipeRefreshLayout consultancyswipeRefreshLayout,
      @NonNull RecyclerView consultantRecyclerview, @NonNull ImageView filterIcon,
      @NonNull ImageView noDataImageView, @NonNull ConstraintLayout topSearchContainer) {
    this.rootView = rootView;
    this.consultancySearch = consultancySearch;
    this.consultancyswipeRefreshLayout = consultancyswipeRefreshLayout;
    this.consultantRecyclerview = consultantRecyclerview;
    this.filterIcon = filterIcon;
    this.noDataImageView = noDataImageView;
    this.topSearchContainer = topSearchContainer;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInitialChatConsultancyBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInitialChatConsultancyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. When attachToParent is true the view is added
    // below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_initial_chat_consultancy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInitialChatConsultancyBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    // The labelled block is left either by return on success or by a break after a failed lookup.
    missingId: {
      id = R.id.consultancy_search;
      SearchView consultancySearch = ViewBindings.findChildViewById(rootView, id);
      if (consultancySearch == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type throws
      // ClassCastException after consultancy_search has been found.
      SwipeRefreshLayout consultancyswipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.consultantRecyclerview;
      RecyclerView consultantRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (consultantRecyclerview == null) {
        break missingId;
      }

      id = R.id.filterIcon;
      ImageView filterIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterIcon == null) {
        break missingId;
      }

      id = R.id.noDataImageView;
      ImageView noDataImageView = ViewBindings.findChildViewById(rootView, id);
      if (noDataImageView == null) {
        break missingId;
      }

      id = R.id.topSearchContainer;
      ConstraintLayout topSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (topSearchContainer == null) {
        break missingId;
      }

      return new FragmentInitialChatConsultancyBinding((SwipeRefreshLayout) rootView,
          consultancySearch, consultancyswipeRefreshLayout, consultantRecyclerview, filterIcon,
          noDataImageView, topSearchContainer);
    }
    // Turns the last attempted id into its resource name, such as one ending in
    // id/noDataImageView, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
