/*
 * Binds fragment_intial_video_call_consultancy to typed fields. inflate builds the tree and passes
 * its root to bind, which checks a search view, a RecyclerView and two ImageViews by id and hands
 * them, with the root, to the private constructor. The root must be a SwipeRefreshLayout, and it
 * is stored twice, as rootView and as consultancyswipeRefreshLayout.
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

/**
 * Holds the views of fragment_intial_video_call_consultancy. Its root is a SwipeRefreshLayout and
 * also appears as consultancyswipeRefreshLayout.
 */
public final class FragmentIntialVideoCallConsultancyBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * This is android.widget.SearchView, not the AndroidX one. A view of another class under
   * consultancy_search makes bind fail with ClassCastException.
   */
  @NonNull
  public final SearchView consultancySearch;

  /**
   * Holds the same reference as rootView, so getRoot() == consultancyswipeRefreshLayout for every
   * binding that bind returns.
   */
  @NonNull
  public final SwipeRefreshLayout consultancyswipeRefreshLayout;

  @NonNull
  public final RecyclerView consultantRecyclerview;

  @NonNull
  public final ImageView filterIcon;

  @NonNull
  public final ImageView noDataImageView;

  /**
   * Private, so instances come only from bind. filterIcon and noDataImageView share a type, so
   * their order here and in bind's call must stay matched.
   */
  private FragmentIntialVideoCallConsultancyBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SearchView consultancySearch,
      @NonNull SwipeRefreshLayout consultancyswipeRefreshLayout,
      @NonNull RecyclerView consultantRecyclerview, @NonNull ImageView filterIcon,
      @NonNull ImageView noDataImageView) {
    this.rootView = rootView;
    this.consultancySearch = consultancySearch;
    this.consultancyswipeRefreshLayout = consultancyswipeRefreshLayout;
    this.consultantRecyclerview = consultantRecyclerview;
    this.filterIcon = filterIcon;
    this.noDataImageView = noDataImageView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntialVideoCallConsultancyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntialVideoCallConsultancyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and takes only its layout params from the parent. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_intial_video_call_consultancy, parent, false);
    // Adding after inflation keeps root as the layout's own root. Asking the inflater to attach
    // would return parent instead, and bind would then search from the wrong view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntialVideoCallConsultancyBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    // With consultancy_search present, a root that is not a SwipeRefreshLayout fails at the cast
    // below with ClassCastException. With it absent, the missing-view exception comes first and
    // the cast is never reached.
    missingId: {
      id = R.id.consultancy_search;
      SearchView consultancySearch = ViewBindings.findChildViewById(rootView, id);
      if (consultancySearch == null) {
        break missingId;
      }

      // consultancyswipeRefreshLayout is the root itself, so it is cast rather than searched for.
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

      return new FragmentIntialVideoCallConsultancyBinding((SwipeRefreshLayout) rootView,
          consultancySearch, consultancyswipeRefreshLayout, consultantRecyclerview, filterIcon,
          noDataImageView);
    }
    // id here is the first missing one in the order consultancy_search, consultantRecyclerview,
    // filterIcon, noDataImageView; the message then ends in a form such as :id/filterIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
