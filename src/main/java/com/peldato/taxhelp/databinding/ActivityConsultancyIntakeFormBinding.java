/*
 * Inflates the consultancy intake form layout and exposes its text field and button as typed,
 * non-null fields. Both inflate overloads end in bind, which looks up each view by id and builds
 * the object through the private constructor, so every instance holds both views.
 */
package com.peldato.taxhelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldato.taxhelp.R;

/**
 * Holds the views of activity_consultancy_intake_form. The code does not fix the root's type, so
 * getRoot() returns it as a plain View.
 */
public final class ActivityConsultancyIntakeFormBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText aboutTextText;

  @NonNull
  public final TextView consultancyIntakeBtn;

  /**
   * Only bind calls this, and only after it has checked that both views exist.
   */
  private ActivityConsultancyIntakeFormBinding(@NonNull View rootView,
      @NonNull EditText aboutTextText, @NonNull TextView consultancyIntakeBtn) {
    this.rootView = rootView;
    this.aboutTextText = aboutTextText;
    this.consultancyIntakeBtn = consultancyIntakeBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConsultancyIntakeFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there is no container to attach to and none to size the root's layout params
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConsultancyIntakeFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root itself when asked, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_consultancy_intake_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConsultancyIntakeFormBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.aboutTextText;
      EditText aboutTextText = ViewBindings.findChildViewById(rootView, id);
      if (aboutTextText == null) {
        break missingId;
      }

      id = R.id.consultancyIntakeBtn;
      TextView consultancyIntakeBtn = ViewBindings.findChildViewById(rootView, id);
      if (consultancyIntakeBtn == null) {
        break missingId;
      }

      return new ActivityConsultancyIntakeFormBinding(rootView, aboutTextText,
          consultancyIntakeBtn);
    }
    // id still holds the lookup that failed, so a missing button makes the message name
    // consultancyIntakeBtn's full resource name rather than aboutTextText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
