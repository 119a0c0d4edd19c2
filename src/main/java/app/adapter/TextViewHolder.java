/*
 * Keeps the one text view of a list row, looked up by id once when the row is inflated.
 */
package app.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

final class TextViewHolder extends RecyclerView.ViewHolder {
    TextView title;

    public TextViewHolder(final View view) {
        super(view);
        this.title = (TextView) view.findViewById(R.id.spinner_student_name);
    }
}
