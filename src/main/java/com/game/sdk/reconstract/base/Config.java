/*
 * Turns resource names into resource ids at run time by asking the Platform context's resources
 * under its own package name, with one helper per resource type. Init must have run first, and a
 * name with no matching resource yields 0, which Android treats as no resource.
 */
package com.game.sdk.reconstract.base;

import android.content.Context;

import com.game.sdk.Platform;

public class Config {

    private static int getIdentifier(String name, String type) {
        Context context = Platform.getInstance().getContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutByName(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getIdByName(String name) {
        return getIdentifier(name, "id");
    }

    public static int getDrawableByName(String name) {
        return getIdentifier(name, "drawable");
    }

    public static int getStringByName(String name) {
        return getIdentifier(name, "string");
    }

    public static int getStyleByName(String name) {
        return getIdentifier(name, "style");
    }

    public static int getAnimByName(String name) {
        return getIdentifier(name, "anim");
    }
}
