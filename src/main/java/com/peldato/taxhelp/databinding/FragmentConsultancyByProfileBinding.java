/*
 * Inflates fragment_consultancy_by_profile and binds a plain view and a recycler view to fields.
 * bind looks them up in that order, so when both are absent the error names consultancyDoData.
 * When both are present it builds the binding through the private constructor.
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
 * Holds the views of fragment_consultancy_by_profile. The code does not fix the root's type, so
 * getRoot() returns it as a plain View.
 */
public final class FragmentConsultancyByProfileBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as View, so any widget class carrying this id satisfies bind.
   */
  @NonNull
  public final View consultancyDoData;

  @NonNull
  public final RecyclerView consultancyRecyclearProfile;

  private FragmentConsultancyByProfileBinding(@NonNull View rootView,
      @NonNull View consultancyDoData, @NonNull RecyclerView consultancyRecyclearProfile) {
    this.rootView = rootView;
    this.consultancyDoData = consultancyDoData;
    this.consultancyRecyclearProfile = consultancyRecyclearProfile;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConsultancyByProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConsultancyByProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; the root joins parent only through addView when attachToParent
    // is true, and that case then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_consultancy_by_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConsultancyByProfileBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.consultancyDoData;
      View consultancyDoData = ViewBindings.findChildViewById(rootView, id);
      if (consultancyDoData == null) {
        break missingId;
      }

      // Reached only after consultancyDoData was found; id is overwritten here, so a failure at
      // this step reports this id.
      id = R.id.consultancy_recyclear_profile;
      RecyclerView consultancyRecyclearProfile = ViewBindings.findChildViewById(rootView, id);
      if (consultancyRecyclearProfile == null) {
        break missingId;
      }

      return new FragmentConsultancyByProfileBinding(rootView, consultancyDoData,
          consultancyRecyclearProfile);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
