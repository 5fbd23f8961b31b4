/*
 * Holds typed references to the views of the fragment_initial_call_consultancy layout, whose root
 * is a SwipeRefreshLayout. Both inflate overloads end in bind. bind resolves each required child
 * by id and throws a NullPointerException naming the first one it cannot find, so an instance only
 * ever exists with every field filled. The root view serves twice: as the private rootView that
 * getRoot returns, and as the public consultancyswipeRefreshLayout field.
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

public final class FragmentInitialCallConsultancyBinding implements ViewBinding {
  /**
   * Same object as consultancyswipeRefreshLayout, because bind takes both from the one root view.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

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
   * Only bind calls this, and only after every lookup has succeeded, so none of the arguments is
   * null.
   */
  private FragmentInitialCallConsultancyBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull SearchView consultancySearch,
      @NonNull SwipeRefreshLayout consultancyswipeRefreshLayout,
      @NonNull RecyclerView consultantRecyclerview, @NonNull ImageView filterIcon,
      @NonNull ImageView noDataImageView, @NonNull ConstraintLayout topSearchContainer) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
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
  public static FragmentInitialCallConsultancyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout params until it is added to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInitialCallConsultancyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching is
    // always done separately below, so when attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_initial_call_consultancy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches beneath root, so it works the same whether or not the view was just attached.
    return bind(root);
  }

  @NonNull
  public static FragmentInitialCallConsultancyBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    // Each break leaves id holding the id that failed, and the code after the block turns that id
    // into a name.
    missingId: {
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.consultancy_search;
      SearchView consultancySearch = ViewBindings.findChildViewById(rootView, id);
      if (consultancySearch == null) {
        break missingId;
      }

      // This is a cast, not a lookup, because the field is the root itself. A root that is not a
      // SwipeRefreshLayout fails here with ClassCastException, before the remaining ids are
      // checked.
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

      return new FragmentInitialCallConsultancyBinding((SwipeRefreshLayout) rootView,
          constraintLayout, consultancySearch, consultancyswipeRefreshLayout,
          consultantRecyclerview, filterIcon, noDataImageView, topSearchContainer);
    }
    // getResourceName returns the full package:type/entry name, for example a string ending in
    // id/filterIcon when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
