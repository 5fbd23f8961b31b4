/*
 * Wraps the views of the consultant_profile layout in one object so callers reach each child
 * through a typed final field instead of repeated lookups. Callers either inflate the layout
 * through one of the two inflate methods, which both end in bind, or pass an already inflated root
 * straight to bind. bind looks up each child by its resource id in a fixed order and builds the
 * object only if every one is found; otherwise it throws with the name of the first missing id.
 * After construction the root and every field stay the same, so one instance stays tied to one
 * inflated view tree.
 */
package com.peldato.taxhelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.peldato.taxhelp.R;
import com.db.williamchart.view.HorizontalBarChartView;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import kr.co.prnd.readmore.ReadMoreTextView;

/**
 * Holds 51 child views plus the root, all found once in bind; a caller keeps the instance as long
 * as it needs the views rather than calling findViewById itself.
 */
public final class ConsultantProfileBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the view it receives to ConstraintLayout, so this field
   * and getRoot only work when the layout's outermost element is one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is set once in the constructor from a view bind found under the root, and
   * none is null once the object exists, as the NonNull marks record.
   */
  @NonNull
  public final ImageView backtoscreen;

  @NonNull
  public final HorizontalBarChartView barChartHorizontal;

  @NonNull
  public final TextView callCount;

  @NonNull
  public final TextView chatCounts;

  @NonNull
  public final CardView consultant;

  @NonNull
  public final ReadMoreTextView consultantDescription;

  @NonNull
  public final CardView consultantDescriptions;

  @NonNull
  public final ImageView consultantProfileAllShare;

  @NonNull
  public final ImageView consultantProfileWhatsapShare;

  @NonNull
  public final RecyclerView consultantprofileHomeListRecyclerview;

  @NonNull
  public final TextView consultantprofileworkdone;

  @NonNull
  public final TextView consultantworkdone;

  @NonNull
  public final CircleImageView displayprofileCircularimg;

  @NonNull
  public final GridLayout gridLayout;

  /**
   * The eight Guideline fields are bound like any other view, so removing a guideline from the
   * layout makes bind throw even if no caller reads that field.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final Guideline guideline7;

  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imageView6262;

  @NonNull
  public final ImageView imageView66;

  @NonNull
  public final ImageView imageView662;

  @NonNull
  public final ImageView imageViewun;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearbarchart;

  @NonNull
  public final ProgressBar progressBar11;

  @NonNull
  public final RatingBar ratingBar;

  /**
   * Bound from the id ratingnot_found, so the field name drops the underscore that the resource id
   * has; searching the layout for the field name will not find it.
   */
  @NonNull
  public final TextView ratingnotFound;

  @NonNull
  public final RatingBar ratingprofileBar;

  /**
   * Typed LinearLayout, as is relativeLayout37, while relativeLayout5 and relativeLayout7 are
   * RelativeLayout. The declared type is what the view found in bind is checked against, so
   * changing the layout element's class without changing the field gives a ClassCastException.
   */
  @NonNull
  public final LinearLayout relativeLayout26;

  @NonNull
  public final LinearLayout relativeLayout37;

  @NonNull
  public final RelativeLayout relativeLayout5;

  @NonNull
  public final RelativeLayout relativeLayout7;

  @NonNull
  public final TextView seeall;

  @NonNull
  public final TabLayout tabsconsultantProfile;

  @NonNull
  public final TextView textView37;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView47;

  @NonNull
  public final TextView textexperiencelanguageView12;

  @NonNull
  public final TextView textprofileView10;

  @NonNull
  public final TextView textprofileaddressView13;

  @NonNull
  public final TextView textprofilelanguageView12;

  @NonNull
  public final TextView textprofileprofessionView11;

  @NonNull
  public final TextView textprofilequalificationView11;

  @NonNull
  public final TextView videoCallCount;

  /**
   * Bound from the id view_pagerconsultantProfile, which differs from this field name in its first
   * part.
   */
  @NonNull
  public final ViewPager viewPagerconsultantProfile;

  /**
   * Private, so a binding can only come from bind, which passes every argument as a non-null view
   * from the same tree. The argument order must match the call in bind exactly: many neighbouring
   * parameters share a type, so a swap would compile and silently bind the wrong view.
   */
  private ConsultantProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backtoscreen, @NonNull HorizontalBarChartView barChartHorizontal,
      @NonNull TextView callCount, @NonNull TextView chatCounts, @NonNull CardView consultant,
      @NonNull ReadMoreTextView consultantDescription, @NonNull CardView consultantDescriptions,
      @NonNull ImageView consultantProfileAllShare, @NonNull ImageView consultantProfileWhatsapShare,
      @NonNull RecyclerView consultantprofileHomeListRecyclerview,
      @NonNull TextView consultantprofileworkdone, @NonNull TextView consultantworkdone,
      @NonNull CircleImageView displayprofileCircularimg, @NonNull GridLayout gridLayout,
      @NonNull Guideline guideline, @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull Guideline guideline4, @NonNull Guideline guideline5, @NonNull Guideline guideline6,
      @NonNull Guideline guideline7, @NonNull Guideline guideline8, @NonNull ImageView imageView,
      @NonNull ImageView imageView10, @NonNull ImageView imageView6262,
      @NonNull ImageView imageView66, @NonNull ImageView imageView662,
      @NonNull ImageView imageViewun, @NonNull LinearLayout linearLayout4,
      @NonNull LinearLayout linearbarchart, @NonNull ProgressBar progressBar11,
      @NonNull RatingBar ratingBar, @NonNull TextView ratingnotFound,
      @NonNull RatingBar ratingprofileBar, @NonNull LinearLayout relativeLayout26,
      @NonNull LinearLayout relativeLayout37, @NonNull RelativeLayout relativeLayout5,
      @NonNull RelativeLayout relativeLayout7, @NonNull TextView seeall,
      @NonNull TabLayout tabsconsultantProfile, @NonNull TextView textView37,
      @NonNull TextView textView4, @NonNull TextView textView47,
      @NonNull TextView textexperiencelanguageView12, @NonNull TextView textprofileView10,
      @NonNull TextView textprofileaddressView13, @NonNull TextView textprofilelanguageView12,
      @NonNull TextView textprofileprofessionView11,
      @NonNull TextView textprofilequalificationView11, @NonNull TextView videoCallCount,
      @NonNull ViewPager viewPagerconsultantProfile) {
    // Plain reference assignments: the binding holds the live views, so changes made through a
    // field act on the views in the tree.
    this.rootView = rootView;
    this.backtoscreen = backtoscreen;
    this.barChartHorizontal = barChartHorizontal;
    this.callCount = callCount;
    this.chatCounts = chatCounts;
    this.consultant = consultant;
    this.consultantDescription = consultantDescription;
    this.consultantDescriptions = consultantDescriptions;
    this.consultantProfileAllShare = consultantProfileAllShare;
    this.consultantProfileWhatsapShare = consultantProfileWhatsapShare;
    this.consultantprofileHomeListRecyclerview = consultantprofileHomeListRecyclerview;
    this.consultantprofileworkdone = consultantprofileworkdone;
    this.consultantworkdone = consultantworkdone;
    this.displayprofileCircularimg = displayprofileCircularimg;
    this.gridLayout = gridLayout;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.guideline6 = guideline6;
    this.guideline7 = guideline7;
    this.guideline8 = guideline8;
    this.imageView = imageView;
    this.imageView10 = imageView10;
    this.imageView6262 = imageView6262;
    this.imageView66 = imageView66;
    this.imageView662 = imageView662;
    this.imageViewun = imageViewun;
    this.linearLayout4 = linearLayout4;
    this.linearbarchart = linearbarchart;
    this.progressBar11 = progressBar11;
    this.ratingBar = ratingBar;
    this.ratingnotFound = ratingnotFound;
    this.ratingprofileBar = ratingprofileBar;
    this.relativeLayout26 = relativeLayout26;
    this.relativeLayout37 = relativeLayout37;
    this.relativeLayout5 = relativeLayout5;
    this.relativeLayout7 = relativeLayout7;
    this.seeall = seeall;
    this.tabsconsultantProfile = tabsconsultantProfile;
    this.textView37 = textView37;
    this.textView4 = textView4;
    this.textView47 = textView47;
    this.textexperiencelanguageView12 = textexperiencelanguageView12;
    this.textprofileView10 = textprofileView10;
    this.textprofileaddressView13 = textprofileaddressView13;
    this.textprofilelanguageView12 = textprofilelanguageView12;
    this.textprofileprofessionView11 = textprofileprofessionView11;
    this.textprofilequalificationView11 = textprofilequalificationView11;
    this.videoCallCount = videoCallCount;
    this.viewPagerconsultantProfile = viewPagerconsultantProfile;
  }

  /**
   * Returns the same view that was passed to bind, typed as ConstraintLayout rather than View so
   * callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the new tree is attached nowhere and gets no layout params from a
   * parent; the caller must place getRoot into a window or view group itself.
   */
  @NonNull
  public static ConsultantProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step. When attachToParent is true, parent must be
   * non-null, since it is dereferenced to add the root.
   */
  @NonNull
  public static ConsultantProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Passing parent still lets the inflater build layout
    // params from it, and the returned view is the layout's own root rather than parent, which is
    // the view bind needs.
    View root = inflater.inflate(R.layout.consultant_profile, parent, false);
    // Attaching by hand after inflation keeps root as the object handed to bind; with
    // attachToParent false the caller decides where the view goes.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a child is missing, bind throws after the root may already have been added to parent, so
    // the inflated view stays attached to parent and no binding is returned.
    return bind(root);
  }

  /**
   * Builds a binding from a tree that is already inflated from the same layout. rootView must be a
   * ConstraintLayout and must contain every id looked up below. The checks run in field order, so
   * when two ids are missing only the first in that order is reported.
   */
  @NonNull
  public static ConsultantProfileBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one aborts with its resource name.
    int id;
    // The labeled block lets any failed lookup jump past the return straight to the error code,
    // with id still holding the id that failed. Control only leaves the block normally through the
    // return, so the code after it runs only on failure.
    missingId: {
      // id is reassigned before each lookup so that, on any break, it names the view just found
      // missing. Example: if backtoscreen is present but barChartHorizontal is absent, id equals
      // R.id.barChartHorizontal when control leaves the block.
      id = R.id.backtoscreen;
      ImageView backtoscreen = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view under rootView carries this id; that is the only absence this
      // method checks for.
      if (backtoscreen == null) {
        break missingId;
      }

      id = R.id.barChartHorizontal;
      // The chart and its container, linearbarchart, are only bound here. Nothing in this class
      // gives the chart data, so that is left to whoever holds the binding.
      HorizontalBarChartView barChartHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (barChartHorizontal == null) {
        break missingId;
      }

      id = R.id.callCount;
      TextView callCount = ViewBindings.findChildViewById(rootView, id);
      if (callCount == null) {
        break missingId;
      }

      id = R.id.chatCounts;
      TextView chatCounts = ViewBindings.findChildViewById(rootView, id);
      if (chatCounts == null) {
        break missingId;
      }

      id = R.id.consultant;
      CardView consultant = ViewBindings.findChildViewById(rootView, id);
      if (consultant == null) {
        break missingId;
      }

      id = R.id.consultantDescription;
      // ReadMoreTextView, CircleImageView and HorizontalBarChartView come from imported libraries.
      // The lookup accepts them because they are View subclasses, and assigning the result checks
      // the found view against that class.
      ReadMoreTextView consultantDescription = ViewBindings.findChildViewById(rootView, id);
      if (consultantDescription == null) {
        break missingId;
      }

      id = R.id.consultantDescriptions;
      CardView consultantDescriptions = ViewBindings.findChildViewById(rootView, id);
      if (consultantDescriptions == null) {
        break missingId;
      }

      id = R.id.consultantProfileAllShare;
      ImageView consultantProfileAllShare = ViewBindings.findChildViewById(rootView, id);
      if (consultantProfileAllShare == null) {
        break missingId;
      }

      id = R.id.consultantProfileWhatsapShare;
      ImageView consultantProfileWhatsapShare = ViewBindings.findChildViewById(rootView, id);
      if (consultantProfileWhatsapShare == null) {
        break missingId;
      }

      id = R.id.consultantprofileHomeListRecyclerview;
      RecyclerView consultantprofileHomeListRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (consultantprofileHomeListRecyclerview == null) {
        break missingId;
      }

      id = R.id.consultantprofileworkdone;
      TextView consultantprofileworkdone = ViewBindings.findChildViewById(rootView, id);
      if (consultantprofileworkdone == null) {
        break missingId;
      }

      id = R.id.consultantworkdone;
      TextView consultantworkdone = ViewBindings.findChildViewById(rootView, id);
      if (consultantworkdone == null) {
        break missingId;
      }

      id = R.id.displayprofileCircularimg;
      CircleImageView displayprofileCircularimg = ViewBindings.findChildViewById(rootView, id);
      if (displayprofileCircularimg == null) {
        break missingId;
      }

      id = R.id.gridLayout;
      GridLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.guideline7;
      Guideline guideline7 = ViewBindings.findChildViewById(rootView, id);
      if (guideline7 == null) {
        break missingId;
      }

      id = R.id.guideline8;
      Guideline guideline8 = ViewBindings.findChildViewById(rootView, id);
      if (guideline8 == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.imageView6262;
      ImageView imageView6262 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6262 == null) {
        break missingId;
      }

      id = R.id.imageView66;
      ImageView imageView66 = ViewBindings.findChildViewById(rootView, id);
      if (imageView66 == null) {
        break missingId;
      }

      id = R.id.imageView662;
      ImageView imageView662 = ViewBindings.findChildViewById(rootView, id);
      if (imageView662 == null) {
        break missingId;
      }

      id = R.id.imageViewun;
      ImageView imageViewun = ViewBindings.findChildViewById(rootView, id);
      if (imageViewun == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.linearbarchart;
      LinearLayout linearbarchart = ViewBindings.findChildViewById(rootView, id);
      if (linearbarchart == null) {
        break missingId;
      }

      id = R.id.progressBar11;
      ProgressBar progressBar11 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar11 == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // The resource id keeps its underscore while the local and the field do not. The string in
      // the error message comes from the resource, so a failure here reports ratingnot_found.
      id = R.id.ratingnot_found;
      TextView ratingnotFound = ViewBindings.findChildViewById(rootView, id);
      if (ratingnotFound == null) {
        break missingId;
      }

      id = R.id.ratingprofileBar;
      RatingBar ratingprofileBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingprofileBar == null) {
        break missingId;
      }

      // A LinearLayout is expected under this id. A view of another class with the same id passes
      // the null check but fails the implicit cast on assignment.
      id = R.id.relativeLayout26;
      LinearLayout relativeLayout26 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout26 == null) {
        break missingId;
      }

      id = R.id.relativeLayout37;
      LinearLayout relativeLayout37 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout37 == null) {
        break missingId;
      }

      id = R.id.relativeLayout5;
      RelativeLayout relativeLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout5 == null) {
        break missingId;
      }

      id = R.id.relativeLayout7;
      RelativeLayout relativeLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout7 == null) {
        break missingId;
      }

      id = R.id.seeall;
      TextView seeall = ViewBindings.findChildViewById(rootView, id);
      if (seeall == null) {
        break missingId;
      }

      id = R.id.tabsconsultantProfile;
      // The tab strip and the pager are fetched separately, and bind does not link them, so any
      // pairing of tabs to pages is up to the code that uses the binding.
      TabLayout tabsconsultantProfile = ViewBindings.findChildViewById(rootView, id);
      if (tabsconsultantProfile == null) {
        break missingId;
      }

      id = R.id.textView37;
      TextView textView37 = ViewBindings.findChildViewById(rootView, id);
      if (textView37 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView47;
      TextView textView47 = ViewBindings.findChildViewById(rootView, id);
      if (textView47 == null) {
        break missingId;
      }

      id = R.id.textexperiencelanguageView12;
      TextView textexperiencelanguageView12 = ViewBindings.findChildViewById(rootView, id);
      if (textexperiencelanguageView12 == null) {
        break missingId;
      }

      id = R.id.textprofileView10;
      TextView textprofileView10 = ViewBindings.findChildViewById(rootView, id);
      if (textprofileView10 == null) {
        break missingId;
      }

      id = R.id.textprofileaddressView13;
      TextView textprofileaddressView13 = ViewBindings.findChildViewById(rootView, id);
      if (textprofileaddressView13 == null) {
        break missingId;
      }

      id = R.id.textprofilelanguageView12;
      TextView textprofilelanguageView12 = ViewBindings.findChildViewById(rootView, id);
      if (textprofilelanguageView12 == null) {
        break missingId;
      }

      id = R.id.textprofileprofessionView11;
      TextView textprofileprofessionView11 = ViewBindings.findChildViewById(rootView, id);
      if (textprofileprofessionView11 == null) {
        break missingId;
      }

      id = R.id.textprofilequalificationView11;
      TextView textprofilequalificationView11 = ViewBindings.findChildViewById(rootView, id);
      if (textprofilequalificationView11 == null) {
        break missingId;
      }

      id = R.id.videoCallCount;
      TextView videoCallCount = ViewBindings.findChildViewById(rootView, id);
      if (videoCallCount == null) {
        break missingId;
      }

      // Last lookup in the chain. If it fails, id holds R.id.view_pagerconsultantProfile, and the
      // message names that resource rather than the field.
      id = R.id.view_pagerconsultantProfile;
      ViewPager viewPagerconsultantProfile = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerconsultantProfile == null) {
        break missingId;
      }

      // Reached only when all 51 lookups succeeded. The cast of rootView is checked only at run
      // time, so a root of another class throws ClassCastException here instead of the
      // missing-view error. The argument order mirrors the constructor's parameter list.
      return new ConsultantProfileBinding((ConstraintLayout) rootView, backtoscreen,
          barChartHorizontal, callCount, chatCounts, consultant, consultantDescription,
          consultantDescriptions, consultantProfileAllShare, consultantProfileWhatsapShare,
          consultantprofileHomeListRecyclerview, consultantprofileworkdone, consultantworkdone,
          displayprofileCircularimg, gridLayout, guideline, guideline2, guideline3, guideline4,
          guideline5, guideline6, guideline7, guideline8, imageView, imageView10, imageView6262,
          imageView66, imageView662, imageViewun, linearLayout4, linearbarchart, progressBar11,
          ratingBar, ratingnotFound, ratingprofileBar, relativeLayout26, relativeLayout37,
          relativeLayout5, relativeLayout7, seeall, tabsconsultantProfile, textView37, textView4,
          textView47, textexperiencelanguageView12, textprofileView10, textprofileaddressView13,
          textprofilelanguageView12, textprofileprofessionView11, textprofilequalificationView11,
          videoCallCount, viewPagerconsultantProfile);
    }
    // getResourceName turns the numeric id back into its full name in package:type/entry form, so
    // the message points at the layout entry. It works here because every id comes from R and so
    // exists in the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the NonNull promise on bind, so callers never
    // receive a partly built binding and need no null check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
