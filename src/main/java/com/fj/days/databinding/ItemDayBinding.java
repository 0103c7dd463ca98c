/*
 * Binds the list row layout: inflate builds it and passes it to bind, which casts the root to
 * MaterialCardView and then finds six child views by id. If any is missing, bind throws an
 * exception naming the first one missing, so a returned binding always has every field set.
 */
package com.fj.days.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fj.days.R;
import com.fj.days.ui.ProgressLine;
import com.google.android.material.card.MaterialCardView;

public final class ItemDayBinding implements ViewBinding {
    public final MaterialCardView card;
    public final TextView date;
    public final TextView number;
    public final ImageView pin;
    public final ProgressLine progressLine;
    private final MaterialCardView rootView;
    public final TextView title;
    public final TextView unit;

    /**
     * rootView and card receive the same MaterialCardView from bind.
     */
    private ItemDayBinding(MaterialCardView rootView, MaterialCardView card, TextView date, TextView number, ImageView pin, ProgressLine progressLine, TextView title, TextView unit) {
        this.rootView = rootView;
        this.card = card;
        this.date = date;
        this.number = number;
        this.pin = pin;
        this.progressLine = progressLine;
        this.title = title;
        this.unit = unit;
    }

    @Override
    public MaterialCardView getRoot() {
        return this.rootView;
    }

    public static ItemDayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing a container with attachToParent false gives the card that container's layout params
     * without adding it; adding is then left to whoever holds the container.
     */
    public static ItemDayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemDayBinding bind(View rootView) {
        // The cast comes before any lookup, so a root of another type throws ClassCastException at
        // once, before any missing child is reported.
        MaterialCardView card = (MaterialCardView) rootView;
        // id holds the view being searched, so a failure reports the first absent one in the order
        // date, number, pin, progressLine, title, unit.
        int id = R.id.date;
        TextView date = ViewBindings.findChildViewById(rootView, R.id.date);
        if (date != null) {
            id = R.id.number;
            TextView number = ViewBindings.findChildViewById(rootView, R.id.number);
            if (number != null) {
                id = R.id.pin;
                ImageView pin = ViewBindings.findChildViewById(rootView, R.id.pin);
                if (pin != null) {
                    id = R.id.progressLine;
                    ProgressLine progressLine = ViewBindings.findChildViewById(rootView, R.id.progressLine);
                    if (progressLine != null) {
                        id = R.id.title;
                        TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
                        if (title != null) {
                            id = R.id.unit;
                            TextView unit = ViewBindings.findChildViewById(rootView, R.id.unit);
                            if (unit != null) {
                                return new ItemDayBinding(card, card, date, number, pin, progressLine, title, unit);
                            }
                        }
                    }
                }
            }
        }
        // Converts the failing id into its package:type/entry resource name, which then forms the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
