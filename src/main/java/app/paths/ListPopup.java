/*
 * Shows a dropdown list of text rows in a PopupWindow under a given layout, and opens or closes it
 * on each toggle. init must run first. It builds the content view, a TextAdapter with a
 * LinearLayoutManager, and the window, and later calls do nothing while the window exists.
 * setItems, setOnItemClickListener and toggle all use objects that init creates.
 */
package app.paths;

import app.adapter.ItemClickCallback;
import app.adapter.TextAdapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class ListPopup {
    private RecyclerView recyclerView;

    private PopupWindow popupWindow;

    private TextAdapter adapter;

    private View contentView;

    public final void setItems(final ArrayList items) {
        // The adapter copies the entries into its own list.
        this.adapter.setItems(items);
    }

    public final void init(final Context context) {
        if (this.popupWindow == null) {
            this.contentView = LayoutInflater.from(context).inflate(R.layout.spinner_popup, null);
            this.recyclerView = ((RecyclerView) this.contentView.findViewById(R.id.spinner_list));
            this.adapter = new TextAdapter(context, new ArrayList<>());
            this.recyclerView.setAdapter(this.adapter);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            this.contentView.setFocusable(true);
            this.contentView.setFocusableInTouchMode(true);
            this.popupWindow = new PopupWindow(this.contentView);
            // Colour 0 is fully transparent, so only the inflated layout shows.
            this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            this.popupWindow.setFocusable(true);
            this.popupWindow.setOutsideTouchable(false);
            this.popupWindow.setTouchable(true);
        }
    }

    public final void setOnItemClickListener(final ItemClickCallback itemClickCallback) {
        this.adapter.setOnItemClickListener(itemClickCallback);
    }

    public final void toggle(final RelativeLayout relativeLayout) {
        if (this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        } else {
            // measure(0, 0) asks for the unspecified size on both axes, which gives the content's
            // natural size. That size is used to centre the popup and to size the window.
            this.contentView.measure(0, 0);
            // The x offset centres the popup under the anchor. For example, a 600-pixel anchor and
            // a 400-pixel list give (600 - 400) / 2 = 100.
            this.popupWindow.showAsDropDown(relativeLayout, (relativeLayout.getMeasuredWidth() - this.contentView.getMeasuredWidth()) / 2, 0);
            // The window was built from the view alone with no size, so the measured width and
            // height are applied here after showing.
            this.popupWindow.update(relativeLayout, this.contentView.getMeasuredWidth(), this.contentView.getMeasuredHeight());
        }
    }
}
