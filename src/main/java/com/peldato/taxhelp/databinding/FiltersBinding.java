/*
 * Binds the views of the filters layout to typed, final fields so callers can reach each radio
 * button, group, layout, text view and guideline without calling findViewById themselves. The
 * inflate overloads build the layout from R.layout.filters, can attach it to a parent, and then
 * pass the root to bind. bind looks up every ID in a fixed order and stops at the first one that
 * is missing. If every lookup succeeds, it hands all the views to the private constructor, which
 * stores them for the life of the binding. If one is missing, it throws an exception that names
 * that ID, so callers never get a partly filled binding.
 */
package com.peldato.taxhelp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peldato.taxhelp.R;

/**
 * One instance holds the root plus one reference for each looked-up view. The constructor is
 * private, so an instance can only come from bind, and only after every lookup has returned a
 * view.
 */
public final class FiltersBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot. It is typed ConstraintLayout because bind casts the
   * root to that class before building the binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field here, this one is final and assigned once in the constructor. It keeps
   * pointing at the view found in the tree given to bind, even if that tree is later detached from
   * the screen.
   */
  @NonNull
  public final RadioButton AndamanandNicobarIslands;

  @NonNull
  public final RadioButton AndhraPradesh;

  @NonNull
  public final RadioButton ArunachalPradesh;

  @NonNull
  public final RadioButton Assam;

  @NonNull
  public final RadioButton Bengali;

  @NonNull
  public final RadioButton Bihar;

  @NonNull
  public final RadioButton Chandigarh;

  @NonNull
  public final RadioButton Chhattisgarh;

  @NonNull
  public final RadioButton Dadra;

  @NonNull
  public final RadioButton Delhi;

  /**
   * Gender and GenderById are separate LinearLayout fields, found by different IDs. Nothing in
   * this class ties one to the other, and any nesting between them comes from the layout.
   */
  @NonNull
  public final LinearLayout Gender;

  @NonNull
  public final LinearLayout GenderById;

  @NonNull
  public final RadioButton Goa;

  @NonNull
  public final RadioButton Gujarat;

  @NonNull
  public final RadioButton Gujarati;

  @NonNull
  public final RadioButton Haryana;

  @NonNull
  public final RadioButton HimachalPradesh;

  @NonNull
  public final RadioButton JammuandKashmir;

  @NonNull
  public final RadioButton Jharkhand;

  @NonNull
  public final RadioButton Kannada;

  @NonNull
  public final RadioButton Karnataka;

  @NonNull
  public final RadioButton Kerala;

  @NonNull
  public final RadioButton Ladakh;

  @NonNull
  public final RadioButton Lakshadweep;

  @NonNull
  public final RadioButton MadhyaPradesh;

  @NonNull
  public final RadioButton Maharashtra;

  @NonNull
  public final RadioButton Malayalam;

  @NonNull
  public final RadioButton Manipur;

  @NonNull
  public final RadioButton Meghalaya;

  @NonNull
  public final RadioButton Mizoram;

  @NonNull
  public final RadioButton Nagaland;

  @NonNull
  public final RadioButton Odia;

  @NonNull
  public final RadioButton Odisha;

  @NonNull
  public final RadioButton Puducherry;

  @NonNull
  public final RadioButton Punjab;

  @NonNull
  public final RadioButton Rajasthan;

  @NonNull
  public final RadioButton Sikkim;

  /**
   * A LinearLayout field, distinct from the RadioGroup field radioGroup1State and the LinearLayout
   * field sortState, each of which has its own ID.
   */
  @NonNull
  public final LinearLayout State;

  @NonNull
  public final RadioButton Tamil;

  @NonNull
  public final RadioButton TamilNadu;

  @NonNull
  public final RadioButton Telangana;

  @NonNull
  public final RadioButton Telugu;

  @NonNull
  public final RadioButton Tripura;

  @NonNull
  public final RadioButton Urdu;

  @NonNull
  public final RadioButton UttarPradesh;

  @NonNull
  public final RadioButton Uttarakhand;

  @NonNull
  public final RadioButton WestBengal;

  /**
   * Typed TextView rather than Button. This class sets no click listeners on it, so a caller must
   * attach any handler after binding.
   */
  @NonNull
  public final TextView applybtn;

  @NonNull
  public final RadioButton english;

  @NonNull
  public final RadioButton female;

  /**
   * Also a TextView. Like applybtn, it gets no behaviour here beyond being found and stored.
   */
  @NonNull
  public final TextView filterresetbtn;

  /**
   * Guideline fields are held like any other bound view. A caller could reposition one through
   * them, but nothing in this class does.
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
  public final RadioButton high;

  @NonNull
  public final RadioButton hindi;

  @NonNull
  public final LinearLayout language;

  @NonNull
  public final LinearLayout languageById;

  @NonNull
  public final LinearLayout linearLayout12;

  @NonNull
  public final LinearLayout linearLayout13;

  @NonNull
  public final RadioButton low;

  @NonNull
  public final RadioButton male;

  @NonNull
  public final RadioButton marathi;

  /**
   * Radio groups are where a caller reads or clears the checked state, for example through
   * getCheckedRadioButtonId. Which buttons sit in which group is set by the layout, not by this
   * class.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioGroup radioGroup1;

  @NonNull
  public final RadioGroup radioGroup1State;

  @NonNull
  public final RadioGroup radioGroup2;

  /**
   * A TextView like applybtn and filterresetbtn, with no behaviour attached here.
   */
  @NonNull
  public final TextView removeneedCorrection;

  /**
   * sortBy, sortById and sortState are three separate LinearLayout fields, each found by its own
   * ID.
   */
  @NonNull
  public final LinearLayout sortBy;

  @NonNull
  public final LinearLayout sortById;

  @NonNull
  public final LinearLayout sortState;

  /**
   * Plain TextView fields. Their text and visibility are left to whoever holds the binding.
   */
  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  /**
   * Parameters come in the same order as the field declarations, and bind passes its locals in
   * that order by position. Many parameters share the RadioButton type, so swapping two of them
   * still compiles but stores the wrong button in a field.
   */
  private FiltersBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton AndamanandNicobarIslands, @NonNull RadioButton AndhraPradesh,
      @NonNull RadioButton ArunachalPradesh, @NonNull RadioButton Assam,
      @NonNull RadioButton Bengali, @NonNull RadioButton Bihar, @NonNull RadioButton Chandigarh,
      @NonNull RadioButton Chhattisgarh, @NonNull RadioButton Dadra, @NonNull RadioButton Delhi,
      @NonNull LinearLayout Gender, @NonNull LinearLayout GenderById, @NonNull RadioButton Goa,
      @NonNull RadioButton Gujarat, @NonNull RadioButton Gujarati, @NonNull RadioButton Haryana,
      @NonNull RadioButton HimachalPradesh, @NonNull RadioButton JammuandKashmir,
      @NonNull RadioButton Jharkhand, @NonNull RadioButton Kannada, @NonNull RadioButton Karnataka,
      @NonNull RadioButton Kerala, @NonNull RadioButton Ladakh, @NonNull RadioButton Lakshadweep,
      @NonNull RadioButton MadhyaPradesh, @NonNull RadioButton Maharashtra,
      @NonNull RadioButton Malayalam, @NonNull RadioButton Manipur, @NonNull RadioButton Meghalaya,
      @NonNull RadioButton Mizoram, @NonNull RadioButton Nagaland, @NonNull RadioButton Odia,
      @NonNull RadioButton Odisha, @NonNull RadioButton Puducherry, @NonNull RadioButton Punjab,
      @NonNull RadioButton Rajasthan, @NonNull RadioButton Sikkim, @NonNull LinearLayout State,
      @NonNull RadioButton Tamil, @NonNull RadioButton TamilNadu, @NonNull RadioButton Telangana,
      @NonNull RadioButton Telugu, @NonNull RadioButton Tripura, @NonNull RadioButton Urdu,
      @NonNull RadioButton UttarPradesh, @NonNull RadioButton Uttarakhand,
      @NonNull RadioButton WestBengal, @NonNull TextView applybtn, @NonNull RadioButton english,
      @NonNull RadioButton female, @NonNull TextView filterresetbtn, @NonNull Guideline guideline,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3, @NonNull Guideline guideline4,
      @NonNull Guideline guideline5, @NonNull Guideline guideline6, @NonNull Guideline guideline7,
      @NonNull Guideline guideline8, @NonNull RadioButton high, @NonNull RadioButton hindi,
      @NonNull LinearLayout language, @NonNull LinearLayout languageById,
      @NonNull LinearLayout linearLayout12, @NonNull LinearLayout linearLayout13,
      @NonNull RadioButton low, @NonNull RadioButton male, @NonNull RadioButton marathi,
      @NonNull RadioGroup radioGroup, @NonNull RadioGroup radioGroup1,
      @NonNull RadioGroup radioGroup1State, @NonNull RadioGroup radioGroup2,
      @NonNull TextView removeneedCorrection, @NonNull LinearLayout sortBy,
      @NonNull LinearLayout sortById, @NonNull LinearLayout sortState,
      @NonNull TextView textView17, @NonNull TextView textView18) {
    // None of these assignments reads another field, so their order has no effect. All of them
    // must run, because every field is final and must be set exactly once.
    this.rootView = rootView;
    this.AndamanandNicobarIslands = AndamanandNicobarIslands;
    this.AndhraPradesh = AndhraPradesh;
    this.ArunachalPradesh = ArunachalPradesh;
    this.Assam = Assam;
    this.Bengali = Bengali;
    this.Bihar = Bihar;
    this.Chandigarh = Chandigarh;
    this.Chhattisgarh = Chhattisgarh;
    this.Dadra = Dadra;
    this.Delhi = Delhi;
    this.Gender = Gender;
    this.GenderById = GenderById;
    this.Goa = Goa;
    this.Gujarat = Gujarat;
    this.Gujarati = Gujarati;
    this.Haryana = Haryana;
    this.HimachalPradesh = HimachalPradesh;
    this.JammuandKashmir = JammuandKashmir;
    this.Jharkhand = Jharkhand;
    this.Kannada = Kannada;
    this.Karnataka = Karnataka;
    this.Kerala = Kerala;
    this.Ladakh = Ladakh;
    this.Lakshadweep = Lakshadweep;
    this.MadhyaPradesh = MadhyaPradesh;
    this.Maharashtra = Maharashtra;
    this.Malayalam = Malayalam;
    this.Manipur = Manipur;
    this.Meghalaya = Meghalaya;
    this.Mizoram = Mizoram;
    this.Nagaland = Nagaland;
    this.Odia = Odia;
    this.Odisha = Odisha;
    this.Puducherry = Puducherry;
    this.Punjab = Punjab;
    this.Rajasthan = Rajasthan;
    this.Sikkim = Sikkim;
    this.State = State;
    this.Tamil = Tamil;
    this.TamilNadu = TamilNadu;
    this.Telangana = Telangana;
    this.Telugu = Telugu;
    this.Tripura = Tripura;
    this.Urdu = Urdu;
    this.UttarPradesh = UttarPradesh;
    this.Uttarakhand = Uttarakhand;
    this.WestBengal = WestBengal;
    this.applybtn = applybtn;
    this.english = english;
    this.female = female;
    this.filterresetbtn = filterresetbtn;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.guideline6 = guideline6;
    this.guideline7 = guideline7;
    this.guideline8 = guideline8;
    this.high = high;
    this.hindi = hindi;
    this.language = language;
    this.languageById = languageById;
    this.linearLayout12 = linearLayout12;
    this.linearLayout13 = linearLayout13;
    this.low = low;
    this.male = male;
    this.marathi = marathi;
    this.radioGroup = radioGroup;
    this.radioGroup1 = radioGroup1;
    this.radioGroup1State = radioGroup1State;
    this.radioGroup2 = radioGroup2;
    this.removeneedCorrection = removeneedCorrection;
    this.sortBy = sortBy;
    this.sortById = sortById;
    this.sortState = sortState;
    this.textView17 = textView17;
    this.textView18 = textView18;
  }

  /**
   * Meets the ViewBinding contract by returning the root passed to bind. This is the view a caller
   * puts on screen, for example by passing it to setContentView or returning it from onCreateView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against any
   * container. The result is never attached anywhere.
   */
  @NonNull
  public static FiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FiltersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False is always passed here, even when attachToParent is true. With true, LayoutInflater
    // would return the parent instead of the inflated root, and bind would then search the wrong
    // view. The parent is used here only to build the root's layout params.
    View root = inflater.inflate(R.layout.filters, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly. When false, parent may be null and only affects layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view makes bind throw before this method returns. The freshly inflated root is
    // then left unreferenced, or, if it was attached, it stays in the parent.
    return bind(root);
  }

  @NonNull
  public static FiltersBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID for the error message.
    int id;
    // Every failed lookup breaks out of this labeled block, and the block ends in a return. So the
    // code after the block runs only when some view was not found, and id still holds that view's
    // ID.
    missingId: {
      // The order of lookups decides which ID the error names. If both the Assam and Delhi views
      // were missing, the Assam check runs first, breaks out, and the message names Assam. The
      // Delhi check is never reached.
      id = R.id.AndamanandNicobarIslands;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself. If rootView is not a ViewGroup, every lookup returns null, and this
      // first check is the one that fails.
      RadioButton AndamanandNicobarIslands = ViewBindings.findChildViewById(rootView, id);
      if (AndamanandNicobarIslands == null) {
        break missingId;
      }

      id = R.id.AndhraPradesh;
      RadioButton AndhraPradesh = ViewBindings.findChildViewById(rootView, id);
      if (AndhraPradesh == null) {
        break missingId;
      }

      id = R.id.ArunachalPradesh;
      RadioButton ArunachalPradesh = ViewBindings.findChildViewById(rootView, id);
      if (ArunachalPradesh == null) {
        break missingId;
      }

      id = R.id.Assam;
      RadioButton Assam = ViewBindings.findChildViewById(rootView, id);
      if (Assam == null) {
        break missingId;
      }

      id = R.id.Bengali;
      RadioButton Bengali = ViewBindings.findChildViewById(rootView, id);
      if (Bengali == null) {
        break missingId;
      }

      id = R.id.Bihar;
      RadioButton Bihar = ViewBindings.findChildViewById(rootView, id);
      if (Bihar == null) {
        break missingId;
      }

      id = R.id.Chandigarh;
      RadioButton Chandigarh = ViewBindings.findChildViewById(rootView, id);
      if (Chandigarh == null) {
        break missingId;
      }

      id = R.id.Chhattisgarh;
      RadioButton Chhattisgarh = ViewBindings.findChildViewById(rootView, id);
      if (Chhattisgarh == null) {
        break missingId;
      }

      id = R.id.Dadra;
      RadioButton Dadra = ViewBindings.findChildViewById(rootView, id);
      if (Dadra == null) {
        break missingId;
      }

      id = R.id.Delhi;
      RadioButton Delhi = ViewBindings.findChildViewById(rootView, id);
      if (Delhi == null) {
        break missingId;
      }

      // findChildViewById is generic, and the type comes from the local variable. If the view with
      // this ID is not a LinearLayout, a ClassCastException is thrown at this assignment instead
      // of the missing-view exception.
      id = R.id.Gender;
      LinearLayout Gender = ViewBindings.findChildViewById(rootView, id);
      if (Gender == null) {
        break missingId;
      }

      id = R.id.GenderById;
      LinearLayout GenderById = ViewBindings.findChildViewById(rootView, id);
      if (GenderById == null) {
        break missingId;
      }

      id = R.id.Goa;
      RadioButton Goa = ViewBindings.findChildViewById(rootView, id);
      if (Goa == null) {
        break missingId;
      }

      id = R.id.Gujarat;
      RadioButton Gujarat = ViewBindings.findChildViewById(rootView, id);
      if (Gujarat == null) {
        break missingId;
      }

      id = R.id.Gujarati;
      RadioButton Gujarati = ViewBindings.findChildViewById(rootView, id);
      if (Gujarati == null) {
        break missingId;
      }

      id = R.id.Haryana;
      RadioButton Haryana = ViewBindings.findChildViewById(rootView, id);
      if (Haryana == null) {
        break missingId;
      }

      id = R.id.HimachalPradesh;
      RadioButton HimachalPradesh = ViewBindings.findChildViewById(rootView, id);
      if (HimachalPradesh == null) {
        break missingId;
      }

      id = R.id.JammuandKashmir;
      RadioButton JammuandKashmir = ViewBindings.findChildViewById(rootView, id);
      if (JammuandKashmir == null) {
        break missingId;
      }

      id = R.id.Jharkhand;
      RadioButton Jharkhand = ViewBindings.findChildViewById(rootView, id);
      if (Jharkhand == null) {
        break missingId;
      }

      id = R.id.Kannada;
      RadioButton Kannada = ViewBindings.findChildViewById(rootView, id);
      if (Kannada == null) {
        break missingId;
      }

      id = R.id.Karnataka;
      RadioButton Karnataka = ViewBindings.findChildViewById(rootView, id);
      if (Karnataka == null) {
        break missingId;
      }

      id = R.id.Kerala;
      RadioButton Kerala = ViewBindings.findChildViewById(rootView, id);
      if (Kerala == null) {
        break missingId;
      }

      id = R.id.Ladakh;
      RadioButton Ladakh = ViewBindings.findChildViewById(rootView, id);
      if (Ladakh == null) {
        break missingId;
      }

      id = R.id.Lakshadweep;
      RadioButton Lakshadweep = ViewBindings.findChildViewById(rootView, id);
      if (Lakshadweep == null) {
        break missingId;
      }

      id = R.id.MadhyaPradesh;
      RadioButton MadhyaPradesh = ViewBindings.findChildViewById(rootView, id);
      if (MadhyaPradesh == null) {
        break missingId;
      }

      id = R.id.Maharashtra;
      RadioButton Maharashtra = ViewBindings.findChildViewById(rootView, id);
      if (Maharashtra == null) {
        break missingId;
      }

      id = R.id.Malayalam;
      RadioButton Malayalam = ViewBindings.findChildViewById(rootView, id);
      if (Malayalam == null) {
        break missingId;
      }

      id = R.id.Manipur;
      RadioButton Manipur = ViewBindings.findChildViewById(rootView, id);
      if (Manipur == null) {
        break missingId;
      }

      id = R.id.Meghalaya;
      RadioButton Meghalaya = ViewBindings.findChildViewById(rootView, id);
      if (Meghalaya == null) {
        break missingId;
      }

      id = R.id.Mizoram;
      RadioButton Mizoram = ViewBindings.findChildViewById(rootView, id);
      if (Mizoram == null) {
        break missingId;
      }

      id = R.id.Nagaland;
      RadioButton Nagaland = ViewBindings.findChildViewById(rootView, id);
      if (Nagaland == null) {
        break missingId;
      }

      id = R.id.Odia;
      RadioButton Odia = ViewBindings.findChildViewById(rootView, id);
      if (Odia == null) {
        break missingId;
      }

      id = R.id.Odisha;
      RadioButton Odisha = ViewBindings.findChildViewById(rootView, id);
      if (Odisha == null) {
        break missingId;
      }

      id = R.id.Puducherry;
      RadioButton Puducherry = ViewBindings.findChildViewById(rootView, id);
      if (Puducherry == null) {
        break missingId;
      }

      id = R.id.Punjab;
      RadioButton Punjab = ViewBindings.findChildViewById(rootView, id);
      if (Punjab == null) {
        break missingId;
      }

      id = R.id.Rajasthan;
      RadioButton Rajasthan = ViewBindings.findChildViewById(rootView, id);
      if (Rajasthan == null) {
        break missingId;
      }

      id = R.id.Sikkim;
      RadioButton Sikkim = ViewBindings.findChildViewById(rootView, id);
      if (Sikkim == null) {
        break missingId;
      }

      // Checked in the same place in the order as its field is declared, between Sikkim and Tamil.
      // Keeping both orders the same makes the constructor call easy to check against the fields.
      id = R.id.State;
      LinearLayout State = ViewBindings.findChildViewById(rootView, id);
      if (State == null) {
        break missingId;
      }

      id = R.id.Tamil;
      RadioButton Tamil = ViewBindings.findChildViewById(rootView, id);
      if (Tamil == null) {
        break missingId;
      }

      id = R.id.TamilNadu;
      RadioButton TamilNadu = ViewBindings.findChildViewById(rootView, id);
      if (TamilNadu == null) {
        break missingId;
      }

      id = R.id.Telangana;
      RadioButton Telangana = ViewBindings.findChildViewById(rootView, id);
      if (Telangana == null) {
        break missingId;
      }

      id = R.id.Telugu;
      RadioButton Telugu = ViewBindings.findChildViewById(rootView, id);
      if (Telugu == null) {
        break missingId;
      }

      id = R.id.Tripura;
      RadioButton Tripura = ViewBindings.findChildViewById(rootView, id);
      if (Tripura == null) {
        break missingId;
      }

      id = R.id.Urdu;
      RadioButton Urdu = ViewBindings.findChildViewById(rootView, id);
      if (Urdu == null) {
        break missingId;
      }

      id = R.id.UttarPradesh;
      RadioButton UttarPradesh = ViewBindings.findChildViewById(rootView, id);
      if (UttarPradesh == null) {
        break missingId;
      }

      id = R.id.Uttarakhand;
      RadioButton Uttarakhand = ViewBindings.findChildViewById(rootView, id);
      if (Uttarakhand == null) {
        break missingId;
      }

      id = R.id.WestBengal;
      RadioButton WestBengal = ViewBindings.findChildViewById(rootView, id);
      if (WestBengal == null) {
        break missingId;
      }

      // Typed TextView, so any TextView subclass with this ID is accepted, a Button included. A
      // view of an unrelated type would fail with a ClassCastException.
      id = R.id.applybtn;
      TextView applybtn = ViewBindings.findChildViewById(rootView, id);
      if (applybtn == null) {
        break missingId;
      }

      id = R.id.english;
      RadioButton english = ViewBindings.findChildViewById(rootView, id);
      if (english == null) {
        break missingId;
      }

      id = R.id.female;
      RadioButton female = ViewBindings.findChildViewById(rootView, id);
      if (female == null) {
        break missingId;
      }

      id = R.id.filterresetbtn;
      TextView filterresetbtn = ViewBindings.findChildViewById(rootView, id);
      if (filterresetbtn == null) {
        break missingId;
      }

      // Guidelines follow the same null rule as visible views. A layout without this ID fails
      // binding even though nothing on screen would look different.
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

      // The high and low radio buttons are found independently. Whether the two exclude each other
      // depends on which RadioGroup each sits in within the layout.
      id = R.id.high;
      RadioButton high = ViewBindings.findChildViewById(rootView, id);
      if (high == null) {
        break missingId;
      }

      id = R.id.hindi;
      RadioButton hindi = ViewBindings.findChildViewById(rootView, id);
      if (hindi == null) {
        break missingId;
      }

      id = R.id.language;
      LinearLayout language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = R.id.languageById;
      LinearLayout languageById = ViewBindings.findChildViewById(rootView, id);
      if (languageById == null) {
        break missingId;
      }

      id = R.id.linearLayout12;
      LinearLayout linearLayout12 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout12 == null) {
        break missingId;
      }

      id = R.id.linearLayout13;
      LinearLayout linearLayout13 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout13 == null) {
        break missingId;
      }

      id = R.id.low;
      RadioButton low = ViewBindings.findChildViewById(rootView, id);
      if (low == null) {
        break missingId;
      }

      id = R.id.male;
      RadioButton male = ViewBindings.findChildViewById(rootView, id);
      if (male == null) {
        break missingId;
      }

      id = R.id.marathi;
      RadioButton marathi = ViewBindings.findChildViewById(rootView, id);
      if (marathi == null) {
        break missingId;
      }

      // The RadioGroup lookups get no special handling. Like every other lookup, a null here ends
      // binding with the missing-ID exception.
      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radioGroup1;
      RadioGroup radioGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup1 == null) {
        break missingId;
      }

      // Its name ends in State, but this is a RadioGroup found by its own ID. It is unrelated to
      // the LinearLayout looked up as State.
      id = R.id.radioGroup1State;
      RadioGroup radioGroup1State = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup1State == null) {
        break missingId;
      }

      id = R.id.radioGroup2;
      RadioGroup radioGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup2 == null) {
        break missingId;
      }

      // A null check like every other one here. The view must exist in the layout under this exact
      // ID.
      id = R.id.removeneedCorrection;
      TextView removeneedCorrection = ViewBindings.findChildViewById(rootView, id);
      if (removeneedCorrection == null) {
        break missingId;
      }

      id = R.id.sortBy;
      LinearLayout sortBy = ViewBindings.findChildViewById(rootView, id);
      if (sortBy == null) {
        break missingId;
      }

      id = R.id.sortById;
      LinearLayout sortById = ViewBindings.findChildViewById(rootView, id);
      if (sortById == null) {
        break missingId;
      }

      id = R.id.sortState;
      LinearLayout sortState = ViewBindings.findChildViewById(rootView, id);
      if (sortState == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      // The last lookup. Passing this check means every earlier lookup returned a non-null view,
      // which is the only way to reach the constructor call.
      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws a ClassCastException after all
      // the lookups have already succeeded. The arguments must match the constructor's parameter
      // order one for one.
      return new FiltersBinding((ConstraintLayout) rootView, AndamanandNicobarIslands,
          AndhraPradesh, ArunachalPradesh, Assam, Bengali, Bihar, Chandigarh, Chhattisgarh, Dadra,
          Delhi, Gender, GenderById, Goa, Gujarat, Gujarati, Haryana, HimachalPradesh,
          JammuandKashmir, Jharkhand, Kannada, Karnataka, Kerala, Ladakh, Lakshadweep,
          MadhyaPradesh, Maharashtra, Malayalam, Manipur, Meghalaya, Mizoram, Nagaland, Odia, Odisha,
          Puducherry, Punjab, Rajasthan, Sikkim, State, Tamil, TamilNadu, Telangana, Telugu,
          Tripura, Urdu, UttarPradesh, Uttarakhand, WestBengal, applybtn, english, female,
          filterresetbtn, guideline, guideline2, guideline3, guideline4, guideline5, guideline6,
          guideline7, guideline8, high, hindi, language, languageById, linearLayout12,
          linearLayout13, low, male, marathi, radioGroup, radioGroup1, radioGroup1State,
          radioGroup2, removeneedCorrection, sortBy, sortById, sortState, textView17, textView18);
    }
    // Reached only through a break, with id holding the first missing ID. getResourceName turns
    // that number into its full resource name in the form package:type/entry, so the message shows
    // a readable name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the resource name. For a missing Assam view, the
    // message is "Missing required view with ID: " followed by the full name ending in id/Assam.
    // Callers of bind or inflate must treat this as a fatal mismatch between the layout and this
    // class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
