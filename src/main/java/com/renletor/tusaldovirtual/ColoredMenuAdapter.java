/*
 * Builds the cells of a menu whose entries are the given strings, each one a rounded box with a
 * centred white label. The fill colour depends on the item text: VOLVER gets dark green, CONSULTA
 * gets no colour from this code, and every other item gets the lighter green. The label height and
 * the CONSULTA icon depend on two things: the device orientation when the cell is drawn and the
 * screen width passed to the constructor.
 */
package com.renletor.tusaldovirtual;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tusaldovirtual.R;

public final class ColoredMenuAdapter extends BaseAdapter {

    private Context context;
    private String[] items;
    private int menuType;
    /**
     * Width in dp as given by the caller. getView compares it with 320, 360 and 361 to choose the
     * height, icon size and padding.
     */
    private int screenWidthDp;

    public ColoredMenuAdapter(Context context, String[] items, int screenWidthDp, int menuType) {
        this.context = context;
        this.items = items;
        this.screenWidthDp = screenWidthDp;
        this.menuType = menuType;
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
        // Every position reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        // A new layout and label are built on every call and convertView is never reused, so each
        // cell the list asks for creates new views.
        LinearLayout layout = new LinearLayout(context);

        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        GradientDrawable drawable = new GradientDrawable();

        // specifying the corner radius
        drawable.setCornerRadius(10f);

        // specifying the color of background
        if ("VOLVER".equals(items[position])) {
            drawable.setColor(Color.parseColor("#004315"));
        } else if ("CONSULTA".equals(items[position])) {
        } else {
            // Todos están en verde.
            switch (menuType) {
                case 1:
                case 2:
                case 8:
                    "VENTAS".equals(items[position]);
                    break;
                case 3:
                case 5:
                case 6:
                case 7:
                    "CTA.CTE.".equals(items[position]);
                    break;
                case 4:
                    "SALDOS".equals(items[position]);
                    break;
            }
            // Any item other than VOLVER and CONSULTA reaches this line and gets the lighter
            // green, whatever menuType holds.
            drawable.setColor(Color.parseColor("#009831"));
        }
        layout.setBackground(drawable);


        TextView textView = new TextView(context);
        // Heights are raw pixel values passed to LayoutParams, and the width wraps the label. For
        // example, portrait at 320 dp gives 58 and portrait at 360 dp or more gives 148. Landscape
        // gives 48 below 360 dp and 78 otherwise.
        ViewGroup.LayoutParams lp;
        //CONFIGURATION_LANDSCAPE = 2
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (screenWidthDp < 360) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 48);
            } else {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 78);
            }
        } else {
            if (screenWidthDp == 360) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 148);
            } else if (screenWidthDp > 360) {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 148);
            } else {
                lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 58);
            }
        }
        textView.setLayoutParams(lp);

        // Only in portrait does CONSULTA get an icon above its label. Below 361 dp it shows the
        // 30x30 icon alone, with 5 px padding under 321 dp and 30/10 px otherwise. From 361 dp it
        // shows the 50x50 icon together with its text.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if ("CONSULTA".equals(items[position])) {
                if (screenWidthDp < 361) {
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.icono_cons_30x30, 0, 0);
                    if (screenWidthDp < 321) {
                        textView.setPadding(0, 5, 0, 5);
                    } else {
                        textView.setPadding(0, 30, 0, 10);
                    }
                } else {
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.icono_cons_50x50, 0, 0);
                    textView.setText(items[position]);
                    textView.setPadding(0, 10, 0, 10);
                }
            }
        }

        // The CONSULTA label is set only by the wide-portrait branch above, so in every other case
        // that cell shows no text.
        if (!"CONSULTA".equals(items[position])) {
            textView.setText(items[position]);
        }
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        layout.addView(textView);

        return layout;
    }

}
