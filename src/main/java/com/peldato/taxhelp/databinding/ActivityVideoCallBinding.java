/*
 * Gives callers typed fields for ten children of activity_video_call, two of them org.webrtc
 * SurfaceViewRenderer views bound from local_view and remote_view. inflate() inflates the layout
 * and hands its root to bind(). bind() looks up each child in turn and builds the binding only
 * when all ten are present. The first missing one raises a NullPointerException naming its id. The
 * binding only stores views: it does not initialise the renderers or wire any listeners.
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

import org.webrtc.SurfaceViewRenderer;

/**
 * Holds the views of activity_video_call. The code does not fix the root's type, so getRoot()
 * returns it as a plain View.
 */
public final class ActivityVideoCallBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView audioOutputButton;

  /**
   * callLayout, endCallButton and switchCameraButton are plain Views, so only View methods such as
   * click listeners and visibility apply without a cast.
   */
  @NonNull
  public final View callLayout;

  @NonNull
  public final View endCallButton;

  /**
   * A SurfaceViewRenderer from org.webrtc, handed over as found, with no init call made here.
   */
  @NonNull
  public final SurfaceViewRenderer localView;

  /**
   * micButton, videoButton and audioOutputButton are ImageViews, so callers can swap their images
   * through ImageView methods.
   */
  @NonNull
  public final ImageView micButton;

  @NonNull
  public final SurfaceViewRenderer remoteView;

  @NonNull
  public final TextView remoteviewreconnect;

  @NonNull
  public final View switchCameraButton;

  @NonNull
  public final ImageView videoButton;

  /**
   * A plain TextView: the binding stores no timer, only the view whose text a caller sets.
   */
  @NonNull
  public final TextView videoCallTimeLeft;

  /**
   * Private: only bind() constructs instances, after all ten lookups have succeeded.
   */
  private ActivityVideoCallBinding(@NonNull View rootView, @NonNull ImageView audioOutputButton,
      @NonNull View callLayout, @NonNull View endCallButton, @NonNull SurfaceViewRenderer localView,
      @NonNull ImageView micButton, @NonNull SurfaceViewRenderer remoteView,
      @NonNull TextView remoteviewreconnect, @NonNull View switchCameraButton,
      @NonNull ImageView videoButton, @NonNull TextView videoCallTimeLeft) {
    this.rootView = rootView;
    this.audioOutputButton = audioOutputButton;
    this.callLayout = callLayout;
    this.endCallButton = endCallButton;
    this.localView = localView;
    this.micButton = micButton;
    this.remoteView = remoteView;
    this.remoteviewreconnect = remoteviewreconnect;
    this.switchCameraButton = switchCameraButton;
    this.videoButton = videoButton;
    this.videoCallTimeLeft = videoCallTimeLeft;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and takes only its layout params from the parent. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_video_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoCallBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    // Lookups follow alphabetical field order, audio_output_button first and videoCallTimeLeft
    // last; the first null ends the block.
    missingId: {
      id = R.id.audio_output_button;
      ImageView audioOutputButton = ViewBindings.findChildViewById(rootView, id);
      if (audioOutputButton == null) {
        break missingId;
      }

      id = R.id.callLayout;
      View callLayout = ViewBindings.findChildViewById(rootView, id);
      if (callLayout == null) {
        break missingId;
      }

      id = R.id.end_call_button;
      View endCallButton = ViewBindings.findChildViewById(rootView, id);
      if (endCallButton == null) {
        break missingId;
      }

      id = R.id.local_view;
      // The generic lookup casts to SurfaceViewRenderer, so a different view class under
      // local_view throws ClassCastException.
      SurfaceViewRenderer localView = ViewBindings.findChildViewById(rootView, id);
      if (localView == null) {
        break missingId;
      }

      id = R.id.mic_button;
      ImageView micButton = ViewBindings.findChildViewById(rootView, id);
      if (micButton == null) {
        break missingId;
      }

      // remote_view goes through the same typed lookup as local_view.
      id = R.id.remote_view;
      SurfaceViewRenderer remoteView = ViewBindings.findChildViewById(rootView, id);
      if (remoteView == null) {
        break missingId;
      }

      id = R.id.remoteviewreconnect;
      TextView remoteviewreconnect = ViewBindings.findChildViewById(rootView, id);
      if (remoteviewreconnect == null) {
        break missingId;
      }

      id = R.id.switch_camera_button;
      View switchCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (switchCameraButton == null) {
        break missingId;
      }

      id = R.id.video_button;
      ImageView videoButton = ViewBindings.findChildViewById(rootView, id);
      if (videoButton == null) {
        break missingId;
      }

      id = R.id.videoCallTimeLeft;
      TextView videoCallTimeLeft = ViewBindings.findChildViewById(rootView, id);
      if (videoCallTimeLeft == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, which matches the lookup order above.
      return new ActivityVideoCallBinding(rootView, audioOutputButton, callLayout, endCallButton,
          localView, micButton, remoteView, remoteviewreconnect, switchCameraButton, videoButton,
          videoCallTimeLeft);
    }
    // For a missing end_call_button this gives a name ending in :id/end_call_button, which the
    // next line appends to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
