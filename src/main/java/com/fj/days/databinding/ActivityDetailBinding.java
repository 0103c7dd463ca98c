/*
 * Wraps the inflated detail screen layout in one object that holds a typed, final reference to
 * each of its named views, so callers read fields instead of searching the tree. An instance comes
 * from inflate, which builds the layout and hands it to bind, or from bind called directly on a
 * view tree built elsewhere. bind looks up twenty-four views in a fixed order and builds the
 * object only if every one exists. The first missing view ends the chain with an exception naming
 * that view's resource, so a half-filled binding is never returned.
 */
package com.fj.days.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fj.days.R;
import com.fj.days.ui.ProgressLine;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * Implements ViewBinding so generic code can reach the root view through getRoot without knowing
 * any of the fields below.
 */
public final class ActivityDetailBinding implements ViewBinding {
    public final TextView bigNumber;
    public final FrameLayout btnBack;
    public final FrameLayout btnMore;
    public final MaterialCardView cardBg;
    public final MaterialCardView cardCountdown;
    public final MaterialCardView cardInfo;
    public final FrameLayout cardInner;
    public final MaterialCardView cardNote;
    public final TextView countdownLabel;
    public final TextView createdValue;
    public final TextView dateValue;
    public final ExtendedFloatingActionButton fabEdit;
    public final TextView hours;
    public final TextView minutes;
    public final TextView noteValue;
    public final ImageView pin;
    public final ProgressLine progressLine;
    /**
     * Public alias of the layout's root: bind passes the same FrameLayout for this field and for
     * rootView, so root and getRoot() are one object.
     */
    public final FrameLayout root;
    /**
     * Backs getRoot; set once in the constructor and never changed.
     */
    private final FrameLayout rootView;
    public final NestedScrollView scroll;
    public final TextView seconds;
    public final TextView subLine;
    public final TextView title;
    public final LinearLayout topBar;
    public final TextView typeValue;
    public final TextView unit;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null. Arguments are positional and many share a type, so swapping two TextView arguments
     * would still compile and silently mislabel fields. The first and nineteenth parameters
     * receive the same view.
     */
    private ActivityDetailBinding(FrameLayout root, TextView bigNumber, FrameLayout btnBack, FrameLayout btnMore, MaterialCardView cardBg, MaterialCardView cardCountdown, MaterialCardView cardInfo, FrameLayout cardInner, MaterialCardView cardNote, TextView countdownLabel, TextView createdValue, TextView dateValue, ExtendedFloatingActionButton fabEdit, TextView hours, TextView minutes, TextView noteValue, ImageView pin, ProgressLine progressLine, FrameLayout root2, NestedScrollView scroll, TextView seconds, TextView subLine, TextView title, LinearLayout topBar, TextView typeValue, TextView unit) {
        this.rootView = root;
        this.bigNumber = bigNumber;
        this.btnBack = btnBack;
        this.btnMore = btnMore;
        this.cardBg = cardBg;
        this.cardCountdown = cardCountdown;
        this.cardInfo = cardInfo;
        this.cardInner = cardInner;
        this.cardNote = cardNote;
        this.countdownLabel = countdownLabel;
        this.createdValue = createdValue;
        this.dateValue = dateValue;
        this.fabEdit = fabEdit;
        this.hours = hours;
        this.minutes = minutes;
        this.noteValue = noteValue;
        this.pin = pin;
        this.progressLine = progressLine;
        // root2, not root, goes to the public field; root went to rootView above.
        this.root = root2;
        this.scroll = scroll;
        this.seconds = seconds;
        this.subLine = subLine;
        this.title = title;
        this.topBar = topBar;
        this.typeValue = typeValue;
        this.unit = unit;
    }

