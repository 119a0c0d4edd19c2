/*
 * List adapter that shows ImageItem entries in android.R.layout.simple_list_item_1 rows. Each
 * row's label comes from the first one available of the item's name, the file name of its path or
 * its uri path. One row can be highlighted with select. The text colours stay 0 until setColors is
 * called.
 */
package app.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.task.FileUtils;

import java.util.ArrayList;

public final class ImageItemAdapter extends ArrayAdapter {
    private int errorColor;
    /**
     * While true, the display name and the file name are tried before the raw uri path or full
     * path.
     */
    private boolean preferName = true;
    private int normalColor;
    private int selected = -1;

    public ImageItemAdapter(Context context, ArrayList data) {
        super(context, android.R.layout.simple_list_item_1, data);
    }

    public final void setColors(int colorNormal, int colorError) {
        this.normalColor = colorNormal;
        this.errorColor = colorError;
    }

    public final void resetNamePreference() {
        preferName = true;
    }

    /**
     * Highlights row index; -1 highlights none. The last index is not needed, as every row is
     * redrawn.
     */
    public final void select(int index, int lastIndex) {
        selected = index;
        notifyDataSetChanged();
    }

    @Override
    public final View getView(int n, View view, final ViewGroup parent) {
        // The row layout's root is a TextView, which is what makes this cast valid.
        View view2 = super.getView(n, view, parent);
        TextView textView = (TextView) view2;
        // The selected row uses the error colour, the other rows the normal colour.
        textView.setTextColor(n == selected ? errorColor : normalColor);
        // This placeholder stays only when the adapter holds null at this position.
        textView.setText("n/a item " + n);
        ImageItem getItem = (ImageItem) getItem(n);
        boolean setText = false;
        if (getItem == null) {
            return view2;
        }
        if (preferName) {
            if (getItem.name != null) {
                setText = true;
                textView.setText(getItem.name);
            }
            else if (getItem.getPath() != null) {
                String path = getItem.getPath();
                String filename = FileUtils.getFileName(path);
                if (filename == null) {
                    filename = path;
                }
                textView.setText(filename);
                setText = true;
            } else if (getItem.uri != null) {
                setText = true;
                String str = getItem.uri.getPath();
                textView.setText(str);
            }
        }
        if (!setText && getItem.uri != null) {
            String str = getItem.uri.getPath();
            textView.setText(str);
        } else if (!setText && getItem.getPath() != null) {
            String str = getItem.getPath();
            textView.setText(str);
        }
        return view2;
    }
}
