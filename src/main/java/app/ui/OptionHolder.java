/*
 * Holds the four option names, a view slot per name, and an initially empty map.
 */
package app.ui;

import android.view.View;

import java.util.HashMap;

public class OptionHolder {
    public HashMap optionMap;
    public String[] optionNames;
    public View[] optionViews;

    public OptionHolder() {
        optionNames = new String[]{"Single", "Multiple", "ImageConverter", "Extra"};
        optionViews = new View[optionNames.length];
        optionMap = new HashMap();
    }
}
