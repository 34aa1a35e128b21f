/*
 * Styles Android buttons by replacing their background with a vertical GradientDrawable chosen by
 * a pattern key, with one method for the normal look and one for the pressed look. Both draw a
 * 1-pixel black border and return the same Button they were given, so calls can be chained. Each
 * call creates a new drawable, so no two buttons share one.
 */
package com.midanor.pos.pospromorder1;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.Button;

public class Cl_MyColors {


    public Cl_MyColors() {

    }

    /**
     * MUSTER must not be null because equals is called on it. An unknown key keeps the plain
     * GradientDrawable created first, which has no colors, so only the rounded border is drawn.
     */
    public Button getColorButton(Button buttonView, String MUSTER) {

        // Instanciate a GradientDrawable with round corners
        GradientDrawable gd = new GradientDrawable();

        // Colors are ARGB, and each three-stop gradient has opaque edges with a partly transparent
        // lighter middle. speisen, theke, text, plu and zutaten share one gray set, while kunde,
        // saldo, rechnung, ZWS and umbuchen share a slightly lighter edge.
        if (MUSTER.equals("speisen")) {
            gd = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF888888, 0xCCBBBBBB, 0xFF888888});
        } else if (MUSTER.equals("theke")) {
            gd = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF888888, 0xCCBBBBBB, 0xFF888888});
        } else if (MUSTER.equals("text")) {
            gd = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF888888, 0xCCBBBBBB, 0xFF888888});
        } else if (MUSTER.equals("plu")) {
            gd = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF888888, 0xCCBBBBBB, 0xFF888888});
        } else if (MUSTER.equals("zutaten")) {
            gd = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF888888, 0xCCBBBBBB, 0xFF888888});
        } else if (MUSTER.equals("kunde")) {
            gd = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF999999, 0xCCBBBBBB, 0xFF999999});
        } else if (MUSTER.equals("saldo")) {
            gd = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF999999, 0xCCBBBBBB, 0xFF999999});
        } else if (MUSTER.equals("rechnung")) {
            gd = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF999999, 0xCCBBBBBB, 0xFF999999});
        } else if (MUSTER.equals("ZWS")) {
            gd = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF999999, 0xCCBBBBBB, 0xFF999999});
        } else if (MUSTER.equals("umbuchen")) {
            gd = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF999999, 0xCCBBBBBB, 0xFF999999});
        } else if (MUSTER.equals("kellner")) {
            // kellner, kellnertisch and tischzurueck each get their own darker or green gradient
            // with a more transparent middle.
            gd = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF222222, 0x55666666, 0xFF222222});
        } else if (MUSTER.equals("kellnertisch")) {
            gd = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF00AA00, 0x5500AA00, 0xFF00AA00});
        } else if (MUSTER.equals("tischzurueck")) {
            gd = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF666666, 0x55222222, 0xFF666666});
        }

        // The radius is 5 here but 2 in the pressed variant, so a pressed button looks squarer.
        gd.setCornerRadius(5);
        // Set a 1px solid black border
        gd.setStroke(1, Color.BLACK);

        // Use the gradient drawable as button background
        buttonView.setBackgroundDrawable(gd);

        return buttonView;
    }

    /**
     * speisen and theke press to a two-stop translucent orange, and every other key, unknown ones
     * included, presses to blue. Unlike getColorButton, an unknown key therefore still gets
     * colors.
     */
    public Button getColorPressedButton(Button buttonView, String MUSTER) {

        // Instanciate a GradientDrawable with round corners
        GradientDrawable gd = new GradientDrawable();

        if (MUSTER.equals("speisen")) {
            gd = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x77FF6600, 0x55FF6600});
        } else if (MUSTER.equals("theke")) {
            gd = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x77FF6600, 0x55FF6600});
        } else {
            gd = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF0000FF, 0x550000FF});
        }

        gd.setCornerRadius(2);
        // Set a 1px solid black border
        gd.setStroke(1, Color.BLACK);

        // Use the gradient drawable as button background
        buttonView.setBackgroundDrawable(gd);

        return buttonView;
    }


}
