/*
 * Lazily builds a process-wide table of smileys from four parallel resource arrays: names, codes,
 * drawables and small drawables, all in the same order. The first call to findByName, getAll or
 * getByIndex loads both the array and the name map through the application context, and later
 * calls reuse them. findByName turns dashes into underscores before its lookup. RichTextUtils uses
 * each smiley's code and small drawable to build image spans.
 */
package com.belnerex.launchpad.ui.util;

import android.content.res.TypedArray;

import com.belnerex.launchpad.ApplicationController;
import com.belnerex.pelando.R;

import java.util.HashMap;

public class Smiley {
    private String resourceName;
    private String code;
    private int imageResourceId;
    private int imageSmallResourceId;

    /**
     * Filled together by loadSmileys. findByName checks the map while getAll and getByIndex check
     * the array, and a null in either triggers loading both.
     */
    private static Smiley[] smileys;
    private static HashMap<String, Smiley> smileysByName;

    Smiley(String imageResourceName, String code, int imageResourceId, int imageSmallResourceId) {
        this.resourceName = imageResourceName;
        this.code = code;
        this.imageResourceId = imageResourceId;
        this.imageSmallResourceId = imageSmallResourceId;
    }

    public static Smiley findByName(String name) {
        if(smileysByName == null) {
            loadSmileys();
        }

        Smiley smiley = null;
        if(name != null) {
            // Replace dashes with underscores to match the resource names
            String fixedName = name.replaceAll("-", "_");
            smiley = smileysByName.get(fixedName);
        }
        return smiley;
    }

    private static void loadSmileys() {
        // The codes and both drawable arrays are read at the same index i as resourceNames, so
        // their entries must line up one to one. An entry that is not a resource yields id 0.
        String[] resourceNames = ApplicationController.getContext().getResources().getStringArray(R.array.smiley_resource_names);
        String[] codes = ApplicationController.getContext().getResources().getStringArray(R.array.smiley_codes);
        TypedArray drawables = ApplicationController.getContext().getResources().obtainTypedArray(R.array.smiley_drawables);
        TypedArray smallDrawables = ApplicationController.getContext().getResources().obtainTypedArray(R.array.smiley_drawables_small);

        smileys = new Smiley[resourceNames.length];

        smileysByName = new HashMap<String, Smiley>();
        for(int i = 0; i < resourceNames.length; i++) {
            Smiley smiley = new Smiley(resourceNames[i], codes[i], drawables.getResourceId(i, 0), smallDrawables.getResourceId(i, 0));
            smileys[i] = smiley;
            // Keys are the raw resource names. A duplicate name keeps the later smiley in the map,
            // while the array keeps both.
            smileysByName.put(resourceNames[i], smiley);
        }

        // TypedArrays must be recycled after use; the resource ids have already been copied into
        // the Smiley objects.
        drawables.recycle();
        smallDrawables.recycle();
    }

    public static Smiley[] getAll() {
        if(smileys == null) {
            loadSmileys();
        }
        return smileys;
    }

    public static Smiley getByIndex(int index) {
        if(smileys == null) {
            loadSmileys();
        }
        // There is no bounds check, so an index outside 0 to length-1 throws
        // ArrayIndexOutOfBoundsException.
        return smileys[index];
    }

    public String getCode() {
        return code;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }

    public int getImageSmallResourceId() {
        return imageSmallResourceId;
    }

    @Override
    public String toString() {
        return "Smiley{" +
                "imageResourceName='" + resourceName + '\'' +
                ", code='" + code + '\'' +
                ", imageResourceId=" + imageResourceId +
                ", imageSmallResourceId=" + imageSmallResourceId +
                '}';
    }
}
