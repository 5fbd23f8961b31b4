/*
 * Gives typed access to the views of the item_container_sent_message layout, built the same way as
 * its received-message counterpart but over 35 required children. Callers either inflate the
 * layout through one of the two inflate overloads or pass an existing root to bind; both paths end
 * in bind, which finds each child by id in a fixed order. When every child is found, the private
 * constructor stores them in final fields, and the binding never changes afterwards. When any
 * child is absent, bind throws a NullPointerException naming only the first missing id, so no
 * partly filled binding escapes.
 */
package com.peldato.taxhelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * There are no setters and no mutable state: one instance belongs to one root view for its whole
 * life, so holding it amounts to holding all 35 child references.
 */
public final class ItemContainerSentMessageBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view given to bind, cast to ConstraintLayout there, so a layout
   * whose top element has another type cannot be bound.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The blueTickText, textdoubleTick and share...RightIcon groups each come in four variants, one
   * without a suffix and one each with excel, pdf and word; each id looked up in bind has exactly
   * one field and one constructor parameter, so the three lists change together.
   */
  @NonNull
  public final ImageView blueTickText;

  @NonNull
  public final ImageView blueTickTextexcel;

  @NonNull
  public final ImageView blueTickTextpdf;

  @NonNull
  public final ImageView blueTickTextword;

  /**
   * R.id.dateHeader is the same resource id the received-message binding looks up, because ids are
   * shared across the app's layouts; each binding searches only under its own root, so the two
   * never collide.
   */
  @NonNull
  public final CardView dateHeader;

  @NonNull
  public final TextView dateTextSend;

  /**
   * The XML id is display_date; the field name is its camelCase form, and the snake_case form is
   * what appears in the exception text if the view is missing.
   */
  @NonNull
  public final TextView displayDate;

  @NonNull
  public final TextView exceltexts;

  @NonNull
  public final ImageView imageSendShow;

  @NonNull
  public final CardView imageSendShowcardview;

  @NonNull
  public final ImageView imageView12;

  @NonNull
  public final ImageView imageView122;

  @NonNull
  public final ConstraintLayout layoutGchatContainerMe1;

  @NonNull
  public final ConstraintLayout layoutGchatContainerMe1Text;

  /**
   * The three LinearLayout fields, like the two RelativeLayout ones, are found by id alone; bind
   * does not check how they nest inside each other.
   */
  @NonNull
  public final LinearLayout linearLayout19;

  @NonNull
  public final LinearLayout linearLayout191;

  @NonNull
  public final LinearLayout linearLayout1911;

  @NonNull
  public final TextView pdftexts;

  @NonNull
  public final RelativeLayout relativeLayout17;

  @NonNull
  public final RelativeLayout relativeLayout18;

  @NonNull
  public final TextView sendtexttimestamp;

  @NonNull
  public final TextView sendtimestamp;

  @NonNull
  public final ImageButton shareRightIcon;

  @NonNull
  public final ImageButton shareexcelRightIcon;

  @NonNull
  public final ImageButton sharepdfRightIcon;

  @NonNull
  public final ImageButton sharewordRightIcon;

  @NonNull
  public final ImageButton showexcelDoc;

  @NonNull
  public final ImageButton showpdf;

  @NonNull
  public final ImageButton showwordDoc;

  @NonNull
  public final TextView textView40sender;

  @NonNull
  public final ImageView textdoubleTick;

  @NonNull
  public final ImageView textdoubleTickexcel;

  @NonNull
  public final ImageView textdoubleTickpdf;

  @NonNull
  public final ImageView textdoubleTickword;

  @NonNull
  public final TextView wordtexts;

  /**
   * Private and called only from bind's return; the 35 parameters arrive in field declaration
   * order, and because many share a type (11 ImageView, 7 ImageButton, 8 TextView), a reordered
   * argument would still compile and store the wrong view.
   */
  private ItemContainerSentMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView blueTickText, @NonNull ImageView blueTickTextexcel,
      @NonNull ImageView blueTickTextpdf, @NonNull ImageView blueTickTextword,
      @NonNull CardView dateHeader, @NonNull TextView dateTextSend, @NonNull TextView displayDate,
      @NonNull TextView exceltexts, @NonNull ImageView imageSendShow,
      @NonNull CardView imageSendShowcardview, @NonNull ImageView imageView12,
      @NonNull ImageView imageView122, @NonNull ConstraintLayout layoutGchatContainerMe1,
      @NonNull ConstraintLayout layoutGchatContainerMe1Text,
      @NonNull LinearLayout linearLayout19, @NonNull LinearLayout linearLayout191,
      @NonNull LinearLayout linearLayout1911, @NonNull TextView pdftexts,
      @NonNull RelativeLayout relativeLayout17, @NonNull RelativeLayout relativeLayout18,
      @NonNull TextView sendtexttimestamp, @NonNull TextView sendtimestamp,
      @NonNull ImageButton shareRightIcon, @NonNull ImageButton shareexcelRightIcon,
      @NonNull ImageButton sharepdfRightIcon, @NonNull ImageButton sharewordRightIcon,
      @NonNull ImageButton showexcelDoc, @NonNull ImageButton showpdf,
      @NonNull ImageButton showwordDoc, @NonNull TextView textView40sender,
      @NonNull ImageView textdoubleTick, @NonNull ImageView textdoubleTickexcel,
      @NonNull ImageView textdoubleTickpdf, @NonNull ImageView textdoubleTickword,
      @NonNull TextView wordtexts) {
    this.rootView = rootView;
    this.blueTickText = blueTickText;
    this.blueTickTextexcel = blueTickTextexcel;
    this.blueTickTextpdf = blueTickTextpdf;
    this.blueTickTextword = blueTickTextword;
    this.dateHeader = dateHeader;
    this.dateTextSend = dateTextSend;
    this.displayDate = displayDate;
    this.exceltexts = exceltexts;
    this.imageSendShow = imageSendShow;
    this.imageSendShowcardview = imageSendShowcardview;
    this.imageView12 = imageView12;
    this.imageView122 = imageView122;
    this.layoutGchatContainerMe1 = layoutGchatContainerMe1;
    this.layoutGchatContainerMe1Text = layoutGchatContainerMe1Text;
    this.linearLayout19 = linearLayout19;
    this.linearLayout191 = linearLayout191;
    this.linearLayout1911 = linearLayout1911;
    this.pdftexts = pdftexts;
    this.relativeLayout17 = relativeLayout17;
    this.relativeLayout18 = relativeLayout18;
    this.sendtexttimestamp = sendtexttimestamp;
    this.sendtimestamp = sendtimestamp;
    this.shareRightIcon = shareRightIcon;
    this.shareexcelRightIcon = shareexcelRightIcon;
    this.sharepdfRightIcon = sharepdfRightIcon;
    this.sharewordRightIcon = sharewordRightIcon;
    this.showexcelDoc = showexcelDoc;
    this.showpdf = showpdf;
    this.showwordDoc = showwordDoc;
    this.textView40sender = textView40sender;
    this.textdoubleTick = textdoubleTick;
    this.textdoubleTickexcel = textdoubleTickexcel;
    this.textdoubleTickpdf = textdoubleTickpdf;
    this.textdoubleTickword = textdoubleTickword;
    this.wordtexts = wordtexts;
  }

  /**
   * Overrides ViewBinding's View-returning method with the narrower ConstraintLayout type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the row is not attached, and with no parent the root
   * gets no layout parameters from its XML layout_ attributes.
   */
  @NonNull
  public static ItemContainerSentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContainerSentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that the returned view is the layout's own root;
    // with true, the inflater would return parent, and bind would look for children in the wrong
    // tree.
    View root = inflater.inflate(R.layout.item_container_sent_message, parent, false);
    if (attachToParent) {
      // Runs only for attachToParent true, where parent must be non-null; the root is added as the
      // parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated by any means; it requires a ConstraintLayout root and all 35 children,
   * and a child of the wrong widget class makes the generic lookup's implicit cast throw
   * ClassCastException before the null check.
   */
  @NonNull
  public static ItemContainerSentMessageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are missing: if only
      // textdoubleTickword and wordtexts were absent, only textdoubleTickword would be named,
      // because it is looked up earlier.
      id = R.id.blueTickText;
      // A null here means no view with this id exists under rootView; the null check is what sends
      // control to the end of the labelled block.
      ImageView blueTickText = ViewBindings.findChildViewById(rootView, id);
      if (blueTickText == null) {
        break missingId;
      }

      id = R.id.blueTickTextexcel;
      ImageView blueTickTextexcel = ViewBindings.findChildViewById(rootView, id);
      if (blueTickTextexcel == null) {
        break missingId;
      }

      id = R.id.blueTickTextpdf;
      ImageView blueTickTextpdf = ViewBindings.findChildViewById(rootView, id);
      if (blueTickTextpdf == null) {
        break missingId;
      }

      id = R.id.blueTickTextword;
      ImageView blueTickTextword = ViewBindings.findChildViewById(rootView, id);
      if (blueTickTextword == null) {
        break missingId;
      }

      id = R.id.dateHeader;
      CardView dateHeader = ViewBindings.findChildViewById(rootView, id);
      if (dateHeader == null) {
        break missingId;
      }

      id = R.id.dateTextSend;
      TextView dateTextSend = ViewBindings.findChildViewById(rootView, id);
      if (dateTextSend == null) {
        break missingId;
      }

      id = R.id.display_date;
      TextView displayDate = ViewBindings.findChildViewById(rootView, id);
      if (displayDate == null) {
        break missingId;
      }

      id = R.id.exceltexts;
      TextView exceltexts = ViewBindings.findChildViewById(rootView, id);
      if (exceltexts == null) {
        break missingId;
      }

      id = R.id.imageSendShow;
      ImageView imageSendShow = ViewBindings.findChildViewById(rootView, id);
      if (imageSendShow == null) {
        break missingId;
      }

      id = R.id.imageSendShowcardview;
      CardView imageSendShowcardview = ViewBindings.findChildViewById(rootView, id);
      if (imageSendShowcardview == null) {
        break missingId;
      }

      id = R.id.imageView12;
      ImageView imageView12 = ViewBindings.findChildViewById(rootView, id);
      if (imageView12 == null) {
        break missingId;
      }

      id = R.id.imageView122;
      ImageView imageView122 = ViewBindings.findChildViewById(rootView, id);
      if (imageView122 == null) {
        break missingId;
      }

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

      id = R.id.linearLayout19;
      LinearLayout linearLayout19 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout19 == null) {
        break missingId;
      }

      id = R.id.linearLayout191;
      LinearLayout linearLayout191 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout191 == null) {
        break missingId;
      }

      id = R.id.linearLayout1911;
      LinearLayout linearLayout1911 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1911 == null) {
        break missingId;
      }

      id = R.id.pdftexts;
      TextView pdftexts = ViewBindings.findChildViewById(rootView, id);
      if (pdftexts == null) {
        break missingId;
      }

      id = R.id.relativeLayout17;
      RelativeLayout relativeLayout17 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout17 == null) {
        break missingId;
      }

      id = R.id.relativeLayout18;
      RelativeLayout relativeLayout18 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout18 == null) {
        break missingId;
      }

      id = R.id.sendtexttimestamp;
      TextView sendtexttimestamp = ViewBindings.findChildViewById(rootView, id);
      if (sendtexttimestamp == null) {
        break missingId;
      }

      id = R.id.sendtimestamp;
      TextView sendtimestamp = ViewBindings.findChildViewById(rootView, id);
      if (sendtimestamp == null) {
        break missingId;
      }

      id = R.id.shareRightIcon;
      ImageButton shareRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareRightIcon == null) {
        break missingId;
      }

      id = R.id.shareexcelRightIcon;
      ImageButton shareexcelRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareexcelRightIcon == null) {
        break missingId;
      }

      id = R.id.sharepdfRightIcon;
      ImageButton sharepdfRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (sharepdfRightIcon == null) {
        break missingId;
      }

      id = R.id.sharewordRightIcon;
      ImageButton sharewordRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (sharewordRightIcon == null) {
        break missingId;
      }

      id = R.id.showexcelDoc;
      ImageButton showexcelDoc = ViewBindings.findChildViewById(rootView, id);
      if (showexcelDoc == null) {
        break missingId;
      }

      id = R.id.showpdf;
      ImageButton showpdf = ViewBindings.findChildViewById(rootView, id);
      if (showpdf == null) {
        break missingId;
      }

      id = R.id.showwordDoc;
      ImageButton showwordDoc = ViewBindings.findChildViewById(rootView, id);
      if (showwordDoc == null) {
        break missingId;
      }

      id = R.id.textView40sender;
      TextView textView40sender = ViewBindings.findChildViewById(rootView, id);
      if (textView40sender == null) {
        break missingId;
      }

      id = R.id.textdoubleTick;
      ImageView textdoubleTick = ViewBindings.findChildViewById(rootView, id);
      if (textdoubleTick == null) {
        break missingId;
      }

      id = R.id.textdoubleTickexcel;
      ImageView textdoubleTickexcel = ViewBindings.findChildViewById(rootView, id);
      if (textdoubleTickexcel == null) {
        break missingId;
      }

      id = R.id.textdoubleTickpdf;
      ImageView textdoubleTickpdf = ViewBindings.findChildViewById(rootView, id);
      if (textdoubleTickpdf == null) {
        break missingId;
      }

      id = R.id.textdoubleTickword;
      ImageView textdoubleTickword = ViewBindings.findChildViewById(rootView, id);
      if (textdoubleTickword == null) {
        break missingId;
      }

      // Last check: if it passes, every local is non-null and control falls through to the return
      // instead of breaking.
      id = R.id.wordtexts;
      TextView wordtexts = ViewBindings.findChildViewById(rootView, id);
      if (wordtexts == null) {
        break missingId;
      }

      // The cast is needed because the constructor takes rootView as a ConstraintLayout; the
      // arguments follow the constructor's parameter order one for one.
      return new ItemContainerSentMessageBinding((ConstraintLayout) rootView, blueTickText,
          blueTickTextexcel, blueTickTextpdf, blueTickTextword, dateHeader, dateTextSend,
          displayDate, exceltexts, imageSendShow, imageSendShowcardview, imageView12, imageView122,
          layoutGchatContainerMe1, layoutGchatContainerMe1Text, linearLayout19, linearLayout191,
          linearLayout1911, pdftexts, relativeLayout17, relativeLayout18, sendtexttimestamp,
          sendtimestamp, shareRightIcon, shareexcelRightIcon, sharepdfRightIcon, sharewordRightIcon,
          showexcelDoc, showpdf, showwordDoc, textView40sender, textdoubleTick, textdoubleTickexcel,
          textdoubleTickpdf, textdoubleTickword, wordtexts);
    }
    // id holds the first lookup that returned null. If blueTickText were absent, the message would
    // read "Missing required view with ID: com.peldato.taxhelp:id/blueTickText", with no mention of
    // any other missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Because this throws rather than returning null, a caller holding a binding can use every
    // field without null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