    /**
     * Narrows ViewBinding's View return type to FrameLayout, so callers need no cast.
     */
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * With no parent, LayoutInflater cannot build layout params for the root, so the root's
     * layout_ attributes are dropped until it is added to some container.
     */
    public static ActivityDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is always passed to the inflater as false, so parent only supplies layout
     * params; attaching is done by addView below. When attachToParent is true, parent must be
     * non-null or addView throws NullPointerException.
     */
    public static ActivityDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_detail, parent, false);
        // The view is attached before bind runs, so if bind then throws for a missing view, the
        // inflated tree is already inside parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires a FrameLayout root whose subtree holds every id below. Otherwise it throws
     * NullPointerException for a missing id, or ClassCastException for a root of another type.
     */
    public static ActivityDetailBinding bind(View rootView) {
        // id always holds the id currently being looked up, so when a lookup returns null and
        // control falls out of the nested ifs, the message names that view. Lookups run in
        // alphabetical order of field name, and only the first missing view is reported: with
        // btnMore and cardNote both absent, the message names btnMore.
        int id = R.id.bigNumber;
        // findChildViewById searches the children of rootView and their subtrees, not rootView
        // itself. The result type is inferred from the variable, so a view of the wrong class
        // throws ClassCastException here instead of returning null.
        TextView bigNumber = ViewBindings.findChildViewById(rootView, R.id.bigNumber);
        if (bigNumber != null) {
            id = R.id.btnBack;
            FrameLayout btnBack = ViewBindings.findChildViewById(rootView, R.id.btnBack);
            if (btnBack != null) {
                id = R.id.btnMore;
                FrameLayout btnMore = ViewBindings.findChildViewById(rootView, R.id.btnMore);
                if (btnMore != null) {
                    id = R.id.cardBg;
                    MaterialCardView cardBg = ViewBindings.findChildViewById(rootView, R.id.cardBg);
                    if (cardBg != null) {
                        id = R.id.cardCountdown;
                        MaterialCardView cardCountdown = ViewBindings.findChildViewById(rootView, R.id.cardCountdown);
                        if (cardCountdown != null) {
                            id = R.id.cardInfo;
                            MaterialCardView cardInfo = ViewBindings.findChildViewById(rootView, R.id.cardInfo);
                            if (cardInfo != null) {
                                id = R.id.cardInner;
                                FrameLayout cardInner = ViewBindings.findChildViewById(rootView, R.id.cardInner);
                                if (cardInner != null) {
                                    id = R.id.cardNote;
                                    MaterialCardView cardNote = ViewBindings.findChildViewById(rootView, R.id.cardNote);
                                    if (cardNote != null) {
                                        id = R.id.countdownLabel;
                                        TextView countdownLabel = ViewBindings.findChildViewById(rootView, R.id.countdownLabel);
                                        if (countdownLabel != null) {
                                            id = R.id.createdValue;
                                            TextView createdValue = ViewBindings.findChildViewById(rootView, R.id.createdValue);
                                            if (createdValue != null) {
                                                id = R.id.dateValue;
                                                TextView dateValue = ViewBindings.findChildViewById(rootView, R.id.dateValue);
                                                if (dateValue != null) {
                                                    // Typed as ExtendedFloatingActionButton, so a plain
                                                    // FloatingActionButton under this id would fail the
                                                    // implicit cast.
                                                    id = R.id.fabEdit;
                                                    ExtendedFloatingActionButton fabEdit = ViewBindings.findChildViewById(rootView, R.id.fabEdit);
                                                    if (fabEdit != null) {
                                                        id = R.id.hours;
                                                        TextView hours = ViewBindings.findChildViewById(rootView, R.id.hours);
                                                        if (hours != null) {
                                                            id = R.id.minutes;
                                                            TextView minutes = ViewBindings.findChildViewById(rootView, R.id.minutes);
                                                            if (minutes != null) {
                                                                id = R.id.noteValue;
                                                                TextView noteValue = ViewBindings.findChildViewById(rootView, R.id.noteValue);
                                                                if (noteValue != null) {
                                                                    id = R.id.pin;
                                                                    ImageView pin = ViewBindings.findChildViewById(rootView, R.id.pin);
                                                                    if (pin != null) {
                                                                        id = R.id.progressLine;
                                                                        // Only checks that a ProgressLine with this id
                                                                        // exists; nothing about its state is read here.
                                                                        ProgressLine progressLine = ViewBindings.findChildViewById(rootView, R.id.progressLine);
                                                                        if (progressLine != null) {
                                                                            // The root is not found by id but taken by casting
                                                                            // the passed view, since the search above never
                                                                            // returns rootView itself. The cast sits mid-chain,
                                                                            // so a root of the wrong type surfaces only after
                                                                            // the first seventeen lookups succeed.
                                                                            FrameLayout frameLayout = (FrameLayout) rootView;
                                                                            id = R.id.scroll;
                                                                            // id is updated after the cast, so a missing scroll
                                                                            // view is still reported under its own id.
                                                                            NestedScrollView scroll = ViewBindings.findChildViewById(rootView, R.id.scroll);
                                                                            if (scroll != null) {
                                                                                id = R.id.seconds;
                                                                                TextView seconds = ViewBindings.findChildViewById(rootView, R.id.seconds);
                                                                                if (seconds != null) {
                                                                                    id = R.id.subLine;
                                                                                    TextView subLine = ViewBindings.findChildViewById(rootView, R.id.subLine);
                                                                                    if (subLine != null) {
                                                                                        id = R.id.title;
                                                                                        TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
                                                                                        if (title != null) {
                                                                                            id = R.id.topBar;
                                                                                            LinearLayout topBar = ViewBindings.findChildViewById(rootView, R.id.topBar);
                                                                                            if (topBar != null) {
                                                                                                id = R.id.typeValue;
                                                                                                TextView typeValue = ViewBindings.findChildViewById(rootView, R.id.typeValue);
                                                                                                if (typeValue != null) {
                                                                                                    id = R.id.unit;
                                                                                                    TextView unit = ViewBindings.findChildViewById(rootView, R.id.unit);
                                                                                                    if (unit != null) {
                                                                                                        // frameLayout is passed twice, first for rootView
                                                                                                        // and again in the nineteenth slot for the public
                                                                                                        // root field.
                                                                                                        return new ActivityDetailBinding(frameLayout, bigNumber, btnBack, btnMore, cardBg, cardCountdown, cardInfo, cardInner, cardNote, countdownLabel, createdValue, dateValue, fabEdit, hours, minutes, noteValue, pin, progressLine, frameLayout, scroll, seconds, subLine, title, topBar, typeValue, unit);
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message;
        // it throws Resources.NotFoundException instead if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // Raising NullPointerException here surfaces a missing view at inflate or bind time rather
        // than later, when a null field would first be used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
