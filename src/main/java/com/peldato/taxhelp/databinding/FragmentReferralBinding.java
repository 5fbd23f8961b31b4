/*
 * Binds fragment_referral to typed fields. inflate builds the tree and hands its root to bind,
 * which checks five children by id in order and passes them to the private constructor. Three
 * children are held only as View and two as TextView, and the root may be any View.
 */
package com.peldato.taxhelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldato.taxhelp.R;

/**
 * Holds the views of fragment_referral. The code does not fix the root's type, so getRoot()
 * returns it as a plain View.
 */
public final class FragmentReferralBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Declared only as View, as are btnInviteFriends and tvCopyCode. bind checks nothing beyond View
   * for these ids, and callers must cast to use any subclass method.
   */
  @NonNull
  public final View backreferral;

  @NonNull
  public final View btnInviteFriends;

  @NonNull
  public final View tvCopyCode;

  @NonNull
  public final TextView tvInviteUFrendess;

  @NonNull
  public final TextView tvReferalCode;

  /**
   * Private, so instances come only from bind. The first three view parameters share the type View
   * and the last two share TextView, so a swap would compile; the argument order in bind must
   * match this one.
   */
  private FragmentReferralBinding(@NonNull View rootView, @NonNull View backreferral,
      @NonNull View btnInviteFriends, @NonNull View tvCopyCode, @NonNull TextView tvInviteUFrendess,
      @NonNull TextView tvReferalCode) {
    this.rootView = rootView;
    this.backreferral = backreferral;
    this.btnInviteFriends = btnInviteFriends;
    this.tvCopyCode = tvCopyCode;
    this.tvInviteUFrendess = tvInviteUFrendess;
    this.tvReferalCode = tvReferalCode;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReferralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and takes only its layout params from the parent. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_referral, parent, false);
    // Adding after inflation keeps root as the layout's own root, which bind needs; an attaching
    // inflate would return parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferralBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    // If backreferral and tvReferalCode are both absent, the exception names backreferral, the
    // first id checked.
    missingId: {
      id = R.id.backreferral;
      View backreferral = ViewBindings.findChildViewById(rootView, id);
      if (backreferral == null) {
        break missingId;
      }

      id = R.id.btnInviteFriends;
      View btnInviteFriends = ViewBindings.findChildViewById(rootView, id);
      if (btnInviteFriends == null) {
        break missingId;
      }

      id = R.id.tvCopyCode;
      View tvCopyCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyCode == null) {
        break missingId;
      }

      id = R.id.tvInviteUFrendess;
      TextView tvInviteUFrendess = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteUFrendess == null) {
        break missingId;
      }

      id = R.id.tvReferalCode;
      TextView tvReferalCode = ViewBindings.findChildViewById(rootView, id);
      if (tvReferalCode == null) {
        break missingId;
      }

      return new FragmentReferralBinding(rootView, backreferral, btnInviteFriends, tvCopyCode,
          tvInviteUFrendess, tvReferalCode);
    }
    // getResourceName yields the package:id/entry form, so a missing tvCopyCode gives a message
    // ending in :id/tvCopyCode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
