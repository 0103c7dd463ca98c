/*
 * Binds the view_empty layout. inflate builds it and passes the root to bind, which requires an
 * emptyIcon ImageView beneath a LinearLayout root. It wraps both in a binding whose emptyRoot and
 * getRoot() are the same view. A missing icon raises a NullPointerException naming the ID, and a
 * root of another type fails at the cast.
 */
package com.fj.days.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fj.days.R;

public final class ViewEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final LinearLayout emptyRoot;

  private ViewEmptyBinding(@NonNull LinearLayout rootView, @NonNull ImageView emptyIcon,
      @NonNull LinearLayout emptyRoot) {
    this.rootView = rootView;
    this.emptyIcon = emptyIcon;
    this.emptyRoot = emptyRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root, not the parent, comes back; attaching happens
    // explicitly below and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emptyIcon;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      // The root itself is used instead of a child lookup, and the cast throws ClassCastException
      // if view_empty's root is not a LinearLayout.
      LinearLayout emptyRoot = (LinearLayout) rootView;

      return new ViewEmptyBinding((LinearLayout) rootView, emptyIcon, emptyRoot);
    }
    // Reached only when emptyIcon is absent; id still holds that ID, so the message carries its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
