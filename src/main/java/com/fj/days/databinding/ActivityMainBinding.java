/*
 * Holds typed references to the views of the main screen layout, built by inflate, which creates
 * the layout and passes it to bind, or by bind on an existing tree. bind looks up seven named
 * views in alphabetical order and constructs the object only when all are present. The root
 * FrameLayout is not looked up but cast from the passed view, and it fills both rootView and the
 * public root field.
 */
package com.fj.days.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fj.days.R;
import com.fj.days.ui.SegmentedBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityMainBinding implements ViewBinding {
    public final TextView bigTitle;
    public final TextView dateLabel;
    public final FloatingActionButton fab;
    public final LinearLayout header;
    /**
     * Declared as plain View, so any view class carrying this id passes the lookup.
     */
    public final View headerLine;
    public final RecyclerView list;
    public final FrameLayout root;
    private final FrameLayout rootView;
    public final SegmentedBar seg;

    /**
     * Private, so every instance comes through bind with all arguments non-null; the first and
     * eighth parameters receive the same FrameLayout.
     */
    private ActivityMainBinding(FrameLayout root, TextView bigTitle, TextView dateLabel, FloatingActionButton fab, LinearLayout header, View headerLine, RecyclerView list, FrameLayout root2, SegmentedBar seg) {
        this.rootView = root;
        this.bigTitle = bigTitle;
        this.dateLabel = dateLabel;
        this.fab = fab;
        this.header = header;
        this.headerLine = headerLine;
        this.list = list;
        this.root = root2;
        this.seg = seg;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches, so parent only supplies layout params; a true attachToParent
     * with a null parent throws NullPointerException in addView.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        // id tracks the lookup in progress, so the error below names the first missing view, for
        // example dateLabel when only bigTitle is found.
        int id = R.id.bigTitle;
        TextView bigTitle = ViewBindings.findChildViewById(rootView, R.id.bigTitle);
        if (bigTitle != null) {
            id = R.id.dateLabel;
            TextView dateLabel = ViewBindings.findChildViewById(rootView, R.id.dateLabel);
            if (dateLabel != null) {
                id = R.id.fab;
                FloatingActionButton fab = ViewBindings.findChildViewById(rootView, R.id.fab);
                if (fab != null) {
                    id = R.id.header;
                    LinearLayout header = ViewBindings.findChildViewById(rootView, R.id.header);
                    if (header != null) {
                        id = R.id.headerLine;
                        View headerLine = ViewBindings.findChildViewById(rootView, R.id.headerLine);
                        if (headerLine != null) {
                            id = R.id.list;
                            RecyclerView list = ViewBindings.findChildViewById(rootView, R.id.list);
                            if (list != null) {
                                // Cast after the list lookup; a root that is not a FrameLayout
                                // throws ClassCastException here rather than the missing-view
                                // error.
                                FrameLayout frameLayout = (FrameLayout) rootView;
                                id = R.id.seg;
                                SegmentedBar seg = ViewBindings.findChildViewById(rootView, R.id.seg);
                                if (seg != null) {
                                    return new ActivityMainBinding(frameLayout, bigTitle, dateLabel, fab, header, headerLine, list, frameLayout, seg);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Converts the failing id into its package:type/entry resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
