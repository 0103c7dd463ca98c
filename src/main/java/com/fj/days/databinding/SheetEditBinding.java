/*
 * Turns the sheet_edit layout into typed view references. inflate builds the view tree and hands
 * its root to bind, which looks up each required child by ID and passes them all to the private
 * constructor. The result holds final references to the scroll root, close and save controls,
 * title and note inputs, type bar, pin switch, colour and quick rows, and the three date wheels.
 * Callers then reach views through these fields instead of repeated lookups. The root must be a
 * NestedScrollView and every listed ID must exist beneath it, or bind throws before any binding is
 * created.
 */
package com.fj.days.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fj.days.R;
import com.fj.days.ui.SegmentedBar;
import com.fj.days.ui.WheelView;
import com.google.android.material.materialswitch.MaterialSwitch;

/**
 * The constructor is private, so instances come only from inflate or bind, and every field is set
 * once.
 */
public final class SheetEditBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout btnClose;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final LinearLayout colorRow;

  @NonNull
  public final LinearLayout datePanel;

  @NonNull
  public final EditText etNote;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final LinearLayout quickRow;

  @NonNull
  public final LinearLayout rowDate;

  @NonNull
  public final SegmentedBar segType;

  /**
   * bind fills this with the root view itself rather than a looked-up child, so it and getRoot()
   * return the same NestedScrollView.
   */
  @NonNull
  public final NestedScrollView sheetScroll;

  @NonNull
  public final TextView sheetTitle;

  @NonNull
  public final MaterialSwitch switchPin;

  @NonNull
  public final TextView valueDate;

  @NonNull
  public final WheelView wheelDay;

  @NonNull
  public final WheelView wheelMonth;

  @NonNull
  public final WheelView wheelYear;

  private SheetEditBinding(@NonNull NestedScrollView rootView, @NonNull FrameLayout btnClose,
      @NonNull TextView btnSave, @NonNull ImageView chevron, @NonNull LinearLayout colorRow,
      @NonNull LinearLayout datePanel, @NonNull EditText etNote, @NonNull EditText etTitle,
      @NonNull LinearLayout quickRow, @NonNull LinearLayout rowDate, @NonNull SegmentedBar segType,
      @NonNull NestedScrollView sheetScroll, @NonNull TextView sheetTitle,
      @NonNull MaterialSwitch switchPin, @NonNull TextView valueDate, @NonNull WheelView wheelDay,
      @NonNull WheelView wheelMonth, @NonNull WheelView wheelYear) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSave = btnSave;
    this.chevron = chevron;
    this.colorRow = colorRow;
    this.datePanel = datePanel;
    this.etNote = etNote;
    this.etTitle = etTitle;
    this.quickRow = quickRow;
    this.rowDate = rowDate;
    this.segType = segType;
    this.sheetScroll = sheetScroll;
    this.sheetTitle = sheetTitle;
    this.switchPin = switchPin;
    this.valueDate = valueDate;
    this.wheelDay = wheelDay;
    this.wheelMonth = wheelMonth;
    this.wheelYear = wheelYear;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and its layout_* attributes get no parent
    // LayoutParams; the caller must add the view somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent; parent, when given, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.sheet_edit, parent, false);
    if (attachToParent) {
      // Attaching by hand keeps root pointing at the layout root for bind; a non-null parent is
      // required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetEditBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up, so after a break it names the missing view for the
    // error built below the block.
    int id;
    // A null lookup breaks out of this labelled block; control reaches the return only when all
    // sixteen lookups succeed.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so if both btnSave and
      // wheelDay were missing, the exception would name only btnSave.
      id = R.id.btnClose;
      // findChildViewById searches the views under rootView and the result is cast to the declared
      // type, so a view of another class with this ID fails with ClassCastException instead of
      // breaking.
      FrameLayout btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnSave;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.colorRow;
      LinearLayout colorRow = ViewBindings.findChildViewById(rootView, id);
      if (colorRow == null) {
        break missingId;
      }

      id = R.id.datePanel;
      LinearLayout datePanel = ViewBindings.findChildViewById(rootView, id);
      if (datePanel == null) {
        break missingId;
      }

      id = R.id.etNote;
      EditText etNote = ViewBindings.findChildViewById(rootView, id);
      if (etNote == null) {
        break missingId;
      }

      id = R.id.etTitle;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.quickRow;
      LinearLayout quickRow = ViewBindings.findChildViewById(rootView, id);
      if (quickRow == null) {
        break missingId;
      }

      id = R.id.rowDate;
      LinearLayout rowDate = ViewBindings.findChildViewById(rootView, id);
      if (rowDate == null) {
        break missingId;
      }

      id = R.id.segType;
      SegmentedBar segType = ViewBindings.findChildViewById(rootView, id);
      if (segType == null) {
        break missingId;
      }

      // No lookup here. The cast throws ClassCastException if the root is not a NestedScrollView,
      // and it runs only after the first ten lookups succeed.
      NestedScrollView sheetScroll = (NestedScrollView) rootView;

      id = R.id.sheetTitle;
      TextView sheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (sheetTitle == null) {
        break missingId;
      }

      id = R.id.switchPin;
      MaterialSwitch switchPin = ViewBindings.findChildViewById(rootView, id);
      if (switchPin == null) {
        break missingId;
      }

      id = R.id.valueDate;
      TextView valueDate = ViewBindings.findChildViewById(rootView, id);
      if (valueDate == null) {
        break missingId;
      }

      id = R.id.wheelDay;
      WheelView wheelDay = ViewBindings.findChildViewById(rootView, id);
      if (wheelDay == null) {
        break missingId;
      }

      id = R.id.wheelMonth;
      WheelView wheelMonth = ViewBindings.findChildViewById(rootView, id);
      if (wheelMonth == null) {
        break missingId;
      }

      id = R.id.wheelYear;
      WheelView wheelYear = ViewBindings.findChildViewById(rootView, id);
      if (wheelYear == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, so rootView and sheetScroll hold the
      // same object.
      return new SheetEditBinding((NestedScrollView) rootView, btnClose, btnSave, chevron,
          colorRow, datePanel, etNote, etTitle, quickRow, rowDate, segType, sheetScroll, sheetTitle,
          switchPin, valueDate, wheelDay, wheelMonth, wheelYear);
    }
    // Turns the numeric ID left in id into its full resource name, ending in :id/chevron for a
    // missing chevron, and reports it as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
