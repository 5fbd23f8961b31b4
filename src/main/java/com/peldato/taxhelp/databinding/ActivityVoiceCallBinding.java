/*
 * Binds the activity_voice_call layout to typed fields. inflate builds the view tree from the
 * layout and hands its root to bind, which looks up eight required children by id and passes them
 * with the root to the private constructor. Callers that already hold an inflated tree can call
 * bind directly. Every field is final and set once. If any child is missing or has an unexpected
 * type, no binding is returned and an exception is thrown instead.
 */
package com.peldato.taxhelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldato.taxhelp.R;

/**
 * Holds the views of activity_voice_call. The code does not fix the root's type, so getRoot()
 * returns it as a plain View.
 */
public final class ActivityVoiceCallBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same View object that bind received.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView audioOutputButton;

  @NonNull
  public final View callLayout;

  @NonNull
  public final TextView CallTimeLeft;

  @NonNull
  public final TextView consultantName;

  @NonNull
  public final ImageView displayCircularimg;

  @NonNull
  public final View endCallButton;

  @NonNull
  public final ImageView micButton;

  @NonNull
  public final TextView remoteviewreconnect;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityVoiceCallBinding(@NonNull View rootView, @NonNull ImageView audioOutputButton,
      @NonNull View callLayout, @NonNull TextView CallTimeLeft, @NonNull TextView consultantName,
      @NonNull ImageView displayCircularimg, @NonNull View endCallButton,
      @NonNull ImageView micButton, @NonNull TextView remoteviewreconnect) {
    this.rootView = rootView;
    this.audioOutputButton = audioOutputButton;
    this.callLayout = callLayout;
    this.CallTimeLeft = CallTimeLeft;
    this.consultantName = consultantName;
    this.displayCircularimg = displayCircularimg;
    this.endCallButton = endCallButton;
    this.micButton = micButton;
    this.remoteviewreconnect = remoteviewreconnect;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceCallBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is not attached, so
    // the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and takes only its layout params from the parent. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_voice_call, parent, false);
    if (attachToParent) {
      // Attaching happens before bind runs, so a missing child throws after the root has already
      // been added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceCallBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.audio_output_button;
      // findChildViewById is generic, so a view that has this id but is not an ImageView passes
      // the null check. It then fails the assignment with a ClassCastException instead of taking
      // the missing-id path.
      ImageView audioOutputButton = ViewBindings.findChildViewById(rootView, id);
      if (audioOutputButton == null) {
        break missingId;
      }

      id = R.id.callLayout;
      // callLayout and endCallButton are typed as plain View, so a view of any type with these ids
      // is accepted.
      View callLayout = ViewBindings.findChildViewById(rootView, id);
      if (callLayout == null) {
        break missingId;
      }

      id = R.id.CallTimeLeft;
      TextView CallTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (CallTimeLeft == null) {
        break missingId;
      }

      id = R.id.consultantName;
      TextView consultantName = ViewBindings.findChildViewById(rootView, id);
      if (consultantName == null) {
        break missingId;
      }

      id = R.id.displayCircularimg;
      ImageView displayCircularimg = ViewBindings.findChildViewById(rootView, id);
      if (displayCircularimg == null) {
        break missingId;
      }

      id = R.id.end_call_button;
      View endCallButton = ViewBindings.findChildViewById(rootView, id);
      if (endCallButton == null) {
        break missingId;
      }

      id = R.id.mic_button;
      ImageView micButton = ViewBindings.findChildViewById(rootView, id);
      if (micButton == null) {
        break missingId;
      }

      id = R.id.remoteviewreconnect;
      TextView remoteviewreconnect = ViewBindings.findChildViewById(rootView, id);
      if (remoteviewreconnect == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The argument order must match the
      // constructor's parameters, because several neighbours share a type and a swap would still
      // compile.
      return new ActivityVoiceCallBinding(rootView, audioOutputButton, callLayout, CallTimeLeft,
          consultantName, displayCircularimg, endCallButton, micButton, remoteviewreconnect);
    }
    // id still holds the last id tried, which is the missing one. getResourceName turns it into a
    // full name of the form package:id/mic_button. If both mic_button and remoteviewreconnect were
    // absent, the message names only mic_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
