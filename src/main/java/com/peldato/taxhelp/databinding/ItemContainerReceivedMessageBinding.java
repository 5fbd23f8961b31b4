/*
 * Holds typed references to the views of the item_container_received_message layout, so callers
 * can reach its children without repeated lookups. A binding comes either from inflate, which
 * inflates that layout and may add it to a parent, or from bind, which takes a root that is
 * already inflated; inflate always ends in bind. bind looks up all 21 required children under the
 * root in a fixed order. It then either builds the binding with every field set or throws, naming
 * the first child it could not find. Once built, the binding holds only final references and no
 * other state.
 */
package com.peldato.taxhelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldato.taxhelp.R;

/**
 * Instances are immutable: the constructor is private and every field is final, so inflate and
 * bind are the only ways to get one.
 */
public final class ItemContainerReceivedMessageBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view object handed to bind, narrowed
   * to ConstraintLayout by the cast there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView dateHeader;

  @NonNull
  public final TextView dateTextreceiver;

  @NonNull
  public final ImageView imageReceiveShow;

  @NonNull
  public final CardView imageReceivecardShow;

  /**
   * Found by id under the root, like every public field; because it is declared as
   * ConstraintLayout, the XML element must be that type or a subclass, or bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout layoutGchatContainerMe1;

  @NonNull
  public final ConstraintLayout layoutGchatContainerMe1Text;

  @NonNull
  public final TextView receiveexceldoctexts;

  @NonNull
  public final TextView receivepdftexts;

  @NonNull
  public final ImageButton receiveshowexceldoc;

  @NonNull
  public final ImageButton receiveshowpdf;

  @NonNull
  public final ImageButton receiveshowworddoc;

  @NonNull
  public final TextView receivetexttimestamp;

  @NonNull
  public final TextView receivetimestamp;

  @NonNull
  public final TextView receiveworddoctexts;

  @NonNull
  public final RelativeLayout relativeLayout17;

  @NonNull
  public final RelativeLayout relativeLayout20;

  @NonNull
  public final ImageButton shareExcelRightIcon;

  @NonNull
  public final ImageButton shareRightIcon;

  @NonNull
  public final ImageButton shareWordRightIcon;

  @NonNull
  public final ImageButton sharepdfRightIcon;

  @NonNull
  public final TextView textView40receiver;

  /**
   * Only bind calls this, and only after every lookup returned non-null, so each field is set to a
   * real view; the parameter order must match the argument order in bind's return.
   */
  private ItemContainerReceivedMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView dateHeader, @NonNull TextView dateTextreceiver,
      @NonNull ImageView imageReceiveShow, @NonNull CardView imageReceivecardShow,
      @NonNull ConstraintLayout layoutGchatContainerMe1,
      @NonNull ConstraintLayout layoutGchatContainerMe1Text,
      @NonNull TextView receiveexceldoctexts, @NonNull TextView receivepdftexts,
      @NonNull ImageButton receiveshowexceldoc, @NonNull ImageButton receiveshowpdf,
      @NonNull ImageButton receiveshowworddoc, @NonNull TextView receivetexttimestamp,
      @NonNull TextView receivetimestamp, @NonNull TextView receiveworddoctexts,
      @NonNull RelativeLayout relativeLayout17, @NonNull RelativeLayout relativeLayout20,
      @NonNull ImageButton shareExcelRightIcon, @NonNull ImageButton shareRightIcon,
      @NonNull ImageButton shareWordRightIcon, @NonNull ImageButton sharepdfRightIcon,
      @NonNull TextView textView40receiver) {
    this.rootView = rootView;
    this.dateHeader = dateHeader;
    this.dateTextreceiver = dateTextreceiver;
    this.imageReceiveShow = imageReceiveShow;
    this.imageReceivecardShow = imageReceivecardShow;
    this.layoutGchatContainerMe1 = layoutGchatContainerMe1;
    this.layoutGchatContainerMe1Text = layoutGchatContainerMe1Text;
    this.receiveexceldoctexts = receiveexceldoctexts;
    this.receivepdftexts = receivepdftexts;
    this.receiveshowexceldoc = receiveshowexceldoc;
    this.receiveshowpdf = receiveshowpdf;
    this.receiveshowworddoc = receiveshowworddoc;
    this.receivetexttimestamp = receivetexttimestamp;
    this.receivetimestamp = receivetimestamp;
    this.receiveworddoctexts = receiveworddoctexts;
    this.relativeLayout17 = relativeLayout17;
    this.relativeLayout20 = relativeLayout20;
    this.shareExcelRightIcon = shareExcelRightIcon;
    this.shareRightIcon = shareRightIcon;
    this.shareWordRightIcon = shareWordRightIcon;
    this.sharepdfRightIcon = sharepdfRightIcon;
    this.textView40receiver = textView40receiver;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers get the root's actual
   * type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so LayoutInflater has no parent to build layout parameters from, and the
   * root's layout_ attributes from the XML are not applied; the three-argument form avoids this
   * when a parent is known.
   */
  @NonNull
  public static ItemContainerReceivedMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContainerReceivedMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true, LayoutInflater would return the parent instead
    // of the layout's root, and bind would then search the wrong view; the parent still supplies
    // the root's layout parameters.
    View root = inflater.inflate(R.layout.item_container_received_message, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent; the root is added
      // as the parent's last child before its children are bound.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout; the root must be a ConstraintLayout, or
   * the cast at the return throws ClassCastException, and all 21 children must be present.
   */
  @NonNull
  public static ItemContainerReceivedMessageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // id is declared outside the labelled block so it stays in scope on the error path after a
      // break; each assignment comes before its lookup.
      id = R.id.dateHeader;
      // findChildViewById is generic, so its result is cast to the declared type; a child of
      // another widget class would throw ClassCastException here rather than return null.
      CardView dateHeader = ViewBindings.findChildViewById(rootView, id);
      if (dateHeader == null) {
        break missingId;
      }

      id = R.id.dateTextreceiver;
      TextView dateTextreceiver = ViewBindings.findChildViewById(rootView, id);
      if (dateTextreceiver == null) {
        break missingId;
      }

      id = R.id.imageReceiveShow;
      ImageView imageReceiveShow = ViewBindings.findChildViewById(rootView, id);
      if (imageReceiveShow == null) {
        break missingId;
      }

      id = R.id.imageReceivecardShow;
      CardView imageReceivecardShow = ViewBindings.findChildViewById(rootView, id);
      if (imageReceivecardShow == null) {
        break missingId;
      }

      // The XML id is snake_case while the field is camelCase; an error message would show the XML
      // form, layout_gchat_container_me1.
      id = R.id.layout_gchat_container_me1;
      ConstraintLayout layoutGchatContainerMe1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutGchatContainerMe1 == null) {
        break missingId;
      }

      id = R.id.layout_gchat_container_me1_text;
      ConstraintLayout layoutGchatContainerMe1Text = ViewBindings.findChildViewById(rootView, id);
      if (layoutGchatContainerMe1Text == null) {
        break missingId;
      }

      id = R.id.receiveexceldoctexts;
      TextView receiveexceldoctexts = ViewBindings.findChildViewById(rootView, id);
      if (receiveexceldoctexts == null) {
        break missingId;
      }

      id = R.id.receivepdftexts;
      TextView receivepdftexts = ViewBindings.findChildViewById(rootView, id);
      if (receivepdftexts == null) {
        break missingId;
      }

      id = R.id.receiveshowexceldoc;
      ImageButton receiveshowexceldoc = ViewBindings.findChildViewById(rootView, id);
      if (receiveshowexceldoc == null) {
        break missingId;
      }

      id = R.id.receiveshowpdf;
      ImageButton receiveshowpdf = ViewBindings.findChildViewById(rootView, id);
      if (receiveshowpdf == null) {
        break missingId;
      }

      id = R.id.receiveshowworddoc;
      ImageButton receiveshowworddoc = ViewBindings.findChildViewById(rootView, id);
      if (receiveshowworddoc == null) {
        break missingId;
      }

      id = R.id.receivetexttimestamp;
      TextView receivetexttimestamp = ViewBindings.findChildViewById(rootView, id);
      if (receivetexttimestamp == null) {
        break missingId;
      }

      id = R.id.receivetimestamp;
      TextView receivetimestamp = ViewBindings.findChildViewById(rootView, id);
      if (receivetimestamp == null) {
        break missingId;
      }

      id = R.id.receiveworddoctexts;
      TextView receiveworddoctexts = ViewBindings.findChildViewById(rootView, id);
      if (receiveworddoctexts == null) {
        break missingId;
      }

      id = R.id.relativeLayout17;
      RelativeLayout relativeLayout17 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout17 == null) {
        break missingId;
      }

      id = R.id.relativeLayout20;
      RelativeLayout relativeLayout20 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout20 == null) {
        break missingId;
      }

      id = R.id.shareExcelRightIcon;
      ImageButton shareExcelRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareExcelRightIcon == null) {
        break missingId;
      }

      id = R.id.shareRightIcon;
      ImageButton shareRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareRightIcon == null) {
        break missingId;
      }

      id = R.id.shareWordRightIcon;
      ImageButton shareWordRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareWordRightIcon == null) {
        break missingId;
      }

      id = R.id.sharepdfRightIcon;
      ImageButton sharepdfRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (sharepdfRightIcon == null) {
        break missingId;
      }

      id = R.id.textView40receiver;
      TextView textView40receiver = ViewBindings.findChildViewById(rootView, id);
      if (textView40receiver == null) {
        break missingId;
      }

      // Reached only if no break fired; the arguments must follow the constructor's parameter
      // order, since many neighbours share a type and a swap would still compile.
      return new ItemContainerReceivedMessageBinding((ConstraintLayout) rootView, dateHeader,
          dateTextreceiver, imageReceiveShow, imageReceivecardShow, layoutGchatContainerMe1,
          layoutGchatContainerMe1Text, receiveexceldoctexts, receivepdftexts, receiveshowexceldoc,
          receiveshowpdf, receiveshowworddoc, receivetexttimestamp, receivetimestamp,
          receiveworddoctexts, relativeLayout17, relativeLayout20, shareExcelRightIcon,
          shareRightIcon, shareWordRightIcon, sharepdfRightIcon, textView40receiver);
    }
    // id still holds the lookup that failed, for example "Missing required view with ID:
    // com.peldato.taxhelp:id/dateHeader". Only that one ID is reported, even if later views are also
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
