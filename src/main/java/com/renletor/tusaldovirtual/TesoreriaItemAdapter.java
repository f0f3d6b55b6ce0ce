/*
 * Builds cells for the treasury option strings. Each cell shows a centred white label on the
 * tesoreria button background. The label height depends on the device orientation when the cell is
 * drawn and on the screen width given to the constructor. A null item gives an empty layout.
 */
package com.renletor.tusaldovirtual;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tusaldovirtual.R;

// Adapter de opciones de tesorería; muestra la primera parte de cada item separado por ';'.
public final class TesoreriaItemAdapter extends BaseAdapter {

    private Context context;
    private String[] items;
    private int screenWidthDp;
    /**
     * Holds the split of whichever item was drawn last. It is overwritten on every getView call
     * and read only there.
     */
    private String[] selectedParts;

    public TesoreriaItemAdapter(Context context, String[] items,
                                int screenWidthDp) {
        this.context = context;
        this.items = items;
        this.screenWidthDp = screenWidthDp;
    }

    @Override
    public final int getCount() {
        return items.length;
    }

    @Override
    public final Object getItem(int position) {
        return items[position];
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        LinearLayout layout = new LinearLayout(context);
        TextView textView = new TextView(context);
        // A null entry returns a bare layout with no label and no background, so it shows as an
        // empty cell.
        if (items[position] == null) {
            return layout;
        }
        // For example, "Caja;12" shows "Caja", and a string without ';' is shown whole.
        selectedParts = items[position].split(";");
        textView.setText(selectedParts[0]);

        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        layout.setBackgroundResource(R.drawable.tesoreria_button_style);

        ViewGroup.LayoutParams lp;
        //CONFIGURATION_LANDSCAPE = 2
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (screenWidthDp < 360) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 48);
            } else {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 78);
            }
            textView.setLayoutParams(lp);
        } else {
            // At exactly 360 dp in portrait the label is also shrunk to text size 10. Wider
            // screens keep the default size at the same height of 148 px, and narrower ones get 58
            // px.
            if (screenWidthDp == 360) {
                textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 148));
                textView.setTextSize(10);
            } else if (screenWidthDp > 360) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 148);
                textView.setLayoutParams(lp);
            } else {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 58);
                textView.setLayoutParams(lp);
            }
        }

        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // A null ellipsize means long labels are not cut short with an ellipsis.
        textView.setEllipsize(null);

        layout.addView(textView);

        return layout;
    }

}
